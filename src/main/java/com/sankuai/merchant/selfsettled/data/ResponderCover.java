/*
 * Pairs a SettleResponderInfo with a DialogInfo. getCover and setCover read and write the field
 * conver, so direct field access must use that name, while the dialog accessors map to dialog.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ResponderCover {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SettleResponderInfo conver;
    public DialogInfo dialog;

    static {
        a.c(-2761389733169336741L);
    }

    public SettleResponderInfo getCover() {
        return this.conver;
    }

    public DialogInfo getDialog() {
        return this.dialog;
    }

    public void setCover(SettleResponderInfo settleResponderInfo) {
        this.conver = settleResponderInfo;
    }

    public void setDialog(DialogInfo dialogInfo) {
        this.dialog = dialogInfo;
    }
}
