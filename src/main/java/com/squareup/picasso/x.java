/*
 * Extends ShortTarget with three callbacks: one receives a Bitmap with its Picasso.LoadedFrom, and
 * two receive a Drawable.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface x extends ShortTarget {
    void a(Bitmap bitmap, Picasso.LoadedFrom loadedFrom);

    void a(Drawable drawable);

    void b(Drawable drawable);
}
