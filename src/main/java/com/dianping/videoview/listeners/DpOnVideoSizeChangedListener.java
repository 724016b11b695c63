package com.dianping.videoview.listeners;

/**
 * Sample aspect ratio is sar_num / sar_den, e.g. 1/1 for square pixels.
 */
public interface DpOnVideoSizeChangedListener {

    /**
     * on video size changed callback
     * @param width
     * @param height
     * @param sar_num SampleAspectRatio  分子
     * @param sar_den SampleAspectRatio  分母
     */
    void onVideoSizeChanged(int width, int height, int sar_num, int sar_den);
}
