/*
 * Clickable text view that, when tapped, can log a click event and then open a customer-service
 * screen through the URI router. Each constructor clears reportEnabled and installs the same click
 * listener. setMgeInfo supplies the report fields and setServiceUrl supplies the service fields;
 * the listener reads both sets only when the click happens, so they can be set in any order after
 * construction. Every method except the three-argument setServiceUrl first asks the patch proxy
 * whether a replacement exists, and if so runs that instead of its own body.
 */
package com.sankuai.merchant.platform.base.customer;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import unnamed.MerchantStatistics;
import unnamed.ScreenUtils;
import unnamed.UiUtils;
import unnamed.UiUtils2;
import unnamed.UriRouter;

public class CustomServiceView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false from every constructor and becomes true only through setMgeInfo or direct
     * assignment; while false, clicks send no report.
     */
    public boolean reportEnabled;
    public String mgeCategory;
    public String mgeAction;
    public String mgeLabel;
    public String mgeValue;
    public Map<String, Object> mgeParams;
    /**
     * Null until a setServiceUrl call; while null or empty, a click can still report but opens
     * nothing.
     */
    public String serviceUrl;
    public boolean serviceFlag;
    public int serviceCode;

    static {
        a.c(8544389147687178314L);
    }

    public CustomServiceView(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the proxy supports this call, the dispatched version runs instead, so neither the
        // field reset nor the listener setup below happens here.
        if (PatchProxy.isSupport(args, this, redirect, 2064054)) {
            PatchProxy.accessDispatch(args, this, redirect, 2064054);
        } else {
            this.reportEnabled = false;
            // The listener keeps this constructor's context, and later navigation depends on that
            // context's type.
            setupClickListener(context);
        }
    }

    public CustomServiceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 746139)) {
            PatchProxy.accessDispatch(args, this, redirect, 746139);
        } else {
            this.reportEnabled = false;
            setupClickListener(context);
        }
    }

    public CustomServiceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] args = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14253465)) {
            PatchProxy.accessDispatch(args, this, redirect, 14253465);
        } else {
            this.reportEnabled = false;
            setupClickListener(context);
        }
    }

    public void setCustomBackgroundResource(@DrawableRes int resId) {
        Object[] args = {new Integer(resId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13053900)) {
            PatchProxy.accessDispatch(args, this, redirect, 13053900);
            return;
        }
        // Layout params are null before the view has a parent, so the instanceof check fails and
        // only the background and text change.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            // Inside a RelativeLayout the view becomes a fixed 24 by 40 dp box with a 10 dp right
            // margin, sized for an icon.
            layoutParams.width = ScreenUtils.dp2px(getContext(), 24.0f);
            layoutParams.height = ScreenUtils.dp2px(getContext(), 40.0f);
            ((RelativeLayout.LayoutParams) layoutParams).rightMargin = ScreenUtils.dp2px(getContext(), 10.0f);
            setLayoutParams(layoutParams);
            UiUtils.setPadding(this, 10.0f, 10.0f, 10.0f, 10.0f);
        }
        setBackgroundResource(resId);
        // Clearing the text leaves only the drawable visible.
        setText("");
    }

    /**
     * The values are stored and read at click time, so a later call replaces what the next click
     * reports.
     */
    public void setMgeInfo(boolean enabled, String category, String action, String label, String value, Map<String, Object> params) {
        Object[] args = {new Byte(enabled ? (byte) 1 : (byte) 0), category, action, label, value, params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2010934)) {
            PatchProxy.accessDispatch(args, this, redirect, 2010934);
            return;
        }
        this.reportEnabled = enabled;
        this.mgeCategory = category;
        this.mgeAction = action;
        this.mgeLabel = label;
        this.mgeValue = value;
        this.mgeParams = params;
    }

    public void setServiceUrl(String url) {
        Object[] args = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14979620)) {
            PatchProxy.accessDispatch(args, this, redirect, 14979620);
        } else {
            // Delegates with false and 0 as the other two service values.
            setServiceUrl(url, false, 0);
        }
    }

    /**
     * Overwrites all three fields together, so a later one-argument call also resets flag and code
     * to false and 0.
     */
    public void setServiceUrl(String url, boolean flag, int code) {
        this.serviceUrl = url;
        this.serviceFlag = flag;
        this.serviceCode = code;
    }

    private void setupClickListener(final Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1202466)) {
            PatchProxy.accessDispatch(args, this, redirect, 1202466);
        } else {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reporting comes before the URL check, so a click is logged even when no
                    // screen opens.
                    if (CustomServiceView.this.reportEnabled) {
                        CustomServiceView.this.sendMge();
                    }
                    // TextUtils.isEmpty is true for both null and "", so either value ends the
                    // click here.
                    if (TextUtils.isEmpty(CustomServiceView.this.serviceUrl)) {
                        return;
                    }
                    // Contexts that are not a FragmentActivity, such as an application context,
                    // make the click report-only.
                    if (context instanceof FragmentActivity) {
                        // The bundle is built from the current service fields, so values set after
                        // construction are the ones passed to the customer-service route.
                        UriRouter.openUriWithBundle(context, Uri.parse("merchant://e.meituan.com/customService"), UiUtils2.buildCustomerServiceArgs(CustomServiceView.this.serviceUrl, CustomServiceView.this.serviceFlag, CustomServiceView.this.serviceCode));
                    }
                }
            });
        }
    }

    private void sendMge() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16017338)) {
            PatchProxy.accessDispatch(args, this, redirect, 16017338);
        } else {
            // The view itself goes along with the stored fields, which stay null if reportEnabled
            // was turned on without setMgeInfo.
            MerchantStatistics.writeClick(this.mgeCategory, this.mgeAction, this.mgeLabel, this.mgeParams, this.mgeValue, this);
        }
    }
}
