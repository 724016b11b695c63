/*
 * Builds a centered toast whose content is this inflated layout of an optional icon and a message,
 * then displays it through either the platform Toast or CustomToast. The static factories create
 * an instance, then set or hide the icon and set the message, but nothing appears until show() or
 * show(int) is called. The icon resource id is kept in iconResId alongside the ImageView, because
 * the CustomToast path does not use this view and rebuilds the toast from that id and the message
 * text. In every method, when PatchProxy.isSupport reports true, the call is handed to
 * PatchProxy.accessDispatch and the body is skipped.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;
import com.sankuai.merchant.coremodule.tools.util.CustomToast;

public class MTToast extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cast from the constructor's context, so that context must be an Activity. show(int) checks
     * its state before displaying and passes it to both toast paths.
     */
    private Activity activity;
    /**
     * Resource id of the icon being shown, or -1 when there is none. The CustomToast path adds an
     * icon only when this is not -1.
     */
    private int iconResId;
    private ImageView iconView;
    private TextView messageView;

    public MTToast(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e16cb21552fa394c401b641c097de6c2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e16cb21552fa394c401b641c097de6c2", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Starts as the no-icon sentinel until setIcon replaces it.
        this.iconResId = -1;
        LayoutInflater.from(context).inflate(R.layout.biz_mt_toast, this);
        // A non-Activity context, such as the application context, makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
        this.iconView = (ImageView) findViewById(R.id.icon);
        this.messageView = (TextView) findViewById(R.id.message);
    }

    public void setIcon(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "36d3b3fd41ff71aedb38afd728f5146a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "36d3b3fd41ff71aedb38afd728f5146a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The id is recorded for the CustomToast path and the image is shown for the platform
        // path, so both paths display the same icon.
        this.iconResId = resId;
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(resId);
    }

    public void setMessage(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "c9300bb6e9184dcb93b369d9870583b7", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "c9300bb6e9184dcb93b369d9870583b7", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // Messages over 20 characters use the sp_16 dimension. The pixel unit matches
        // getDimensionPixelSize. The size is never reset, so a later shorter message keeps it. A
        // null message skips this and clears the text, and show(int) then returns without
        // displaying.
        if (charSequence != null && charSequence.length() > 20) {
            this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
        }
        this.messageView.setText(charSequence);
    }

    /**
     * Returns a toast with the success icon that is not yet displayed; the caller must still call
     * show() or show(int).
     */
    public static MTToast showSuccess(Context context, CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{context, charSequence}, null, changeQuickRedirect, true, "8c794f93fe7875ba24ad58421a9e146e", 4611686018427387904L, new Class[]{Context.class, CharSequence.class}, MTToast.class)) {
            return (MTToast) PatchProxy.accessDispatch(new Object[]{context, charSequence}, null, changeQuickRedirect, true, "8c794f93fe7875ba24ad58421a9e146e", new Class[]{Context.class, CharSequence.class}, MTToast.class);
        }
        MTToast mTToast = new MTToast(context);
        mTToast.setIcon(R.mipmap.biz_ic_toast_success);
        mTToast.setMessage(charSequence);
        return mTToast;
    }

    /**
     * Same as showSuccess but with the failure icon, and it is also not displayed until show is
     * called.
     */
    public static MTToast showFailure(Context context, CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{context, charSequence}, null, changeQuickRedirect, true, "521a7c5a7bec49d108ff45e88dbded04", 4611686018427387904L, new Class[]{Context.class, CharSequence.class}, MTToast.class)) {
            return (MTToast) PatchProxy.accessDispatch(new Object[]{context, charSequence}, null, changeQuickRedirect, true, "521a7c5a7bec49d108ff45e88dbded04", new Class[]{Context.class, CharSequence.class}, MTToast.class);
        }
        MTToast mTToast = new MTToast(context);
        mTToast.setIcon(R.mipmap.biz_ic_toast_fail);
        mTToast.setMessage(charSequence);
        return mTToast;
    }

    /**
     * The icon is hidden here so the message takes the full width; the caller must still call
     * show.
     */
    public static MTToast showWithoutIcon(Context context, CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{context, charSequence}, null, changeQuickRedirect, true, "519bbc44da979577f58eeea5ee2a51f9", 4611686018427387904L, new Class[]{Context.class, CharSequence.class}, MTToast.class)) {
            return (MTToast) PatchProxy.accessDispatch(new Object[]{context, charSequence}, null, changeQuickRedirect, true, "519bbc44da979577f58eeea5ee2a51f9", new Class[]{Context.class, CharSequence.class}, MTToast.class);
        }
        MTToast mTToast = new MTToast(context);
        mTToast.hideIcon();
        mTToast.setMessage(charSequence);
        return mTToast;
    }

    /**
     * Uses duration 0, which is Toast.LENGTH_SHORT.
     */
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a66fb627d1562e53f337033d8696ff6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a66fb627d1562e53f337033d8696ff6", new Class[0], Void.TYPE);
        } else {
            show(0);
        }
    }

    private void hideIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3149d18aaee1fe9962190e6fae7332c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3149d18aaee1fe9962190e6fae7332c5", new Class[0], Void.TYPE);
            return;
        }
        // The icon takes no space.
        this.iconView.setVisibility(View.GONE);
        // Resetting to -1 stops the CustomToast path from adding an icon as well.
        this.iconResId = -1;
    }

    /**
     * duration is a Toast length, where 0 is short and 1 is long.
     */
    public void show(int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, "61e9337c0abad5d00c922d3682620bb9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, "61e9337c0abad5d00c922d3682620bb9", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Nothing is shown for an invalid or finishing activity, or for an empty message, for
        // example after setMessage(null) or setMessage("").
        if (ActivityStateHelper.isActivityInvalid(this.activity) || this.activity.isFinishing() || TextUtils.isEmpty(this.messageView.getText())) {
            return;
        }
        // The system toast is used only up to API 24 while notifications are enabled; otherwise a custom toast
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && NotificationManagerCompat.from(this.activity).areNotificationsEnabled()) {
            Toast toast = new Toast(this.activity);
            // This view itself becomes the toast content, so the icon and any enlarged text size
            // set by setMessage appear as laid out.
            toast.setView(this);
            toast.setDuration(duration);
            // 17 is Gravity.CENTER, and both offsets are zero.
            toast.setGravity(17, 0, 0);
            toast.show();
        } else {
            // Only the message, converted to a plain String, and the icon id are passed on; this
            // view and its text size are not used in this path.
            CustomToast.Builder builder = new CustomToast.Builder();
            builder.setText(this.messageView.getText().toString());
            // Only duration 1 (Toast.LENGTH_LONG) selects the long setting; any other value keeps
            // the builder's default.
            if (duration == 1) {
                builder.setLongDuration();
            }
            if (this.iconResId != -1) {
                builder.setIcon(this.iconResId, true);
            }
            // Gravity.CENTER again, matching the platform path.
            builder.setGravity(17);
            builder.show(this.activity);
        }
    }
}
