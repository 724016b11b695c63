/*
 * Builds a message view with an optional icon from an Activity context, then shows its text either
 * as a system toast or as a tip through TipManager. The makeSuccess, makeFail and makeWithoutIcon
 * factories each create a view, set or hide the icon and then set the message. makeText and show
 * are plain aliases. setIcon records the icon id in iconRes so the tip path can reuse it.
 * showWithDuration reads the message text and that id back from the view, so the setters must run
 * before showing.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ViewUtils6;
import unnamed.NotificationHelper;
import unnamed.TipManager;

/**
 * 已废弃
 */
@Deprecated
public class MTToast extends FrameLayout {
    /**
     * When PatchProxy.isSupport reports a match for a method's number, that method hands its
     * arguments to PatchProxy.accessDispatch and returns without running its own body; makeText
     * and show have no such check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the constructor's context; showWithDuration uses it for the displayed and finishing
     * checks and as the host of the toast or tip.
     */
    public Activity activity;
    public ImageView iconView;
    public TextView messageView;
    /**
     * Holds -1 when no icon is set; any other value is passed to the tip as its icon.
     */
    public int iconRes;

    static {
        a.c(-6432656314856078910L);
    }

    public MTToast(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15745360)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15745360);
            return;
        }
        // -1 is the no-icon marker checked in showWithDuration, so a view that never calls setIcon
        // shows its tip without an icon.
        this.iconRes = -1;
        LayoutInflater.from(context).inflate(a.d(R.layout.biz_mt_toast), this);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.iconView = (ImageView) findViewById(R.id.icon);
        this.messageView = (TextView) findViewById(R.id.message);
    }

    public static MTToast makeFail(Context context, CharSequence msg) {
        if (PatchProxy.isSupport(new Object[]{context, msg}, null, changeQuickRedirect, 9038850)) {
            return (MTToast) PatchProxy.accessDispatch(new Object[]{context, msg}, null, changeQuickRedirect, 9038850);
        }
        MTToast toast = new MTToast(context);
        toast.setIcon(R.mipmap.biz_ic_toast_fail);
        toast.setMessage(msg);
        return toast;
    }

    private void hideIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7841488)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7841488);
            return;
        }
        // iconRes is reset so the TipManager path also shows no icon.
        this.iconView.setVisibility(View.GONE);
        this.iconRes = -1;
    }

    public static MTToast makeWithoutIcon(Context context, CharSequence msg) {
        if (PatchProxy.isSupport(new Object[]{context, msg}, null, changeQuickRedirect, 7818401)) {
            return (MTToast) PatchProxy.accessDispatch(new Object[]{context, msg}, null, changeQuickRedirect, 7818401);
        }
        MTToast toast = new MTToast(context);
        toast.hideIcon();
        toast.setMessage(msg);
        return toast;
    }

    public static MTToast makeSuccess(Context context, CharSequence msg) {
        if (PatchProxy.isSupport(new Object[]{context, msg}, null, changeQuickRedirect, 8783335)) {
            return (MTToast) PatchProxy.accessDispatch(new Object[]{context, msg}, null, changeQuickRedirect, 8783335);
        }
        MTToast toast = new MTToast(context);
        toast.setIcon(R.mipmap.biz_ic_toast_success);
        toast.setMessage(msg);
        return toast;
    }

    /**
     * Nothing is shown when the message text is empty, when the activity is finishing, or when
     * ViewUtils6.isActivityDisplayed returns true.
     */
    public void showWithDuration(int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration)}, this, changeQuickRedirect, 3460829)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(duration)}, this, changeQuickRedirect, 3460829);
        } else if (!ViewUtils6.isActivityDisplayed(this.activity) && !this.activity.isFinishing() && !TextUtils.isEmpty(this.messageView.getText())) {
            // On API 24 (Build.VERSION_CODES.N) and lower, when notifications are enabled, a
            // system Toast shows the text alone, without the icon; otherwise, including on every
            // newer version, the TipManager tip is used.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && NotificationHelper.from(this.activity).areNotificationsEnabled()) {
                Toast.makeText(this.activity, this.messageView.getText().toString(), duration).show();
                return;
            }
            TipManager.TipInfo tipInfo = new TipManager.TipInfo();
            tipInfo.text(this.messageView.getText().toString());
            // 1 is the value of Toast.LENGTH_LONG, so a long duration keeps the tip on screen; any
            // other value, such as 0 from showShort, skips keepOnScreen.
            if (duration == 1) {
                tipInfo.keepOnScreen();
            }
            // Example: makeSuccess leaves iconRes at the success icon, so the tip carries it;
            // makeWithoutIcon leaves -1 and the tip has text only.
            if (this.iconRes != -1) {
                tipInfo.withIcon(this.iconRes, true);
            }
            tipInfo.gravity(17);
            tipInfo.show(this.activity);
        }
    }

    public void setIcon(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, 14153760)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, 14153760);
            return;
        }
        // Recorded so the TipManager path can show the same icon that the inflated layout shows.
        this.iconRes = resId;
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(resId);
    }

    public void setMessage(CharSequence message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 5454947)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 5454947);
            return;
        }
        // A message longer than 20 chars switches to the sp_16 dimension, given in pixels because
        // its unit is COMPLEX_UNIT_PX. A 21-char message shrinks the text, and a shorter message set
        // later does not restore the size. A null message skips the check.
        if (message != null && message.length() > 20) {
            this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.sp_16));
        }
        this.messageView.setText(message);
    }

    public void showShort() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14460869)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14460869);
        } else {
            // 0 is Toast.LENGTH_SHORT; on the tip path it means keepOnScreen is not called.
            showWithDuration(0);
        }
    }

    /** A plain text toast, as makeWithoutIcon. */
    public static MTToast makeText(Context context, CharSequence msg) {
        return makeWithoutIcon(context, msg);
    }

    /** Shows the toast for the short duration, as showShort. */
    public void show() {
        showShort();
    }
}
