// Stand-in for the NetEase IM SDK (NIMClient): no network; services are in-memory objects.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static LoginInfo loginInfo;

    /** Starts the SDK afresh; a non-null loginInfo is the account it signs in with. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        services.clear();
        loginInfo = info;
    }

    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                // In the SDK the services are interfaces whose instances the SDK supplies; here
                // each is a plain class built with its no-argument constructor.
                service = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no service " + type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }
}
