/*
 * Holds three boolean loading options, all false on construction because the fields have no
 * initializers. Each option has a getter and a setter that returns this same object, so calls can
 * be chained, for example new PreviewLoadingConfigModel().setZoomable(true).setClickableBack(true)
 * returns one object with both options true and isBackgruond still false.
 */
package com.dianping.bizcomponent.preview.bean;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class PreviewLoadingConfigModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("7cfb677add3ebeaf7038a8593d3c0f43");
    }

    private boolean isBackgruond;
    private boolean isZoomable;
    private boolean isClickableBack;

    public boolean isBackgruond() {
        return this.isBackgruond;
    }

    public PreviewLoadingConfigModel setBackgruond(boolean isBackgruond) {
        this.isBackgruond = isBackgruond;
        return this;
    }

    public boolean isZoomable() {
        return this.isZoomable;
    }

    public PreviewLoadingConfigModel setZoomable(boolean isZoomable) {
        this.isZoomable = isZoomable;
        return this;
    }

    public boolean isClickableBack() {
        return this.isClickableBack;
    }

    public PreviewLoadingConfigModel setClickableBack(boolean isClickableBack) {
        this.isClickableBack = isClickableBack;
        return this;
    }
}
