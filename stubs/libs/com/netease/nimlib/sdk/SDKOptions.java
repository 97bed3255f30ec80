// Stand-in for the NetEase IM SDK's SDKOptions: this stand-in needs no option.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
