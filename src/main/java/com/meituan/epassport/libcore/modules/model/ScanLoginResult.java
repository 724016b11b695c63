/*
 * Plain holder for one string value, flag, exposed through a getter and a setter; @Keep keeps code
 * shrinking from removing or renaming the class.
 */
package com.meituan.epassport.libcore.modules.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ScanLoginResult {
    /**
     * robust热更新标志变量
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("27e408f64cec2f2f7f1260e3fe2d6cef");
    }

    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
