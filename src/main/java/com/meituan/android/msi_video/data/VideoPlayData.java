/*
 * Holds the position at which video playback starts, kept as a long in a plain MSI data object.
 */
package com.meituan.android.msi_video.data;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class VideoPlayData {
    static {
        Paladin.record(5161102397811877655L);
    }

    /**
     * 视频起始播放位置
     */
    public long startTime;
}
