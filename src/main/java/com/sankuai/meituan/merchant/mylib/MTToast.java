/*
 * A centred toast whose content is this frame: an icon beside a message. The static factories
 * build one with a success icon, a fail icon or no icon. show() wraps the view in a new platform
 * Toast, and skips showing it when the owning Activity is gone or the message is empty.
 */
package com.sankuai.meituan.merchant.mylib;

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

import com.sankuai.meituan.merchant.R;

import unnamed.AppUtils;

public class MTToast extends FrameLayout {

    private Activity activity;

    private ImageView icon;
    private TextView message;

    public MTToast(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.mt_toast, this);
        // The context must be an Activity, because show() checks its lifecycle; any other Context
        // fails this cast.
        activity = (Activity) context;

        icon = (ImageView) findViewById(R.id.icon);
        message = (TextView) findViewById(R.id.message);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setMessage(CharSequence text) {
        // Messages longer than 20 characters switch to the smaller size: 21 characters do, 20 do
        // not. The pixel unit matches getDimensionPixelSize. The size is never set back, so a
        // reused toast keeps the small text.
        if (text != null && text.length() > 20) {
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mttoast_message_small_textSize));
        }

        message.setText(text);
    }

    public static MTToast makeSuccess(Context context, CharSequence text) {
        MTToast mtToast = new MTToast(context);
        mtToast.setIcon(R.drawable.ic_toast_success);
        mtToast.setMessage(text);

        return mtToast;
    }

    public static MTToast makeFail(Context context, CharSequence text) {
        MTToast mtToast = new MTToast(context);
        mtToast.setIcon(R.drawable.ic_toast_fail);
        mtToast.setMessage(text);

        return mtToast;
    }

    public static MTToast makeLoading(Context context, CharSequence text) {
        MTToast mtToast = new MTToast(context);
        mtToast.hideIcon();
        mtToast.setMessage(text);

        return mtToast;
    }

    /** A plain message with no icon. */
    public static MTToast makeText(Context context, CharSequence text) {
        return makeLoading(context, text);
    }

    /**
     * create and info are further names for the no-icon toast. Below, success gives the success
     * toast, and error, makeErrorText and makeFailure all give the fail toast.
     */
    public static MTToast create(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static MTToast info(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static MTToast success(Context context, CharSequence text) {
        return makeSuccess(context, text);
    }

    public static MTToast error(Context context, CharSequence text) {
        return makeFail(context, text);
    }

    public static MTToast makeErrorText(Context context, CharSequence text) {
        return makeFail(context, text);
    }

    public static MTToast makeFailure(Context context, CharSequence text) {
        return makeFail(context, text);
    }

    public void show() {
        show(Toast.LENGTH_SHORT);
    }

    public void show(int duration) {
        // Returns silently when nothing can be shown, so callers get no sign that the toast was
        // dropped.
        if (AppUtils.isActivityDestroyed(activity) || activity.isFinishing() || TextUtils.isEmpty(message.getText()))
            return;

        // Each call builds a new Toast around this view, centred with no offset.
        Toast toast = new Toast(activity);
        toast.setView(this);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void hideIcon() {
        icon.setVisibility(GONE);
    }
}
