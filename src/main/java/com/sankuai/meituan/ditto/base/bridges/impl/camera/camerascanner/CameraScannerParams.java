/*
 * Request body for dttOpenCameraWithScanner, holding one string field, params, with accessors;
 * @Keep keeps the class from being removed when the code is minified.
 */
package com.sankuai.meituan.ditto.base.bridges.impl.camera.camerascanner;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CameraScannerParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4496897885013453186L);
    }

    public String params;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
