// Stand-in for the app's fork of the Picasso image library (com.squareup.picasso), which is not served
// (upstream Picasso lacks these members): a small working loader with the members the app calls.
package com.squareup.picasso;

import android.graphics.Bitmap;

/** A bitmap transformation under the fork's short names: a(Bitmap) transforms, a() is the key. */
public interface ShortTransformation {
    Bitmap a(Bitmap source);

    String a();
}
