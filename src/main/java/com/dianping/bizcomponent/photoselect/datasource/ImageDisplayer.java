/*
 * Renders the image at a path into an ImageView at a requested size.
 */
package com.dianping.bizcomponent.photoselect.datasource;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageDisplayer {

    void display(Activity activity, String path, ImageView imageView, int width, int height);
}
