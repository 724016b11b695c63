package com.sankuai.merchant.home.view;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The operating card's rows come, go and move with the default fades and slides; a row whose data
 * changed is redrawn in place instead of cross-fading, so figures don't flicker on refresh.
 */
public class OperatingItemAnimator extends DefaultItemAnimator {
    public OperatingItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
