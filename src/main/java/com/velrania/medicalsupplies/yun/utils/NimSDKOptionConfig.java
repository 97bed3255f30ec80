/*
 * Supplies the options for SDK initialisation: a new SDKOptions with its defaults unchanged.
 */
package com.velrania.medicalsupplies.yun.utils;

import com.netease.nimlib.sdk.SDKOptions;

/**
 * 云信SDK的初始化配置
 */
public class NimSDKOptionConfig {
    public static SDKOptions getSDKOptions() {
        return new SDKOptions();
    }
}
