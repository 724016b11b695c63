/*
 * Tags an image with a shape code, ROUND_RECT or CIRCLE; subclasses fix the code and add that
 * shape's parameters.
 */
package com.sankuai.xm.imageloader.view.shape;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageShape {
    public static final int ROUND_RECT = 1;

    public static final int CIRCLE = 2;

    @Shape
    public int mShape;

    public ImageShape(@Shape int shape) {
        mShape = shape;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Shape {}
}
