package com.meituan.android.edfu.cardscanner.album;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

/**
 * containerView must already sit in the activity's layout; title and albumOptions configure the
 * view this returns.
 */
public interface AlbumViewFactory {

    /**
     * Create Album View
     *
     * @param activity        activity
     * @param containerView   container in your activity layout to add album view
     * @param requestCode     request code
     * @param title           title
     * @param albumOptions    options
     * @return                AlbumView
     */
    AlbumView createView(FragmentActivity activity, ViewGroup containerView,
                         int requestCode, String title, AlbumOptions albumOptions);
}
