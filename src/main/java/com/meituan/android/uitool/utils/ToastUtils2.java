package com.meituan.android.uitool.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * The tool's toasts, shown with the context of whatever the caller has at hand: an activity, a
 * view, a dialog, or else the application.
 */
public class ToastUtils2 {

    public static void show(Context context, CharSequence message, int duration) {
        if (context == null) {
            context = ContextProvider.getContext();
        }
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }

    public static void show(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(View view, CharSequence message, int duration) {
        show(view != null ? view.getContext() : null, message, duration);
    }

    public static void show(Dialog dialog, CharSequence message, int duration) {
        show(dialog != null ? dialog.getContext() : null, message, duration);
    }

    public static void show(CharSequence message) {
        show((Context) null, message, Toast.LENGTH_SHORT);
    }
}
