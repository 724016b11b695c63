/*
 * Reports playback progress as a position, the current time and the duration, the last two
 * starting at zero until set.
 */
package com.meituan.android.msi_video.data;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class VideoPlayProgress {
    static {
        Paladin.record(-3742416322318404787L);
    }

    /**
     * 当前位置
     */
    public float position;
    /**
     * 当前播放时刻
     */
    public float currentTime = 0;
    /**
     * 视频时长
     */
    public float duration = 0;
}
