/*
 * Wraps a single boolean outcome under code, message and data fields. @Keep stops code shrinking
 * from removing or renaming these fields, so they keep the names written here.
 */
package com.meituan.android.uitool.biz.mock.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ResultInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public String message;
    public Data data;

    static {
        com.meituan.android.paladin.b.a("c7ecc60c03d784ac3e32580847377dae");
    }

    @Keep
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean result;
    }
}
