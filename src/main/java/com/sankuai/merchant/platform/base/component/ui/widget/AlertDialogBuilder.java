package com.sankuai.merchant.platform.base.component.ui.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The platform screens' plain alert dialogs: a title, a message or view, and buttons.
 */
public final class AlertDialogBuilder {
    private AlertDialogBuilder() {
    }

    /** Builds and shows a system alert dialog in the screen's theme. */
    public static class DialogBuilder extends AlertDialog.Builder {
        public DialogBuilder(Context context) {
            super(context);
        }

        /** Shows the dialog; a touch outside it closes it only when asked. */
        public AlertDialog show(boolean canceledOnTouchOutside) {
            AlertDialog dialog = create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            return dialog;
        }

        public AlertDialog showDialog(boolean canceledOnTouchOutside) {
            return show(canceledOnTouchOutside);
        }
    }
}
