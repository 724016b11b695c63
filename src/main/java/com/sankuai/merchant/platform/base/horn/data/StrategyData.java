package com.sankuai.merchant.platform.base.horn.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One Horn strategy: its name and its rule value (a switch such as "a"/"b", or a JSON string).
 */
@Keep
public class StrategyData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String name;
    public String rule;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
