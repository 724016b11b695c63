/*
 * Pairs a SettleLicenseInfo with a DialogInfo. getCover and setCover read and write the field
 * named conver, so direct field access has to use that name, while the dialog accessors map to
 * dialog.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class LicenseCover {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SettleLicenseInfo conver;
    public DialogInfo dialog;

    static {
        a.c(2584660623147317899L);
    }

    public SettleLicenseInfo getCover() {
        return this.conver;
    }

    public DialogInfo getDialog() {
        return this.dialog;
    }

    public void setCover(SettleLicenseInfo settleLicenseInfo) {
        this.conver = settleLicenseInfo;
    }

    public void setDialog(DialogInfo dialogInfo) {
        this.dialog = dialogInfo;
    }
}
