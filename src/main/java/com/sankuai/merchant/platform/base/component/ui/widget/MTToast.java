/*
 * Builds a custom toast view with an optional icon and a message, and shows it centred through a
 * platform Toast. The factory methods create the view, then set or hide the icon and set the
 * message. show and showWithDuration attach the view to a new Toast only while the owning activity
 * is alive and the message is not empty.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;

public class MTToast extends FrameLayout {

    private ImageView iconView;
    private TextView messageView;

    private Activity activity;

    public MTToast(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.biz_mt_toast, this);
        // The context must be an Activity; any other context, such as the application context,
        // makes this cast throw ClassCastException.
        activity = (Activity) context;
        iconView = (ImageView) findViewById(R.id.icon);
        messageView = (TextView) findViewById(R.id.message);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setMessage(CharSequence text) {
        // A message longer than 20 characters switches to the sp_16 size, read in pixels and
        // applied as px; shorter ones keep the layout size. The size is never reset.
        if (text != null && text.length() > 20) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
        }
        messageView.setText(text);
    }

    public static MTToast makeSuccess(Context context, CharSequence text) {
        MTToast toast = new MTToast(context);
        toast.setIcon(R.drawable.biz_ic_toast_success);
        toast.setMessage(text);
        return toast;
    }

    public static MTToast makeFailure(Context context, CharSequence text) {
        MTToast toast = new MTToast(context);
        toast.setIcon(R.drawable.biz_ic_toast_fail);
        toast.setMessage(text);
        return toast;
    }

    public static MTToast makeWithoutIcon(Context context, CharSequence text) {
        MTToast toast = new MTToast(context);
        toast.hideIcon();
        toast.setMessage(text);
        return toast;
    }

    /** A plain message, as {@link #makeWithoutIcon}. */
    public static MTToast makeText(Context context, CharSequence text) {
        return makeWithoutIcon(context, text);
    }

    /** An error message, with the failure icon. */
    public static MTToast makeErrorText(Context context, CharSequence text) {
        return makeFailure(context, text);
    }

    /**
     * Uses the short duration.
     */
    public void show() {
        showWithDuration(Toast.LENGTH_SHORT);
    }

    public void showWithDuration(int duration) {
        // Nothing is shown when the activity is destroyed or finishing, or when the message is
        // null or empty; duration goes straight to Toast.setDuration.
        if (!ActivityUtils.isDestroyed(activity) && !activity.isFinishing() && !TextUtils.isEmpty(messageView.getText())) {
            // Each call creates a new Toast and hands it this view.
            Toast toast = new Toast(activity);
            toast.setView(this);
            toast.setDuration(duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void hideIcon() {
        iconView.setVisibility(GONE);
    }
}
