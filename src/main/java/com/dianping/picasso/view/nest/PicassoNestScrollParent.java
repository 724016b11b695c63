/*
 * Exposes a nested-scroll parent's enabled and refreshing state and its scroll offsets, plus a
 * switch that disables touch interception.
 */
package com.dianping.picasso.view.nest;

public interface PicassoNestScrollParent {
    boolean parentNestedScrollEnabled();

    boolean parentPullRefreshing();

    int getVerticalScrollOffset();

    int getHorizontalScrollOffset();

    void setDisableIntercept(boolean disIntercept);
}
