// Stand-in for the app's fork of the Picasso image library (com.squareup.picasso), which is not served; upstream Picasso lacks these members.
package com.squareup.picasso;

public enum MemoryPolicy { NO_CACHE, NO_STORE }
