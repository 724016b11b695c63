/*
 * Shows the share screen provided by AbstractShareActivity and reports what happened to each
 * share. onCreate reads a code from the launching intent and uses it to fetch a ShareCallback from
 * ListenerRegistry. share() then passes the outcome to that callback or, when none was found, logs
 * an analytics event for the chosen channel.
 */
package com.sankuai.merchant.h5;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.AbstractShareActivity;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.merchant.platform.fast.ActivityMonitor;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;

/**
 * 分享Activity，将分享结果回调给监听者，无监听者时上报分享渠道统计
 */
public class CustomShareActivity extends AbstractShareActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key under which the launcher stores the registry code. If the extra is missing,
     * getStringExtra yields null and that null is what findListener receives.
     */
    public static final String ShareListenerCode = "shareListenerCode";

    public CustomShareActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a loaded patch for this method, accessDispatch runs the patch
        // and the body is skipped. onCreate and share use the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b7a4589d59cf1687e6b5f9b2ba885dac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b7a4589d59cf1687e6b5f9b2ba885dac");
        } else {
            this.listener = null;
        }
    }

    /**
     * Set by onCreate. Its being null or not selects which branch of share() runs.
     */
    public ShareCallback listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5e8a96917c95ec728fb95a8bd0931d87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5e8a96917c95ec728fb95a8bd0931d87");
            return;
        }
        ActivityMonitor.monitor(this);
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(ShareListenerCode);
        // Looked up after super.onCreate, once per creation of the activity.
        listener = ListenerRegistry.getInstance().findListener(code);
    }

    @Override
    public void share(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus) {
        Object[] objArr = {shareType, shareStatus};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f4dc2d93d2e488f333bfe0d3a87cb94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f4dc2d93d2e488f333bfe0d3a87cb94");
        } else if (listener == null) {
            if (shareType.equals(IShareBase.ShareType.QQ)) {
                AnalyticsTracker.track("project_share_qq", "project_share_qq", null, "project_share_qq", null, null);
            } else if (shareType.equals(IShareBase.ShareType.WEIXIN_CIRCLE)) {
                AnalyticsTracker.track("project_share_friend", "project_share_friend", null, "project_share_friend", null, null);
            } else if (shareType.equals(IShareBase.ShareType.WEIXIN_FRIEDN)) {
                AnalyticsTracker.track("project_share_weixin", "project_share_weixin", null, "project_share_weixin", null, null);
            }
        } else {
            // Only COMPLETE reports true. CANCEL and every other status report false, and each has
            // its own message.
            if (shareStatus == OnShareListener.ShareStatus.COMPLETE) {
                listener.onResult(true, "share ok");
            } else if (shareStatus == OnShareListener.ShareStatus.CANCEL) {
                listener.onResult(false, "share cancel");
            } else {
                listener.onResult(false, "share error");
            }
        }
    }

    /**
     * The body is empty, so this class adds no share channels of its own.
     */
    @Override
    protected void addShareChannel(int i) {
    }
}
