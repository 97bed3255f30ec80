// Stand-in for the NetEase IM SDK's UserService: holds the IM users a run adds.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService {
    private final Map<String, NimUserInfo> users = new HashMap<>();

    public void addUser(NimUserInfo user) {
        users.put(user.getAccount(), user);
    }

    public NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    /**
     * Looks only at users added through addUser and silently skips unknown accounts, whereas the
     * NetEase IM SDK fetches the user info from its server.
     */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            if (users.containsKey(account)) {
                found.add(users.get(account));
            }
        }
        return new InvocationFuture<List<NimUserInfo>>(200, found);
    }

    /** Updates the signed-in user; 404 when no one is signed in or the user is unknown. */
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String account = NIMClient.getLoginInfo() == null ? null : NIMClient.getLoginInfo().getAccount();
        NimUserInfo user = users.get(account);
        if (user == null) {
            return new InvocationFuture<Void>(404, null);
        }
        String avatar = fields.containsKey(UserInfoFieldEnum.AVATAR) ? String.valueOf(fields.get(UserInfoFieldEnum.AVATAR)) : user.getAvatar();
        users.put(account, new NimUserInfo(account, user.getName(), avatar, user.getMobile(), user.getExtensionMap()));
        return new InvocationFuture<Void>(200, null);
    }
}
