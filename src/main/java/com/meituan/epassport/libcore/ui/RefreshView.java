/*
 * Starts, stops or directly sets the refreshing state of a refreshable screen.
 */
package com.meituan.epassport.libcore.ui;

public interface RefreshView {

    void startRefresh();

    void stopRefresh();

    void setRefreshing(final boolean refreshing);
}
