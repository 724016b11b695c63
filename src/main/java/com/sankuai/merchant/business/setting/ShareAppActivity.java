/*
 * Lets the user share the app either by SMS, through a compose screen with a prefilled message, or
 * through the share library's ShareActivity limited to one channel. onCreate only sets the layout
 * and onResume records page info for analytics; the three share methods each take a View they
 * ignore and, like the lifecycle methods, first check the patch redirect.
 */
package com.sankuai.merchant.business.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.ShareActivity;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;

import unnamed.Analytics2;

public class ShareAppActivity extends BaseActivity {
    static {
        com.meituan.android.paladin.a.c(-6414983416644575791L);
    }

    /**
     * When PatchProxy reports support for a method's id, the call is dispatched there and that
     * method's body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14587748)) {
            PatchProxy.accessDispatch(args, this, redirect, 14587748);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.biz_more_shareapp);
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11234501)) {
            PatchProxy.accessDispatch(args, this, redirect, 11234501);
            return;
        }
        // Page info is recorded before super.onResume on every resume, not only the first.
        Analytics2.setPageInfo("merchant", this, "c_6bac0arv");
        super.onResume();
    }

    public void shareBySms(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16597521)) {
            PatchProxy.accessDispatch(args, this, redirect, 16597521);
            return;
        }
        // Any exception while starting the SMS screen, such as no app handling SENDTO, is
        // swallowed, so the tap simply does nothing.
        try {
            // "smsto:" with no number opens a compose screen with the recipient left empty and the
            // message string as the body.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
            intent.putExtra("sms_body", getString(R.string.biz_more_shareapp_msg));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void shareByWeixinSession(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11378374)) {
            PatchProxy.accessDispatch(args, this, redirect, 11378374);
            return;
        }
        // Both share methods build the same bean with the same title, message and link; they
        // differ only in the channel value passed below, 128 here and 256 for the timeline
        // variant.
        ShareBaseBean shareBaseBean = new ShareBaseBean("商户助手", getString(R.string.biz_more_shareapp_msg), "https://short.example/s/app", null);
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("extra_share_data", shareBaseBean);
        intent.putExtra("extra_show_channel", 128);
        startActivity(intent);
    }

    public void shareByWeixinTimeline(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7975206)) {
            PatchProxy.accessDispatch(args, this, redirect, 7975206);
            return;
        }
        ShareBaseBean shareBaseBean = new ShareBaseBean("商户助手", getString(R.string.biz_more_shareapp_msg), "https://short.example/s/app", null);
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("extra_share_data", shareBaseBean);
        intent.putExtra("extra_show_channel", 256);
        startActivity(intent);
    }
}
