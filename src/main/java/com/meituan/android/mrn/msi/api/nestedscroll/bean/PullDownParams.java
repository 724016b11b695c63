/*
 * Request bean holding one integer scroll view tag; the tags in BindNestedScrollParams are strings
 * instead.
 */
package com.meituan.android.mrn.msi.api.nestedscroll.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class PullDownParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int scrollViewTag;

    static {
        Paladin.c(167095541047275712L);
    }
}
