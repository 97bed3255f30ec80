/*
 * Abstract NetTask base that takes the id, URL path and description from a HemaHttpInfomation. It
 * keeps that object privately and exposes it through getHttpInformation().
 */
package com.welvatro.hm_FrameWork;

import java.util.HashMap;

import xtom.frame.net.NetTask;

/**
 * 封装网络请求通用参数
 */
public abstract class HemaNetTask extends NetTask {
	private HemaHttpInfomation requestInformation;

	public HemaNetTask(HemaHttpInfomation requestInformation,
			HashMap<String, String> params) {
		// Delegates with null load params.
		this(requestInformation, params, null);
	}

	public HemaNetTask(HemaHttpInfomation requestInformation,
			HashMap<String, String> params, HashMap<String, String> loadparams) {
		super(requestInformation.getId(), requestInformation.getUrlPath(),
				params, loadparams, requestInformation.getDescription());
		this.requestInformation = requestInformation;
	}

	public HemaHttpInfomation getHttpInformation() {
		// Returns the object passed at construction.
		return requestInformation;
	}

}
