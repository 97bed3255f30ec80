// Stand-in for the NetEase IM UIKit's NimUIKit: no chat screen; the P2P sessions started are recorded.
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.cache.NimUserInfoCache;

import java.util.ArrayList;
import java.util.List;

public class NimUIKit {
    private static final List<String> p2pSessions = new ArrayList<>();

    public static void init(Context context) {
        p2pSessions.clear();
        NimUserInfoCache.getInstance().clear();
    }

    public static void logout() {
        NimUserInfoCache.getInstance().clear();
    }

    public static void startP2PSession(Context context, String account) {
        p2pSessions.add(account);
    }

    /** The accounts of the P2P sessions started since init, in order. */
    public static List<String> getP2PSessions() {
        return new ArrayList<>(p2pSessions);
    }
}
