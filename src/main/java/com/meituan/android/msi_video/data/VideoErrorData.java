/*
 * Holds the error code and message describing a video error, as a plain MSI data object.
 */
package com.meituan.android.msi_video.data;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class VideoErrorData {
    static {
        Paladin.record(7701439844443395097L);
    }

    /**
     * 错误码
     */
    public int errCode;
    /**
     * 错误信息
     */
    public String errMsg;
}
