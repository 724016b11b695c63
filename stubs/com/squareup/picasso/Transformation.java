// Stand-in for the app's fork of the Picasso image library (com.squareup.picasso), which is not served
// (upstream Picasso lacks these members): a small working loader with the members the app calls.
package com.squareup.picasso;

import android.graphics.Bitmap;

public interface Transformation {
    /** Returns the transformed bitmap; when it is a new one, the source is recycled by the transformation. */
    Bitmap transform(Bitmap source);

    /** Part of the cache key, so results of different transformations stay apart. */
    String key();
}
