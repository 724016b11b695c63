/*
 * Wraps a list of StrategyData entries in its data field. The setter stores the given list as is,
 * and data may be null.
 */
package com.sankuai.merchant.platform.base.horn.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class StrategyList {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(9220072007691814915L);
    }

    public List<StrategyData> data;

    public List<StrategyData> getData() {
        return data;
    }

    public void setData(List<StrategyData> data) {
        this.data = data;
    }
}
