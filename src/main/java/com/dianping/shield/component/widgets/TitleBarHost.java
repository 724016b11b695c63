/*
 * Host that exposes its ScTitleBar and lets callers switch the title bar to or from transparent.
 */
package com.dianping.shield.component.widgets;

public interface TitleBarHost {

    ScTitleBar getScTitleBar();

    void setIsTransparentTitleBar(boolean transparent);
}
