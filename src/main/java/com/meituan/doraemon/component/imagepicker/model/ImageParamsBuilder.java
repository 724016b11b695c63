package com.meituan.doraemon.component.imagepicker.model;

/**
 * Builds ImageParams step by step: ImageParamsBuilder.build().setMaxNum(9)...create().
 */
public class ImageParamsBuilder {
    private final ImageParams params = new ImageParams();

    public static ImageParamsBuilder build() {
        return new ImageParamsBuilder();
    }

    public ImageParamsBuilder setMaxNum(int maxNum) {
        params.setMaxNum(maxNum);
        return this;
    }

    public ImageParamsBuilder setCompression(int compression) {
        params.setCompression(compression);
        return this;
    }

    public ImageParamsBuilder setMaxWidth(int maxWidth) {
        params.setMaxWidth(maxWidth);
        return this;
    }

    public ImageParamsBuilder setMaxHeight(int maxHeight) {
        params.setMaxHeight(maxHeight);
        return this;
    }

    public ImageParams create() {
        return params;
    }
}
