package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

/**
 * A short message at the bottom of the screen that holds the given view or activity. The
 * duration is a Snackbar one: -1 short, 0 long, -2 until taken away, or milliseconds.
 */
public class MessageBar {

    private final Snackbar snackbar;

    public MessageBar(Activity activity, CharSequence text, int duration) {
        this(activity.getWindow().getDecorView().findViewById(android.R.id.content), text, duration);
    }

    public MessageBar(View view, CharSequence text, int duration) {
        snackbar = view == null ? null
                : Snackbar.s(view, text, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /** Shows the message; a view in no screen shows nothing. */
    public void show() {
        if (snackbar != null) {
            snackbar.j();
        }
    }
}
