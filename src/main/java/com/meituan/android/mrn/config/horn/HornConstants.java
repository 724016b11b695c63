/*
 * Holds string constants for app names and for key suffixes.
 */
package com.meituan.android.mrn.config.horn;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class HornConstants {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3519390518798759810L);
    }

    //app名称
    public static String KEY_APP_MEITUAN = "group";
    public static String KEY_APP_DIANPING = "Nova";
    public static String KEY_APP_WAIMAI = "waimai";
    //后缀名
    public static String KEY_SUFFIX_MEITUAN = "_meituan";
    public static String KEY_SUFFIX_DIANPING = "_dianping";
    //用于平台短代号
    public static String KEY_SUFFIX_DP = "_dianping";
    public static String KEY_SUFFIX_MT = "_group";

}
