package com.meituan.epassport.widgets.v2;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

/**
 * Builds the passport's simple alert: a title, a message and a positive button whose action gets
 * the dialog (for example {@code Dialog::dismiss}).
 */
public class DialogBuilder {

    public interface ButtonAction {
        void onClick(Dialog dialog);
    }

    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private ButtonAction positiveAction;

    private DialogBuilder(Context context) {
        this.context = context;
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setTitle(@StringRes int title) {
        this.title = context.getString(title);
        return this;
    }

    public DialogBuilder setMessage(@StringRes int message) {
        this.message = context.getString(message);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setPositiveButton(@StringRes int text, ButtonAction action) {
        this.positiveText = context.getString(text);
        this.positiveAction = action;
        return this;
    }

    /** Shows the dialog; nothing is shown without a context. */
    public Dialog show() {
        if (context == null) {
            return null;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .create();
        if (positiveText != null) {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, (d, which) -> {
                if (positiveAction != null) {
                    positiveAction.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
        return dialog;
    }
}
