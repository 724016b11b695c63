/*
 * Mutable settings passed to the model loader, where -1 marks a value left unset. Width instead
 * defaults to 0 and autoPlay to false.
 */
package com.sankuai.xm.imageloader;

import android.net.Uri;

import com.sankuai.xm.imageloader.view.shape.ImageShape;

/**
 * 参数封装类
 */
public class ImageParams {
    public Uri uri;
    public int width;
    public int height = -1;
    public int scaleType = -1;
    public int placeHolderId = -1;
    public int errorId = -1;
    public int loopCount = -1;
    public boolean autoPlay;
    public ImageShape imageShape;
}
