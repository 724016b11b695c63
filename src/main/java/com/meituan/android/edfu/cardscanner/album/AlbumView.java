/*
 * View-side contract: start detection on a chosen bitmap.
 */
package com.meituan.android.edfu.cardscanner.album;

import android.graphics.Bitmap;

public interface AlbumView {
    void detect(Bitmap bitmap);
}
