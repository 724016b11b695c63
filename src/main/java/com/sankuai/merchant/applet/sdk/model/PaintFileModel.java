/*
 * Wraps a single LiveFileModel as imageData, which is set at construction and can be replaced
 * through the setter.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

@Keep
public class PaintFileModel {
    /**
     * There is no empty constructor, so the image data must be supplied up front.
     */
    public PaintFileModel(LiveFileModel imageData) {
        this.imageData = imageData;
    }

    private LiveFileModel imageData;

    public LiveFileModel getImageData() {
        return imageData;
    }

    public void setImageData(LiveFileModel imageData) {
        this.imageData = imageData;
    }
}
