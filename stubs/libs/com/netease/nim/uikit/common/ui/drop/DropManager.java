// Stand-in for the NetEase IM UIKit's DropManager (drag-to-clear unread bubbles); this stand-in draws
// no bubbles, so there is nothing to release.
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {
    private static final DropManager instance = new DropManager();

    public static DropManager getInstance() {
        return instance;
    }

    public void destroy() {
    }
}
