// Stand-in for the app's fork of the Picasso image library (com.squareup.picasso), which is not served; upstream Picasso lacks these members.
package com.squareup.picasso;

public enum DiskCacheStrategy { ALL, NONE, SOURCE, RESULT }
