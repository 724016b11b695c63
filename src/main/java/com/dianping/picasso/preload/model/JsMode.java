/*
 * Plain holder for a script file's name, md5 and version; it has no methods, and each field stays
 * null until assigned.
 */
package com.dianping.picasso.preload.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class JsMode {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String fileName;
    public String md5;
    public String version;
    static {
        a.c(3409451600576989228L);
    }

}
