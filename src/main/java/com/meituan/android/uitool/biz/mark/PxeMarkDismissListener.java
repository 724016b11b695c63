/*
 * Hands a dialog's dismissal to PxeMarkFragment._lambda$showAgainGetUIDialog$7, passing the
 * fragment captured at creation and the dismissed DialogInterface.
 */
package com.meituan.android.uitool.biz.mark;

import android.content.DialogInterface;

public final class PxeMarkDismissListener implements DialogInterface.OnDismissListener {

    public final PxeMarkFragment fragment;

    private PxeMarkDismissListener(PxeMarkFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnDismissListener create(PxeMarkFragment fragment) {
        return new PxeMarkDismissListener(fragment);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment is held by this listener until the listener itself is released.
        PxeMarkFragment._lambda$showAgainGetUIDialog$7(fragment, dialog);
    }
}
