package com.soldedor.ad.view;

/**
 * Gives the vertical offset in pixels to add to an ad view's screen position; negative when none
 * is known.
 */
public interface ViewOffsetProvider {
    int getOffset();
}
