/*
 * Share screen that reports the share outcome to a listener handed over through MTNB, or records
 * analytics when no listener is present. onCreate looks up the listener by the key in the
 * shareListenerCode extra and removes it from MTNB. share then turns each completed, cancelled or
 * failed share into a single onShareResult call.
 */
package com.sankuai.merchant.business.deal;

import android.os.Bundle;

import com.meituan.android.mtnb.MTNB;
import com.meituan.android.mtnb.share.AbstractShareCommand;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.AbstractShareActivity;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;

public class CustomShareActivity extends AbstractShareActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key whose value identifies the listener stored in MTNB.
     */
    final public static String ShareListenerCode = "shareListenerCode";
    /**
     * Stays null when the extra is missing or the stored object is not a share listener.
     */
    AbstractShareCommand.Listener listener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17150)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17150);
            return;
        }
        super.onCreate(savedInstanceState);
        // getAndRemoveListenerObject takes the object out of MTNB, so the same key does not yield
        // it to a later lookup.
        Object obj = MTNB.getAndRemoveListenerObject(getIntent().getStringExtra(ShareListenerCode));
        if (obj instanceof AbstractShareCommand.Listener) {
            listener = (AbstractShareCommand.Listener) obj;
        }
    }

    @Override
    protected void addShareChannel(int ShareType) {
    }

    @Override
    public void share(IShareBase.ShareType type, OnShareListener.ShareStatus status) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{type, status}, this, changeQuickRedirect, false, 17151)) {
            PatchProxy.accessDispatchVoid(new Object[]{type, status}, this, changeQuickRedirect, false, 17151);
            return;
        }
        // Without a listener only analytics are recorded, and only for the QQ, WEIXIN_CIRCLE and
        // WEIXIN_FRIEDN types; other types and the status are ignored.
        if (listener == null) {
            if (type.equals(IShareBase.ShareType.QQ)) {
                AnalyticsTracker.track("project_share_qq", "project_share_qq", null, "project_share_qq", null);
                return;
            } else if (type.equals(IShareBase.ShareType.WEIXIN_CIRCLE)) {
                AnalyticsTracker.track("project_share_friend", "project_share_friend", null, "project_share_friend", null);
                return;
            } else if (type.equals(IShareBase.ShareType.WEIXIN_FRIEDN)) {
                AnalyticsTracker.track("project_share_weixin", "project_share_weixin", null, "project_share_weixin", null);
                return;
            }
            return;
        }
        // Any status other than COMPLETE or CANCEL is reported as an error with a false result.
        if (status == OnShareListener.ShareStatus.COMPLETE) {
            listener.onShareResult(true, "share ok");
        } else if (status == OnShareListener.ShareStatus.CANCEL) {
            listener.onShareResult(false, "share cancel");
        } else {
            listener.onShareResult(false, "share error");
        }
    }
}
