/*
 * Hosts the message feedback screen. On creation it sets the title from a string resource and asks
 * StackActivity to show the fragment tagged "feed_back". StackActivity then gets that fragment
 * through createFragment.
 */
package com.sankuai.merchant.business.setting.feedback;

import android.os.Bundle;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;
import com.sankuai.merchant.platform.fast.baseui.StackActivity;

public class MessageFeedBackActivity extends StackActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4374504592372748144L);
    }

    /**
     * The tag is not inspected: without a patch redirect, each call returns a new
     * MessageFeedBackFragment.
     */
    @Override
    public BaseFragment createFragment(String tag) {
        Object[] params = {tag};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return (PatchProxy.isSupport(params, this, redirect, 1820165)) ? (BaseFragment) PatchProxy.accessDispatch(params, this, redirect, 1820165) : new MessageFeedBackFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] params = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 14361400)) {
            PatchProxy.accessDispatch(params, this, redirect, 14361400);
            return;
        }
        // super.onCreate must run before the title is set and a fragment is shown, so that the
        // base activity is initialised first.
        super.onCreate(bundle);
        setTitleText(getString(R.string.setting_message_feedback));
        showFragment("feed_back");
    }
}
