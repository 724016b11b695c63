/*
 * Builds the Fragment for a dialog from an Intent and a Rect.
 */
package com.dianping.picassomodule.fragments.dialog;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;

public interface DialogFragmentFactory {
    Fragment createFragment(Intent intent, Rect rect);
}
