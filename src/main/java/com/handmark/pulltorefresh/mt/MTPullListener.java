/*
 * Receives pull-view state changes and progress values, each with its source view.
 */
package com.handmark.pulltorefresh.mt;

public interface MTPullListener {

    public void onStateChanged(MTPullToRefreshBase refreshView, int state);
    public void onPullProgressChanged(MTPullToRefreshBase refreshView, int state, int value);
}
