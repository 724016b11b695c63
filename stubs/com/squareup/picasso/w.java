// Stand-in for the app's fork of the Picasso image library (com.squareup.picasso), which is not served
// (upstream Picasso lacks these members): a small working loader with the members the app calls.
package com.squareup.picasso;

import android.widget.ImageView;

/** The request as older callers hold it: add a transformation, then load into a view. */
public abstract class w {
    public abstract i a(Transformation transformation);

    public abstract void a(ImageView view);
}
