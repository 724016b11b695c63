/*
 * Holds one card detection outcome: the frame size, cropped image bytes, a status code and an int
 * array of detection info. @Keep stops code shrinking from renaming or removing it, so native code
 * can reach its members by name.
 */
package com.meituan.android.edfu.cardscanner.detector;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DetectResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1506263860665989672L);
    }
    public int width;
    public int height;

    public byte[] crop;

    // 结果状态
    public int resultCode;

    // 检测识别信息
    public int[] recInfo;

    // jni set 方法
    public void setData(byte[] crop) {
        this.crop = crop;
    }

    public void setPoints(int[] recInfo) {
        this.recInfo = recInfo;
    }
}
