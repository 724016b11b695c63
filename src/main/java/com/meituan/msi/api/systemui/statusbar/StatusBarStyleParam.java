/*
 * Request body for setStatusBarStyle, holding the single style string.
 */
package com.meituan.msi.api.systemui.statusbar;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class StatusBarStyleParam {
    static {
        Paladin.record(2207195318475410313L);
    }

    public static final String STYLE_BLACK = "black";
    public static final String STYLE_WHITE = "white";

    /**
     * The checker limits style to "black" or "white" and marks it required. StatusBarApi only
     * tests for "black".
     */
    @MsiParamChecker(in = {STYLE_BLACK, STYLE_WHITE}, required = true)
    public String style;

    @NonNull
    @Override
    public String toString() {
        return "StatusBarStyleParam{" +
                "style='" + style + '\'' +
                '}';
    }
}
