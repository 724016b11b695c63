package com.meituan.mtwebkit;

import android.net.Uri;

/**
 * Part of the maker's web kit (its own SDK, not served), written here: a page's request
 * for a resource such as the camera, the counterpart of android.webkit.PermissionRequest.
 */
public abstract class MTPermissionRequest {
    public abstract Uri getOrigin();

    public abstract String[] getResources();

    public abstract void grant(String[] resources);

    public abstract void deny();
}
