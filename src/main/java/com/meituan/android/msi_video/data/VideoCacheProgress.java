/*
 * Carries how far a video has buffered, as a plain MSI data object with one public int field.
 */
package com.meituan.android.msi_video.data;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class VideoCacheProgress {
    static {
        Paladin.record(373699980306465824L);
    }

    /**
     * 已缓冲到的时间
     */
    public int buffered;
}
