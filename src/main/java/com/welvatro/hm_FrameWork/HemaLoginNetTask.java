/*
 * Abstract NetTask base that takes the request id, URL path and description from a
 * HemaHttpInfomation. It keeps that object in a protected field for subclasses.
 */
package com.welvatro.hm_FrameWork;

import java.util.HashMap;

import xtom.frame.net.NetTask;

/**
 * 封装网络请求通用参数
 */
public abstract class HemaLoginNetTask extends NetTask {
	protected HemaHttpInfomation requestInformation;

	public HemaLoginNetTask(HemaHttpInfomation requestInformation,
			HashMap<String, String> params) {
		// Passes null load params.
		this(requestInformation, params, null);
	}

	public HemaLoginNetTask(HemaHttpInfomation requestInformation,
			HashMap<String, String> params, HashMap<String, String> loadparams) {
		super(requestInformation.getId(), requestInformation.getUrlPath(),
				params, loadparams, requestInformation.getDescription());
		// No getter exists, so subclasses read the field directly.
		this.requestInformation = requestInformation;

	}
}
