/*
 * Describes a video's duration as a float and its pixel width and height, as a plain MSI data
 * object.
 */
package com.meituan.android.msi_video.data;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class VideoMetadata {
    static {
        Paladin.record(5653016760451088822L);
    }

    /**
     * 视频长度
     */
    public float duration;
    /**
     * 视频宽度像素
     */
    public int width;
    /**
     * 视频高度像素
     */
    public int height;
}
