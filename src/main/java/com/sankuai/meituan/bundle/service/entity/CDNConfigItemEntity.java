/*
 * One entry of CDNConfigEntity's mrn or h5 lists, a name and a cdn string that Gson reads from
 * JSON keys of the same names.
 */
package com.sankuai.meituan.bundle.service.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CDNConfigItemEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4029234584613462032L);
    }
    @Expose
    public String name;
    @Expose
    public String cdn;
}
