/*
 * Abstract NetWorker that adds two hooks every subclass must implement: third-party association
 * and client login.
 */
package com.welvatro.hm_FrameWork;

import android.content.Context;

import xtom.frame.net.NetWorker;

/**
 * 将与第三方关联及登录的请求独立出来
 */
public abstract class HemaNetWorker extends NetWorker {

	public HemaNetWorker(Context context) {
		super(context);
	}

	/**
	 * 第三方关联
	 */
	public abstract boolean thirdSave();

	/**
	 * 客户端登录
	 */
	public abstract void clientLogin();
}
