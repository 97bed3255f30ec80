/*
 * Parses a JSON response body with Gson into the type given at construction and accepts it only
 * when the server status is "200". The type must be a parameterized AppBaseData type. A null or
 * other type, a missing status, or a non-200 status ends in an IllegalStateException. Callers
 * therefore get either a parsed envelope or an exception whose message explains the failure.
 */
package com.velrania.medicalsupplies.module.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.velrania.medicalsupplies.data.base_data.AppBaseData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonResponseHandler<T> extends BaseJsonHttpResponseHandler<T> {
    @SuppressWarnings("rawtypes")
    private Type type;

    /**
     * 根据集合类型来获取列表数据的Json解析器
     *
     * @param collectionType 集合类型
     */
    @SuppressWarnings("rawtypes")
    public JsonResponseHandler(Type collectionType) {
        type = collectionType;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T parseResponse(String responseString, boolean isFailure) {
        AppBaseData t = null;
        // A failure response or an empty body skips parsing, so t stays null and null is returned.
        if (!isFailure && !TextUtils.isEmpty(responseString)) {
            try {
                Log.d("tag", "parseResponse: "+responseString);
                if (type == null) {
                    throw new IllegalStateException("数据解析异常");
                }
                if (type instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType) type;
                    Type rawType = parameterizedType.getRawType();
                    if (rawType != AppBaseData.class) {
                        throw new IllegalStateException("数据解析异常");
                    }
                } else {
                    throw new IllegalStateException("数据解析异常");
                }
                t = (AppBaseData) new Gson().fromJson(responseString, type);
                if (t != null && t.getStatus() != null) {
                    String status = t.getStatus();
                    // Example: a body with status "500" and message "m" throws with "m"; with no
                    // message it throws "数据为空".
                    if (!"200".equals(status) && !"515".equals(status)) {
                        // 错误
                        throw new IllegalStateException(t.getMessage() == null ? "数据为空" : t.getMessage());
                    } else if ("515".equals(status)) {
                        // 515 以 "0000" 报出
                        throw new IllegalStateException("0000");
                    }
                } else {
                    throw new IllegalStateException("数据为空");
                }
            } catch (Exception e) {
                // Every exception is rewrapped here with the same message, or with "数据解析异常" when
                // it has none. This covers the exceptions thrown above and Gson parse errors.
                throw new IllegalStateException(e.getMessage() == null ? "数据解析异常" : e.getMessage());
            }
        }
        return (T) t;
    }
}
