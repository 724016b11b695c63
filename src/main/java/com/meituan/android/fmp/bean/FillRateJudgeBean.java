/*
 * Holds mutable fill-rate state as public fields: a node count, horizontal and vertical fill
 * rates, a fill score, and the last layout time with a count of consecutive layouts; @Keep stops
 * code shrinking from removing or renaming them.
 */
package com.meituan.android.fmp.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 填充率的数据
 */
@Keep
public class FillRateJudgeBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8995320310722506227L);
    }


    /**
     * 統計了多少節點
     */
    public float calculateNodesCount;

    /**
     * 横向与纵向的填充率
     */
    public int widthFillRate, heightFillRate;

    /**
     * 填充分值
     */
    public int fillWeight;

    /**
     * 上次layout時間
     */
    public long lastLayoutTime;

    /**
     * 連續發生layout的次數
     */
    public int layoutCount;

    public FillRateJudgeBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9791650)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9791650);
            return;
        }
        // Only the node count is set explicitly; every other field starts at Java's zero default.
        calculateNodesCount = 0f;
    }

}
