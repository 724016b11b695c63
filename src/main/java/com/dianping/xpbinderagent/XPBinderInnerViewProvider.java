/*
 * Exposes an inner view through a WeakReference, so the reference alone does not keep the view
 * from being garbage collected.
 */
package com.dianping.xpbinderagent;

import android.view.View;

import java.lang.ref.WeakReference;

public interface XPBinderInnerViewProvider {
    WeakReference<View> getXpbInnerView();
}
