package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short text tip (TipManager2) shown over the window of its anchor view: an optional icon above
 * the text on a dark rounded card, gone again after a while (duration 0: long, any other: short).
 */
public class TipPopup {
    private static final long SHORT_MILLIS = 2000L;
    private static final long LONG_MILLIS = 3500L;

    private final View anchor;
    private final CharSequence text;
    private final int duration;
    private View icon;
    private int gravity = Gravity.CENTER;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public TipPopup(View anchor, CharSequence text, int duration) {
        this.anchor = anchor;
        this.text = text;
        this.duration = duration;
    }

    /** A tip over the activity's content. */
    public TipPopup(android.app.Activity activity, CharSequence text, int duration) {
        this(activity.findViewById(android.R.id.content), text, duration);
    }

    public void setIcon(View icon) {
        this.icon = icon;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Distances from the window's edges, in pixels, on the sides the gravity puts the tip against. */
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    /** The name TipManager and the share service call: the icon above the text. */
    public void setVerticalIcon(View icon) {
        setIcon(icon);
    }

    /** The name TipManager calls to place the tip: a Gravity value. */
    public void setDuration(int gravity) {
        setGravity(gravity);
    }

    /** Margins in TipManager's order: left, right, top, bottom. */
    public void setMargins(int left, int right, int top, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /** The name TipManager and the share service call to put the tip up; it goes by itself. */
    public void dismiss() {
        show();
    }

    public void show() {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        LinearLayout card = new LinearLayout(anchor.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        int pad = dp(12);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(6));
        card.setBackground(bg);
        if (icon != null) {
            card.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView textView = new TextView(anchor.getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        card.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final PopupWindow window = new PopupWindow(card, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setTouchable(false);
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int x = horizontal == Gravity.RIGHT ? paddingRight : paddingLeft;
        int y = vertical == Gravity.BOTTOM ? paddingBottom : paddingTop;
        window.showAtLocation(anchor, gravity, x, y);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (window.isShowing()) {
                    try {
                        window.dismiss();
                    } catch (RuntimeException ignored) {
                        // the window went away with its activity
                    }
                }
            }
        }, duration == 0 ? LONG_MILLIS : SHORT_MILLIS);
    }

    private int dp(int value) {
        return (int) (value * anchor.getResources().getDisplayMetrics().density + 0.5f);
    }
}
