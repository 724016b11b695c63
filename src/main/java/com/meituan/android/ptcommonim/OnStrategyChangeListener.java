/*
 * Callback that hands its implementer a single boolean foreground flag.
 */
package com.meituan.android.ptcommonim;

import android.support.annotation.Keep;

@Keep
public interface OnStrategyChangeListener {
    void onStrategyChanged(boolean foreground);

}
