/*
 * Plain data holder with public fields for a message, a status code and a nested data object.
 */
package com.meituan.android.uitool.biz.mark;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class PxeMarkPicModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String message;
    public int status;
    public DataModel data;

    static {
        b.a("9edf3ec41b7664bff783d3eb077cd0cf");
    }

    @Keep
    public static class DataModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String img;
        public long id;
        public String name;
    }
}
