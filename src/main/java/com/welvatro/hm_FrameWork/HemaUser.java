/*
 * Holds the login token and the Android update fields parsed from a server JSON object. The token
 * is static, so a constructor, a JSON parse with a token, or setToken replaces it for every
 * instance.
 */
package com.welvatro.hm_FrameWork;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.FrameObject;
import xtom.frame.exception.DataParseException;

public class HemaUser extends FrameObject implements Serializable {
	private static final long serialVersionUID = -7023376661413431880L;
	private String android_must_update;
	private String android_last_version;

	private String android_update_url;
	/**
	 * Static fields are not written by Java serialization, so a deserialized user does not carry
	 * its token.
	 */
	private static String token;

	public HemaUser(String token) {
		super();
		HemaUser.token = token;
	}

	public HemaUser(JSONObject object) throws DataParseException {
		if (null == object) {
			// A null object leaves every field null and the shared token unchanged.
			return;
		}

		try {
			String t = get(object, "token");
			// If isNull rejects the value, the previously stored token is kept.
			if (!isNull(t)) {
				token = t;
			}
			android_must_update = get(object, "android_must_update");
			android_last_version = get(object, "android_last_version");
			android_update_url= get(object, "android_update_url");
		} catch (JSONException e) {
			// JSON errors are rethrown as DataParseException.
			throw new DataParseException(e);
		}
	}

	public String getAndroid_last_version() {
		return android_last_version;
	}

	public String getAndroid_must_update() {
		return android_must_update;
	}

	public String getAndroid_update_url() {
		return android_update_url;
	}

	/**
	 * 用户登录字符串
	 */
	public final String getToken() {
		// Reads the static field, so every instance returns the latest token set anywhere.
		return token;
	}

	/**
	 * 设置用户登录字符串
	 */
	public final void setToken(String token) {
		// Changes the token seen by all instances.
		HemaUser.token = token;
	}

}
