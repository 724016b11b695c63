/*
 * Routes a dialog button press to DawnMainActivity.onExitConfirmed, passing both the dialog and
 * the pressed button code unchanged, so the activity alone decides what each button does.
 */
package com.sankuai.meituan.merchant.dawn;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnMainActivity activity;

    public DialogClickListener(DawnMainActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The int button code is boxed into an Integer because the redirect check takes its
        // arguments as an Object array.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "31e9b922c5977eec43b309a882d6fa87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "31e9b922c5977eec43b309a882d6fa87");
        } else {
            this.activity.onExitConfirmed(dialog, which);
        }
    }
}
