/*
 * Tracks a daily bucket level, the highest level for that day, and a trace of level changes, with
 * both levels defaulting to -1 as unset.
 */
package com.meituan.android.hades.monitor.traffic.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class HadesBucketBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("appBucketLevel")//当前bucket等级-统计周期结束之后重置为-1
    public int appBucketLevel;
    @SerializedName("date")//时间 格式YMD
    public String date;
    @SerializedName("appBucketMaxLevel")//应用当前天最高等级万象降档之后的等级
    public int appBucketMaxLevel;
    @SerializedName("appBucketLevelTrace")//降档轨迹
    public String appBucketLevelTrace;

    static {
        b.a(5247822799650439382L);
    }

    public HadesBucketBean(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15163772)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15163772);
        } else {
            // These -1 defaults match the reset value described on appBucketLevel. A value present
            // in the stored JSON overrides them after construction.
            appBucketLevel = -1;
            appBucketMaxLevel = -1;
            // Empty rather than null, so callers can append to or print the trace without a null
            // check.
            appBucketLevelTrace = "";
        }
    }
}
