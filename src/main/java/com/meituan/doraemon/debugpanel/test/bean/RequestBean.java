/*
 * Gson target for a non-GET JSON request body, reading only the nobitestID key used as the cache
 * id.
 */
package com.meituan.doraemon.debugpanel.test.bean;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class RequestBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(4716805029625503055L);
    }

    public String nobitestID;
}
