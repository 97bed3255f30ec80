// Stand-in for the NetEase IM SDK's NimUserInfo.
package com.netease.nimlib.sdk.uinfo.model;

import java.util.Map;

public class NimUserInfo {
    private final String account;
    private final String name;
    private final String avatar;
    private final String mobile;
    private final Map<String, Object> extensionMap;

    public NimUserInfo(String account, String name, String avatar, String mobile, Map<String, Object> extensionMap) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.mobile = mobile;
        this.extensionMap = extensionMap;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }

    @Override
    public String toString() {
        return "NimUserInfo{account=" + account + ", name=" + name + ", avatar=" + avatar + ", mobile=" + mobile
                + ", ext=" + extensionMap + "}";
    }
}
