/*
 * Position queries PullToRefreshView uses to decide whether a drag starts a pull.
 */
package com.sankuai.meituan.print.bluetooth.refreshview;

import android.view.View;

public interface RefreshHandler {
    int getTopOffset();

    boolean isAtTop();

    boolean isAtBottom();

    View getFirstChild();

    View getLastChild();
}
