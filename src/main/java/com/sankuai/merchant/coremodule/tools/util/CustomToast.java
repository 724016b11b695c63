package com.sankuai.merchant.coremodule.tools.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A toast drawn in the activity's own window, for when the system toast can't show (notifications
 * off, or API 25 and later): a dark rounded box with an optional icon and the text, laid over the
 * content at the gravity asked for and taken away after the short (2 s) or long (3.5 s) time.
 */
public class CustomToast {
    private static final long SHORT_DURATION = 2000L;
    private static final long LONG_DURATION = 3500L;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private CustomToast() {
    }

    public static class Builder {
        private String text;
        private boolean longDuration;
        private int iconResId = -1;
        /** true: the icon stands above the text; false: to its left. */
        private boolean iconAbove;
        private int gravity = Gravity.CENTER;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setLongDuration() {
            this.longDuration = true;
            return this;
        }

        public Builder setIcon(int iconResId, boolean iconAbove) {
            this.iconResId = iconResId;
            this.iconAbove = iconAbove;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Shows the toast over the activity; nothing shows for a finishing activity or no text. */
        public void show(Activity activity) {
            if (activity == null || activity.isFinishing() || TextUtils.isEmpty(text)) {
                return;
            }
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            final View box = createView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            decor.addView(box, params);
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (box.getParent() == decor) {
                        decor.removeView(box);
                    }
                }
            }, longDuration ? LONG_DURATION : SHORT_DURATION);
        }

        private View createView(Activity activity) {
            float density = activity.getResources().getDisplayMetrics().density;
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(iconAbove ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            box.setGravity(Gravity.CENTER);
            int padding = (int) (12 * density);
            box.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(6 * density);
            box.setBackground(background);
            if (iconResId != -1) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(iconResId);
                box.addView(icon);
            }
            TextView message = new TextView(activity);
            message.setTextColor(Color.WHITE);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            message.setText(text);
            if (iconResId != -1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int gap = (int) (8 * density);
                if (iconAbove) {
                    lp.topMargin = gap;
                } else {
                    lp.leftMargin = gap;
                }
                box.addView(message, lp);
            } else {
                box.addView(message);
            }
            return box;
        }
    }
}
