/*
 * Binds a fragment and a bitmap so handleAlbumBitmap runs later, on whichever thread or queue this
 * Runnable is handed to.
 */
package com.meituan.android.edfu.cardscanner.fragment;

import android.graphics.Bitmap;

public final class AlbumResultRunnable implements Runnable {

    private final AlbumFragment fragment;
    private final Bitmap bitmap;

    public AlbumResultRunnable(AlbumFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Each call to run passes the same stored bitmap.
        this.fragment.handleAlbumBitmap(this.bitmap);
    }
}
