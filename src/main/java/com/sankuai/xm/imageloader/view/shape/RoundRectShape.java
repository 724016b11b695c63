/*
 * A ROUND_RECT shape that carries a corner radius supplied by the caller.
 */
package com.sankuai.xm.imageloader.view.shape;

public class RoundRectShape extends ImageShape {

    public int mCornerRadius;

    public RoundRectShape(int cornerRadius) {
        super(ROUND_RECT);
        mCornerRadius = cornerRadius;
    }
}
