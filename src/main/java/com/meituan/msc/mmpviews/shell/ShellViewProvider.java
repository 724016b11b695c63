/*
 * Exposes an inner View through a single getter.
 */
package com.meituan.msc.mmpviews.shell;

import android.view.View;

public interface ShellViewProvider {
    View getInnerView();
}
