/*
 * Empty base class, extended by DownloadData, with only the static changeQuickRedirect field and a
 * static initializer.
 */
package com.meituan.android.mss.model;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("279d5294d6702f1367bc464d4f1ed0ad");
    }
}
