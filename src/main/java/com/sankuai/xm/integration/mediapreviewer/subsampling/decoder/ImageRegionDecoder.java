package com.sankuai.xm.integration.mediapreviewer.subsampling.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * {@link ImageRegionDecoder} decodes regions of a source image, with a sample size for subsampling.
 */

public interface ImageRegionDecoder {

    /**
     * Initialise the decoder.
     *
     * @param context Context.
     * @param uri     URI of the source image.
     * @return Dimensions of the full size image.
     * @throws Exception if initialisation fails.
     */
    @NonNull
    Point init(Context context, @NonNull Uri uri) throws Exception;

    /**
     * Decode a region of the image, with a sample size for subsampling.
     *
     * @param sRect      Region to be loaded.
     * @param sampleSize Sample size for subsampling.
     * @return The decoded region.
     */
    @NonNull
    Bitmap decodeRegion(@NonNull Rect sRect, int sampleSize);

    /**
     * Whether the decoder has completed initialisation. {@link #decodeRegion(android.graphics.Rect, int)}
     * should not be called unless this method returns true.
     *
     * @return true if initialisation completed successfully.
     */
    boolean isReady();

    /**
     * Tidy up any resources held by the decoder.
     */
    void recycle();

}
