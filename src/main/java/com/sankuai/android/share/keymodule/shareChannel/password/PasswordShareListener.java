/*
 * Wraps another share listener so that, when a share result arrives, any promote text ShareHelper
 * holds for the activity is read and cleared before the result is passed on. The activity is held
 * weakly, so a gone or finishing activity gets its text cleared but nothing displayed. The wrapped
 * listener, when non-null, is called either way.
 */
package com.sankuai.android.share.keymodule.shareChannel.password;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.ShareHelper;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

import java.lang.ref.WeakReference;

public class PasswordShareListener implements OnShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("523130580053d8838233bce649f23189");
    }

    /**
     * Weak so this listener does not keep the activity alive; get() may return null once the
     * activity is collected.
     */
    private WeakReference<Activity> activityRef;
    private OnShareListener shareListener;


    public PasswordShareListener(Activity activity, OnShareListener shareListener) {
        Object[] args = {activity, shareListener};
        ChangeQuickRedirect changeQuickRedirect = PasswordShareListener.changeQuickRedirect;
        // When PatchProxy reports a patch for this constructor, the call goes to the patch and
        // both fields are left unset.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7deddf680a21c5aeef5b5a687140b47d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7deddf680a21c5aeef5b5a687140b47d");
            return;
        }
        this.shareListener = shareListener;
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Shows the pending prompt text (if any) while the activity is still alive,
     * clears it, and then forwards the result to the wrapped listener.
     */
    @Override
    public void share(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus) {
        Object[] args = {shareType, shareStatus};
        ChangeQuickRedirect changeQuickRedirect = PasswordShareListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3839ca2d662f21d80ecdfcad0934f474",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3839ca2d662f21d80ecdfcad0934f474");
            return;
        }
        Activity activity = activityRef.get();
        // A missing or finishing activity gets no UI, but if it still exists its promote text is
        // cleared anyway.
        if (activity == null || activity.isFinishing()) {
            if (activity != null) {
                ShareHelper.clearPromoteText(activity);
            }
        } else {
            String promoteText = ShareHelper.getPromoteText(activity);
            // The text is read first and then cleared whether or not it is empty, so only
            // non-empty text reaches the widget below.
            ShareHelper.clearPromoteText(activity);
            if (!TextUtils.isEmpty(promoteText)) {
                new com.sankuai.meituan.android.ui.widget.a(activity, promoteText, -1).c();
            }
        }
        // Runs after the prompt handling whatever the activity state; a null wrapped listener
        // simply skips this step.
        if (shareListener != null) {
            shareListener.share(shareType, shareStatus);
        }
    }
}
