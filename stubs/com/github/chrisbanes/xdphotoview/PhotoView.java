/*
 * Replacement for the loan module's bundled copy of Chris Banes' PhotoView (repackaged as
 * com.github.chrisbanes.xdphotoview, not served): the same zoomable ImageView as the PhotoView 1.x
 * stand-in (uk.co.senab.photoview.PhotoView), under the package the loan module imports.
 */
package com.github.chrisbanes.xdphotoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
