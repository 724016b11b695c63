/*
 * Activity that keeps one visible BaseFragment at a time in fl_content_container of
 * baseui_stack_activity and switches between fragments by string tag. showFragment hides the
 * current fragment, then either shows the one already registered under the new tag or asks the
 * subclass's getFragment for a new one, and records the result in mCurrentTag and
 * mCurrentFragment. Fragments are hidden rather than removed, so each keeps its state, and
 * getFragment runs once per tag while the fragment manager still holds that fragment.
 */
package com.sankuai.merchant.baseui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public abstract class StackActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String mCurrentTag;

    private BaseFragment mCurrentFragment;

    private BaseFragment.ToolBarCallback mOnGetToolBarCallBack;

    public StackActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "944fe18cd0893963e1bdb3601123f05a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "944fe18cd0893963e1bdb3601123f05a", new Class[0], Void.TYPE);
        } else {
            // One shared callback instance is handed to every fragment this activity creates.
            mOnGetToolBarCallBack = new BaseFragment.ToolBarCallback() {

            };
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.baseui_stack_activity;
    }

    /**
     * Factory for tags the fragment manager does not hold yet; returning null makes showFragment
     * throw IllegalStateException.
     */
    public abstract BaseFragment getFragment(String tag);

    public BaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public String getCurrentTag() {
        return mCurrentTag;
    }

    public void showFragment(String fragmentTag) {
        if (PatchProxy.isSupport(new Object[]{fragmentTag}, this, changeQuickRedirect, false, "b681f63ae952b3020e906e00c1e8c311", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentTag}, this, changeQuickRedirect, false, "b681f63ae952b3020e906e00c1e8c311", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Showing the tag that is already current is a no-op, so no empty transaction gets
        // committed.
        if (mCurrentTag != null && mCurrentTag.equals(fragmentTag)) {
            return;
        }

        android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();


        Fragment oldFragment = manager.findFragmentByTag(mCurrentTag);
        // The null check also covers the first call, when no fragment is current yet.
        if (oldFragment != null && !oldFragment.isHidden()) {
            ft.hide(oldFragment);
        }

        mCurrentTag = fragmentTag;
        Fragment newFragment = manager.findFragmentByTag(fragmentTag);
        if (newFragment == null) {
            BaseFragment baseFragment = getFragment(fragmentTag);
            if (baseFragment == null) {
                throw new IllegalStateException("targetFragment is null");
            }
            baseFragment.setTag(fragmentTag);
            ft.add(R.id.fl_content_container, baseFragment, fragmentTag);
            baseFragment.setToolBarCallback(mOnGetToolBarCallBack);
            mCurrentFragment = baseFragment;
        } else {
            // A fragment already registered under this tag must be a BaseFragment, or the cast
            // throws.
            mCurrentFragment = (BaseFragment) newFragment;
            if (newFragment.isHidden()) {
                ft.show(newFragment);
            }
            // A fragment can be hidden, detached or both, so each check undoes its own state
            // independently.
            if (newFragment.isDetached()) {
                ft.attach(newFragment);
            }
        }
        // commitAllowingStateLoss still commits after the activity's state is saved, so the switch
        // may be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    public void handleFragmentMsg(String tag, FragmentMessage message, BaseFragment.FragmentListener listener) {

    }
}
