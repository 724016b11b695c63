/*
 * Extends TokenBaseModel with a list of NeedAcctSwitch entries for the multi-account case.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * 多账号列表返回数据
 */
@Keep
public class MobileSwitchResponse extends TokenBaseModel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and also exposed through a getter. It is null when never set, so callers must check
     * for null before iterating.
     */
    public List<NeedAcctSwitch> needAcctSwitch;

    static {
        b.a("7c8283b3efb53f44a8e9d1061e1d1669");
    }

    public List<NeedAcctSwitch> getNeedAcctSwitch() {
        return needAcctSwitch;
    }
}
