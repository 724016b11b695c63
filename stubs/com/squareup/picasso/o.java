// Stand-in for the app's fork of the Picasso image library (com.squareup.picasso), which is not served
// (upstream Picasso lacks these members): a small working loader with the members the app calls.
package com.squareup.picasso;

import unnamed.LoadedResource;

/** An animated image drawable (GIF frames) that its view starts and stops. */
public abstract class o extends LoadedResource {
    @Override
    public boolean isAnimated() {
        return true;
    }
}
