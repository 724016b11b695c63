package com.sankuai.merchant.h5.configuration;

import com.dianping.titans.widget.BaseTitleBar;

/**
 * A {@link TitleListener} that also supplies the web page's title bar and sets it up (a host that
 * draws its own header hides it). The page's title is ignored unless a screen overrides it.
 */
public interface TitleBarListener extends TitleListener {
    BaseTitleBar getTitleBar();

    void setupTitleBar(BaseTitleBar titleBar);

    @Override
    default void onReceivedTitle(String title) {
    }
}
