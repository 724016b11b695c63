/*
 * A View click listener restricted to use within the library group.
 */
package com.meituan.passport.clickaction;

import android.support.annotation.RestrictTo;
import android.view.View;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ClickAction extends View.OnClickListener {
}
