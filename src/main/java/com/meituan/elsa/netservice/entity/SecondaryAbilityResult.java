/*
 * Pairs an upperAbilityName with a jsonArrayStr string, which stays as plain text here and is not
 * parsed. The getters and setters store and return the references with no checks, and either field
 * stays null until it is set.
 */
package com.meituan.elsa.netservice.entity;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SecondaryAbilityResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String upperAbilityName;
    public  String jsonArrayStr;

    static {
        a.c(4397601402077502019L);
    }

    public String getJsonArrayStr() {
        return jsonArrayStr;
    }

    public String getUpperAbilityName() {
        return upperAbilityName;
    }

    public void setJsonArrayStr(String jsonArrayStr) {
        this.jsonArrayStr = jsonArrayStr;
    }

    public void setUpperAbilityName(String upperAbilityName) {
        this.upperAbilityName = upperAbilityName;
    }
}
