/*
 * Holds Chinese error and status messages as mutable static strings for JSON parsing, server,
 * network, version-check and SIGN failures.
 */
package com.velrania.medicalsupplies.common.utils;

public class ErrorMessages {

	public static String jsonParseError = "网络数据JSON格式异常";
	public static String serverRequestFailed = "服务器请求失败。";
	public static String networkUnavailable = "当前网络不可用请检查网络连接!";
	public static String alreadyLatestVersion = "您目前的版本已是最新版本";
	public static String requestFailed = "请求失败";
	public static String signVerifyFailed = "SIGN验证未通过";

}
