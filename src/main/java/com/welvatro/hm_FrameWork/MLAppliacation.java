/*
 * Application class that keeps a static handle to itself and logs low-memory and termination
 * events through the base logger.
 */
package com.welvatro.hm_FrameWork;

import xtom.frame.XtomApplication;
import xtom.frame.c_2;
import xtom.frame.util.XtomLogger;

public class MLAppliacation extends XtomApplication {
	private static MLAppliacation application;

	private static final String TAG = "MLAppliacation";

	public static MLAppliacation getInstance(){
		return application;
	}

	/**
	 * 初始化程序内容
	 */
	@Override
	public void onCreate() {
		// This is set first, so getInstance() returns this object once onCreate has started. The
		// static fields below are assigned before super.onCreate() runs.
		application = this;
		c_2.e = 30000;
		c_2.b = 1;
		super.onCreate();
	}

	/**
	 * 当内存不足时程序执行的内容
	 */
	@Override
	public void onLowMemory() {
		XtomLogger.c(TAG, "onLowMemory");
		super.onLowMemory();
	}

	/**
	 * 程序终止时执行的内容
	 */
	@Override
	public void onTerminate() {
		XtomLogger.c(TAG, "onTerminate");
		super.onTerminate();
	}

}
