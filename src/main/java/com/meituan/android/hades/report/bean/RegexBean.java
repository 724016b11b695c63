/*
 * Pairs a model name with a regex string. Both getters turn null or empty into "", so callers
 * always get a non-null string, while the setters and the public fields keep whatever was stored,
 * including null.
 */
package com.meituan.android.hades.report.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class RegexBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String modelName;
    public String regex;

    static {
        b.a(4364733155737580656L);
    }

    public String getModelName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15341537)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15341537);
        }
        // TextUtils.isEmpty covers both null and length zero, so a field set to null reads back as
        // "" here but as null through the public field.
        if (TextUtils.isEmpty(modelName)) {
            return "";
        }
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getRegex() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13537765)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13537765);
        }
        if (TextUtils.isEmpty(regex)) {
            return "";
        }
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }
}
