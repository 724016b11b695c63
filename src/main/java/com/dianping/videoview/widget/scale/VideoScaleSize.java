package com.dianping.videoview.widget.scale;

/**
 * A width and height in pixels, of a view or of the content shown in it.
 */
public class VideoScaleSize {
    public int width;
    public int height;

    public VideoScaleSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
