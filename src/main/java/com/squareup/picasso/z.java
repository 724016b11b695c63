/*
 * Extends ShortTransformation with a Bitmap-to-Bitmap method and a method returning a String.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;

public interface z extends ShortTransformation {
    Bitmap a(Bitmap bitmap);

    String a();
}
