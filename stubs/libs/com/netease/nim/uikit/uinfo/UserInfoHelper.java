// Stand-in for the NetEase IM UIKit's UserInfoHelper.
package com.netease.nim.uikit.uinfo;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserInfoHelper {
    /** A P2P contact's name where the user is known; otherwise the account. */
    public static String getUserTitleName(String account, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
            if (user != null && user.getName() != null) {
                return user.getName();
            }
        }
        return account;
    }
}
