/*
 * Response for an action sheet, holding one int field, tapIndex, as its only result value.
 */
package com.meituan.msi.api.dialog;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class ActionSheetResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5730753154646110088L);
    }

    public int tapIndex;
}
