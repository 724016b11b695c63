package com.sankuai.xm.integration.mediapreviewer.subsampling.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * Interface for image decoding classes.
 */

public interface ImageDecoder {

    /**
     * Decode an image.
     *
     * @param context Context.
     * @param uri     URI of the image.
     * @return Decoded bitmap
     * @throws Exception if decoding fails.
     */
    @NonNull
    Bitmap decode(Context context, @NonNull Uri uri) throws Exception;

}
