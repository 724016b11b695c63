/*
 * Supplies the LayoutTransition animations used when pages are pushed or popped.
 */
package com.meituan.msc.modules.page.transition;

import android.animation.LayoutTransition;

public interface PageTransitionProvider {
    LayoutTransition getPopTransition();

    LayoutTransition getPushTransition();
}
