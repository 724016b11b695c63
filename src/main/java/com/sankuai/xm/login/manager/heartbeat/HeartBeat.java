/*
 * Holds an adaptive heartbeat interval, counted in seconds, that moves between minHeart and
 * maxHeart. increaseStep records the current interval as proven and grows it by step until it
 * reaches the maximum and turns STABLE. detectFailed falls back to the last proven interval or to
 * minHeart. markDetectTimeStamp and isValidDetect together tell whether curHeart seconds have
 * passed since the last mark.
 */
package com.sankuai.xm.login.manager.heartbeat;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class HeartBeat implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class DETECT {
        public static final int STABLE = 0;
        public static final int PROBE = 1;
        public static final int FIXED = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 最小心跳,也是默认值
     */
    public int minHeart;
    /**
     * 最大心跳
     */
    public int maxHeart;
    /**
     * 步长
     */
    public int step;
    /**
     * 成功被证实的心跳
     */
    public int successHeart;
    /**
     * 当前心跳
     */
    public int curHeart;
    /**
     * 探测类型 @see DETECT
     */
    public int detectType;

    /**
     * 标记时间
     */
    public long markTime;

    static {
        a.c(6579388725272559445L);
    }

    public HeartBeat() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 789812)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 789812);
            return;
        }
        // Defaults in seconds: probing starts at 270 and climbs by 60 toward 600, with the minimum
        // counted as already proven.
        minHeart = 270;
        maxHeart = 600;
        step = 60;
        successHeart = minHeart;
        curHeart = minHeart;
        detectType = DETECT.PROBE;
        markTime = 0;
    }

    /**
     * 设置探测类型
     */
    public void setDetectType(int type) {
        detectType = type;
    }

    /**
     * 是否处于探测状态
     */
    public boolean isProbe() {
        return detectType == DETECT.PROBE;
    }

    /**
     * 是否处于固定状态
     */
    public boolean isFixed() {
        return detectType == DETECT.FIXED;
    }

    /**
     * 是否处于稳定状态
     */
    public boolean isStable() {
        return detectType == DETECT.STABLE;
    }

    /**
     * 探测失败,状态重置
     */
    public void detectFailed() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16101542)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16101542);
            return;
        }
        // When probing fails, the interval falls back to the last proven value and stops probing
        // if that value beats the minimum. For example, successHeart 390 gives curHeart 390 and
        // STABLE, while successHeart 270 restarts probing at 270. A failure while stable discards
        // the proven value, and a FIXED beat is left untouched.
        if (isProbe()) {
            if (successHeart > minHeart) {
                curHeart = successHeart;
                detectType = DETECT.STABLE;
            } else {
                curHeart = minHeart;
                detectType = DETECT.PROBE;
            }
        } else if (isStable()) {
            curHeart = minHeart;
            successHeart = minHeart;
            detectType = DETECT.PROBE;
        }
    }

    public void increaseStep() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6970152)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6970152);
            return;
        }
        // There is no state check here, so a FIXED beat also changes. Example: at 570 one call
        // sets successHeart to 570 and curHeart to 630, which is above maxHeart; the next call
        // clamps both to 600 and marks the beat STABLE.
        if (curHeart >= maxHeart) {
            successHeart = maxHeart;
            curHeart = maxHeart;
            detectType = DETECT.STABLE;
        } else {
            successHeart = curHeart;
            curHeart += step;
        }
    }

    /**
     * @return 返回当前心跳检测是否超过当前心跳时间
     */
    public boolean isValidDetect() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8328487)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8328487);
        }
        // With no mark yet the detect is never valid. Otherwise curHeart 270 needs at least 270000
        // ms since markTime; the 1000L keeps the product in long arithmetic.
        if (markTime == 0) {
            return false;
        }
        return ((System.currentTimeMillis() - markTime) >= curHeart * 1000L);
    }

    /**
     * 收发包,标记一下时间戳
     */
    public void markDetectTimeStamp() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 878313)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 878313);
            return;
        }
        markTime = System.currentTimeMillis();
    }
}
