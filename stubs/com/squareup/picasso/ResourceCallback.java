// Stand-in for the app's fork of the Picasso image library (com.squareup.picasso), which is not served
// (upstream Picasso lacks these members): a small working loader with the members the app calls.
package com.squareup.picasso;

import android.graphics.drawable.Drawable;

import unnamed.LoadedResource;

/** What the fork's drawable targets (class e) receive: the loaded drawable, or the failure. */
public interface ResourceCallback {
    void onLoadStarted(Drawable placeholderDrawable);

    void onLoadFailed(Exception e, Drawable errorDrawable);

    void onResourceReady(LoadedResource resource, Picasso.LoadedFrom from);
}
