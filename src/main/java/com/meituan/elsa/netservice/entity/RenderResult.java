package com.meituan.elsa.netservice.entity;

import android.support.annotation.Keep;

/**
 * The answer of the image processing service: the processed image, Base64-encoded.
 */
@Keep
public class RenderResult {
    public String img;

    public String getImg() {
        return img;
    }

    @Override
    public String toString() {
        return "RenderResult{img length=" + (img == null ? 0 : img.length()) + "}";
    }
}
