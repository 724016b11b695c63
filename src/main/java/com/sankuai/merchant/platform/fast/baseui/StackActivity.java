/*
 * Shows one fragment at a time inside fl_content_container, each keyed by a string tag. switchTo
 * hides the current fragment and then either shows again the fragment already registered under the
 * new tag, or gets one from the subclass's createFragment and adds it, all in a single
 * transaction. Newly created fragments get an ActivityCallback that forwards their messages and
 * toolbar requests to this activity. currentTag and currentFragment record which fragment is on
 * screen.
 */
package com.sankuai.merchant.platform.fast.baseui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import android.support.v4.app.FragmentTransaction;
import unnamed.ConfigHolder5;

public abstract class StackActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor and given only to fragments that switchTo creates; a fragment
     * found already registered in the FragmentManager is not given it here.
     */
    public BaseFragment.ActivityCallback activityCallback;
    public BaseFragment currentFragment;
    public String currentTag;

    /**
     * Called only when no fragment is registered under the tag. It must not return null, because
     * switchTo then throws IllegalStateException before the transaction is committed.
     */
    public abstract BaseFragment createFragment(String tag);

    public StackActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 4007613)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 4007613);
        } else {
            this.activityCallback = new BaseFragment.ActivityCallback() {

                @Override // com.sankuai.merchant.platform.fast.baseui.BaseFragment.ActivityCallback
                public void sendMsgToActivity2(String action, ConfigHolder5 data, BaseFragment.ResultCallback2 callback) {
                    StackActivity.this.sendMsgToActivity(action, data, callback);
                }

                @Override // com.sankuai.merchant.platform.fast.baseui.BaseFragment.ActivityCallback
                public BaseToolBar getToolbar2() {
                    return StackActivity.this.getToolbar();
                }
            };
        }
    }

    @Override // com.sankuai.merchant.platform.fast.baseui.BaseActivity
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, redirect, 15576392) ? ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, 15576392)).intValue() : com.meituan.android.paladin.a.d(R.layout.baseui_stack_activity);
    }

    /** The name the screens use for {@link #switchTo(String)}. */
    public void showFragment(String tag) {
        switchTo(tag);
    }

    public void switchTo(String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 4957496)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 4957496);
            return;
        }
        String previousTag = this.currentTag;
        // Switching to the tag that is already current does nothing.
        if (previousTag == null || !previousTag.equals(tag)) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransactionBase = supportFragmentManager.beginTransaction();
            Fragment previousFragment = supportFragmentManager.findFragmentByTag(this.currentTag);
            if (previousFragment != null && !previousFragment.isHidden()) {
                fragmentTransactionBase.hide(previousFragment);
            }
            this.currentTag = tag;
            Fragment existingFragment = supportFragmentManager.findFragmentByTag(tag);
            if (existingFragment == null) {
                // Because a fragment is created only when the lookup finds none, each tag gets at
                // most one instance from here while that fragment stays in the manager.
                BaseFragment targetFragment = createFragment(tag);
                if (targetFragment != null) {
                    targetFragment.setTag(tag);
                    fragmentTransactionBase.add(R.id.fl_content_container, targetFragment, tag);
                    targetFragment.setOnGetToolBarCallBack(this.activityCallback);
                    this.currentFragment = targetFragment;
                } else {
                    throw new IllegalStateException("targetFragment is null");
                }
            } else {
                this.currentFragment = (BaseFragment) existingFragment;
                // It is shown again or attached again as needed, so a fragment hidden by an
                // earlier switch becomes visible.
                if (existingFragment.isHidden()) {
                    fragmentTransactionBase.show(existingFragment);
                }
                if (existingFragment.isDetached()) {
                    fragmentTransactionBase.attach(existingFragment);
                }
            }
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved, at the cost that this change may be lost if the activity is
            // restored.
            fragmentTransactionBase.commitAllowingStateLoss();
        }
    }

    /**
     * Empty by default; subclasses override it to handle messages that fragments send through
     * activityCallback.
     */
    public void sendMsgToActivity(String action, ConfigHolder5 data, BaseFragment.ResultCallback2 callback) {
    }
}
