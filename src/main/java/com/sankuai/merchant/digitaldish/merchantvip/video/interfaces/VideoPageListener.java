/*
 * Callbacks fired when a video page is selected or released.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.interfaces;

public interface VideoPageListener {
    void onPageSelected(int position);

    void onPageReleased();
}
