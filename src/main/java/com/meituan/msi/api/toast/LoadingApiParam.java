/*
 * Request for showLoading. It has a title, a mask flag, and relativeToScreen, which starts out
 * false.
 */
package com.meituan.msi.api.toast;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class LoadingApiParam {
    static {
        Paladin.record(-2867533554979783644L);
    }

    public String title;

    public boolean mask;

    public boolean relativeToScreen = false;
}
