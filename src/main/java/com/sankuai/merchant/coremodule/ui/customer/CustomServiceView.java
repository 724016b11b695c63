/*
 * A TextView that, when tapped, can report an analytics event and then open customer service for a
 * stored URL. Each constructor turns the analytics flag off and installs one click listener.
 * setServiceUrl and setMgeInfo only store values, and the listener reads them when a tap happens,
 * so they can be called at any time after construction. On a tap, reporting runs first and the
 * launch follows; the launch needs a non-empty URL and a FragmentActivity as the context.
 */
package com.sankuai.merchant.coremodule.ui.customer;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;

import java.util.Map;

public class CustomServiceView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The listener reads this on each tap, not when it is installed, so a later setServiceUrl call
     * takes effect.
     */
    private String serviceUrl;

    //mge
    private boolean mgeEnabled;
    private String mgeCategory;
    private String mgeAction;
    private String mgeLabel;
    private String mgeValue;
    /**
     * Passed unchanged to AnalyticsTracker.report, and stays null if setMgeInfo was given null.
     */
    private Map<String, Object> mgeParams;

    /**
     * These static accessors take the view as an argument and throw NullPointerException if it is
     * null.
     */
    public static boolean isMgeEnabled(CustomServiceView customServiceView) {
        return customServiceView.mgeEnabled;
    }

    public static void invokeReport(CustomServiceView customServiceView) {
        customServiceView.reportMge();
    }

    public static String getServiceUrl(CustomServiceView customServiceView) {
        return customServiceView.serviceUrl;
    }

    public CustomServiceView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4852e015247678501999b695ac188112", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4852e015247678501999b695ac188112", new Class[]{Context.class}, Void.TYPE);
            return;
        }

        // Reporting stays off until setMgeInfo turns it on.
        mgeEnabled = false;
        // If outside code later calls setOnClickListener, it replaces this listener, and taps then
        // neither report nor launch.
        setupClickListener(context);
    }

    public CustomServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ae6e7c80595923f9903dfd58e5f0497c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ae6e7c80595923f9903dfd58e5f0497c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }

        mgeEnabled = false;
        setupClickListener(context);
    }

    public CustomServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "3e028f62b7a8924404a4806569e4cefe", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "3e028f62b7a8924404a4806569e4cefe", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        mgeEnabled = false;
        setupClickListener(context);
    }


    /**
     * Keeps the Context passed to the constructor, and the FragmentActivity test at tap time
     * checks that object.
     */
    private void setupClickListener(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1b4253279d10bc73c14eca68a77dc1c7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1b4253279d10bc73c14eca68a77dc1c7", new Class[]{Context.class}, Void.TYPE);
            return;
        }

        this.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "de15f011df827f6762ae5d8a716c8589", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "de15f011df827f6762ae5d8a716c8589", new Class[]{View.class}, Void.TYPE);
                    return;
                }

                // Reporting runs before the launch and does not depend on whether a URL is set.
                if (isMgeEnabled(CustomServiceView.this)) {
                    invokeReport(CustomServiceView.this);
                }
                // A null or empty URL, or a context that is not a FragmentActivity (for example a
                // wrapped context), skips the launch without any message.
                if (!TextUtils.isEmpty(getServiceUrl(CustomServiceView.this))
                        && context instanceof FragmentActivity) {
                    CustomerServiceLauncher.launch((FragmentActivity) context, getServiceUrl(CustomServiceView.this));
                }
            }
        });
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    private void reportMge() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d6625241ea87fc17e807f730ee77285", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d6625241ea87fc17e807f730ee77285", new Class[0], Void.TYPE);
            return;
        }

        // Passes the stored fields and this view to the tracker; any field that was never set
        // arrives as null.
        AnalyticsTracker.report(mgeCategory, mgeAction, mgeLabel, mgeParams, mgeValue, this);
    }

    /**
     * 设置MGE参数
     *
     * @param enabled  为 true 时点击后上报 MGE
     * @param category MGE 分类
     * @param action   MGE 动作
     * @param label    MGE 标签
     * @param value    MGE 值
     * @param params   MGE 额外信息
     */
    public void setMgeInfo(boolean enabled, String category, String action, String label, String value, Map<String, Object> params) {
        // The boolean is boxed as a Byte of 1 or 0 in the patch argument array, while the type
        // list still names boolean.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), category, action, label, value, params}, this, changeQuickRedirect, false, "6194a3c0b8f8af1f70c069334ba10172", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), category, action, label, value, params}, this, changeQuickRedirect, false, "6194a3c0b8f8af1f70c069334ba10172", new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE);
            return;
        }

        // All six fields are replaced together; passing false for enabled keeps the new values but
        // stops reports on tap.
        this.mgeEnabled = enabled;
        this.mgeCategory = category;
        this.mgeAction = action;
        this.mgeLabel = label;
        this.mgeValue = value;
        this.mgeParams = params;
    }
}
