/*
 * Passes dialog dismissals to the static PxeMarkFragment._lambda$showGetUIDialog$9. Because the
 * listener captures nothing, one shared instance serves every caller.
 */
package com.meituan.android.uitool.biz.mark;

import android.content.DialogInterface;

public final class PxeMarkShowGetUIDialogDismissListener implements DialogInterface.OnDismissListener {

    /**
     * The instance is built eagerly during class initialization, so getInstance never returns null
     * and always returns the same object.
     */
    public static final PxeMarkShowGetUIDialogDismissListener INSTANCE = new PxeMarkShowGetUIDialogDismissListener();

    private PxeMarkShowGetUIDialogDismissListener() {}

    public static DialogInterface.OnDismissListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PxeMarkFragment._lambda$showGetUIDialog$9(dialog);
    }
}
