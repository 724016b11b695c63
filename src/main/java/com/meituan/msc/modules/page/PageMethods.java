/*
 * Page operations exposed through the MSCMethod annotation: scroll bounce, background color and
 * text style, and starting or stopping pull-down refresh.
 */
package com.meituan.msc.modules.page;

import com.meituan.msc.modules.manager.MSCMethod;

public interface PageMethods {
    @MSCMethod
    void disableScrollBounce(boolean z);

    @MSCMethod
    void setBackgroundColor(int i);

    @MSCMethod
    void setBackgroundTextStyle(boolean z);

    @MSCMethod
    void startPullDownRefresh();

    @MSCMethod
    void stopPullDownRefresh();
}
