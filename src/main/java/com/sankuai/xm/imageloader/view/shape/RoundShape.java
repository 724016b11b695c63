/*
 * A CIRCLE shape, which needs no parameters beyond its code.
 */
package com.sankuai.xm.imageloader.view.shape;

public class RoundShape extends ImageShape {

    public RoundShape() {
        super(CIRCLE);
    }
}
