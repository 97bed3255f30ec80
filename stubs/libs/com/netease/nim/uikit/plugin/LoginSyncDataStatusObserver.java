// Stand-in for the NetEase IM UIKit's LoginSyncDataStatusObserver; this stand-in syncs no data at
// sign-in, so there is no status to reset.
package com.netease.nim.uikit.plugin;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    public void reset() {
    }
}
