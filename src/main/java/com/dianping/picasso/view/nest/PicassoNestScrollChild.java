/*
 * Lets a nested-scroll child report its capture offset and whether it scrolls nested.
 */
package com.dianping.picasso.view.nest;

public interface PicassoNestScrollChild {

     int getCaptureResponderOffset();

    boolean childNestedScrollEnabled();
}
