package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A short message shown over the current screen for a while, like a toast. Duration -1 is short
 * and 0 is long (the Snackbar values). Gravity and margins say where it shows; the default is the
 * bottom centre.
 */
public class a {

    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final Context context;
    private final CharSequence text;
    private final int duration;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    public a(Activity activity, CharSequence text, int duration) {
        this.context = activity;
        this.text = text;
        this.duration = duration;
    }

    /** A message over dialog's screen. */
    public a(android.app.Dialog dialog, CharSequence text, int duration) {
        this.context = dialog.getContext();
        this.text = text;
        this.duration = duration;
    }

    /** A message for activity; show it with {@link #a()}. */
    public static a a(Activity activity, CharSequence text, int duration) {
        return new a(activity, text, duration);
    }

    /** dp to pixels on the screen of context. */
    public static int a(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Sets where the message shows (Gravity flags). */
    public a d(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Same as {@link #d(int)}. */
    public a e(int gravity) {
        return d(gravity);
    }

    /** Margins in pixels from the edges that the gravity names. */
    public a a(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
        return this;
    }

    /** Shows the message; nothing when the activity is gone. */
    public void a() {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        Toast toast = Toast.makeText(context, text, duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int yOffset = vertical == Gravity.TOP ? marginTop : vertical == Gravity.BOTTOM ? marginBottom : 0;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int xOffset = horizontal == Gravity.RIGHT ? marginRight : horizontal == Gravity.LEFT ? marginLeft : marginLeft - marginRight;
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /** Same as {@link #a()}. */
    public void c() {
        a();
    }
}
