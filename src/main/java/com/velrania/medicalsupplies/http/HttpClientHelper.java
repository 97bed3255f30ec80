/*
 * Static wrapper around one shared CustomHttpClient used for POST requests. A static block sets a
 * 60-second timeout and enables redirects, limited to 3 and allowing circular ones. Each post
 * method gives the shared client a fresh PersistentCookieStore for the given context before
 * sending, so cookies persist across requests and app restarts.
 */
package com.velrania.medicalsupplies.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.velrania.medicalsupplies.common.utils.CustomHttpClient;

import cz.msebera.android.httpclient.entity.StringEntity;

public class HttpClientHelper {
    /**
     * A single client for the whole process, so settings, cookie store and headers changed by one
     * caller affect every later request.
     */
    private static CustomHttpClient client = new CustomHttpClient();

    static {
        // The timeout is in milliseconds: 60 * 1000 = 60000 ms, which is 60 seconds.
        client.setTimeout(60 * 1000);
        client.setEnableRedirects(true);
        client.getHttpClient().getParams().setParameter("http.protocol.max-redirects", 3);
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static void postParams(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        //持久化cookie数据
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);

        client.post(url, params, handler);
    }

    public static void postJson(Context context, String url, StringEntity entity, AsyncHttpResponseHandler handler) {
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);

        // These headers go onto the shared client rather than this request alone, so later
        // postParams calls send them too.
        client.addHeader("user-agent", "AndroidDevice");
        client.addHeader("appversion", "1.0.4");
        client.post(context, url, entity, "application/json", handler);
    }
}
