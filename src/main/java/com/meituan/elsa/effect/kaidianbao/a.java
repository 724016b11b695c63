package com.meituan.elsa.effect.kaidianbao;

import android.graphics.Bitmap;

/**
 * The image effect engine as the exporter drives it, one image after another: the image (cropped
 * and turned, or whole), the filter and its intensity, the adjust effects and theirs, then b()
 * renders and hands back the result image.
 */
public interface a {

    /** The image, cropped to the rectangle and turned by rotate degrees. */
    void a(Bitmap bitmap, int x, int y, int width, int height, float rotate);

    /** The whole image. */
    void b(Bitmap bitmap);

    /** The filter (an empty id for none). */
    void a(String filterId, String resourcePath);

    /** The filter's intensity. */
    void a(float intensity);

    /** Adds an adjust effect. */
    void b(String effectId, String resourcePath);

    /** An effect's intensity. */
    void a(String effectId, float intensity);

    /** Renders and hands the result image to the callback. */
    void b();
}
