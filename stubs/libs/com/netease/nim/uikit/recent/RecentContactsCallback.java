// Stand-in for the NetEase IM UIKit's RecentContactsCallback.
package com.netease.nim.uikit.recent;

public interface RecentContactsCallback {
}
