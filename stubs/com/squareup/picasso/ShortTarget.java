// Stand-in for the app's fork of the Picasso image library (com.squareup.picasso), which is not served
// (upstream Picasso lacks these members): a small working loader with the members the app calls.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** A bitmap target under the fork's short callback names: loaded, failed, prepare. */
public interface ShortTarget {
    void a(Bitmap bitmap, Picasso.LoadedFrom from);

    void a(Drawable errorDrawable);

    void b(Drawable placeholderDrawable);
}
