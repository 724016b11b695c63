/*
 * Returns a launcher backed by a holder fragment obtained for the given activity.
 */
package com.meituan.poi.camera.ui.imageselect;

import android.support.v4.app.FragmentActivity;

public class ActivityResultHelper {
    public static ActivityResultLauncher getHolder(FragmentActivity activity) {
        return ListenActivityResultFragment.holderFragmentFor(activity);
    }
}
