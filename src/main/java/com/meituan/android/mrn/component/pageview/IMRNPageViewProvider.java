/*
 * Contract for a service that builds the Fragment shown for a page URL, reporting back through a
 * callback.
 */
package com.meituan.android.mrn.component.pageview;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface IMRNPageViewProvider {
    Fragment createFragment(Context context, String url, IMRNPageViewCallback callback);
}
