/*
 * Hosts two appeal lists in a single container, switched by two tab TextViews. Both fragments are
 * added when the activity is created, with the uncompleted list shown and the finished list
 * hidden. Switching hides and shows them instead of replacing them, so each keeps its view and
 * state. mCurrentFragment records which one is showing, and the tabs' selected flags follow it.
 * findView must run before initBaseView because the tab listeners attach to the views it finds.
 * Some activity results refresh the visible list, and each resume records a page view. Every
 * method runs the same PatchProxy guard, which can dispatch elsewhere and skip the body.
 */
package com.sankuai.merchant.comment.appeal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

public class AppealHistoryActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment on screen; a tab click hides it before showing its own fragment, and does
     * nothing while it is still null.
     */
    public Fragment mCurrentFragment;
    public AppealFinishFragment mFinishFragment;
    public TextView mFinishText;
    public AppealUnCompleteFragment mUnCompleteFragment;
    public TextView mUnCompleteText;

    static {
        com.meituan.android.paladin.b.a("b5fcb69627086e745f41893042c5548b");
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d7f218033e4f02303bfb7fa80069bbda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d7f218033e4f02303bfb7fa80069bbda");
            return;
        }
        super.onCreate(bundle);
        findView();
        initBaseView();
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The layout id is returned through the same static b.a call used in the class
        // initializer, not used raw.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b598eb65580ff724ef10351997831818", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b598eb65580ff724ef10351997831818")).intValue() : com.meituan.android.paladin.b.a(R.layout.comment_appeal_history);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4b857244e16cc64199dc216a984a5494", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4b857244e16cc64199dc216a984a5494");
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Only request codes 100 and 10 are handled here; any other code gets just the super call.
        // Both fragment fields are dereferenced without null checks, which relies on onCreate
        // having run createAppealFragment. Result 11 refreshes only the uncompleted list and only
        // while it is visible, so request 100 with result 11 while the finished tab shows
        // refreshes nothing. Result 12 refreshes whichever list is visible, checking the
        // uncompleted one first; request 10 with result 12 on the finished tab calls
        // mFinishFragment.onRefresh().
        if (i == 100 || i == 10) {
            if (i2 == 11 && !this.mUnCompleteFragment.isHidden()) {
                this.mUnCompleteFragment.onRefresh();
            }
            if (i2 == 12) {
                if (!this.mUnCompleteFragment.isHidden()) {
                    this.mUnCompleteFragment.onRefresh();
                } else if (!this.mFinishFragment.isHidden()) {
                    this.mFinishFragment.onRefresh();
                }
            }
        }
    }

    private void findView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b2d75a984cf87efa727ab863bc3c448c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b2d75a984cf87efa727ab863bc3c448c");
            return;
        }
        // Sets the title, then keeps both tab views, which initNavTab needs before it adds
        // listeners.
        setTitleText(getString(R.string.appeal_history_title));
        this.mUnCompleteText = (TextView) findViewById(R.id.appeal_unComplete);
        this.mFinishText = (TextView) findViewById(R.id.appeal_finish);
    }

    private void initBaseView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5385961e78abb70819a2d5f7c23725aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5385961e78abb70819a2d5f7c23725aa");
            return;
        }
        initNavTab();
        createAppealFragment();
    }

    private void initNavTab() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7238366b5eecd7cf36e6850f23e69187", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7238366b5eecd7cf36e6850f23e69187");
            return;
        }
        // Starts selected to match createAppealFragment, which shows the uncompleted list first.
        this.mUnCompleteText.setSelected(true);
        this.mUnCompleteText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "893a6e762953aa731cb525f55d70a574", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "893a6e762953aa731cb525f55d70a574");
                } else if (mUnCompleteFragment != null && mCurrentFragment != null) {
                    // Hide and show go in one transaction so both lists are never visible
                    // together; clicking the tab already selected hides and re-shows the same
                    // fragment, leaving it visible. commitAllowingStateLoss lets this commit even
                    // after state is saved, and the change may then be lost if the activity is
                    // restored.
                    getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).show(mUnCompleteFragment).commitAllowingStateLoss();
                    // Updated at once so the next tab click hides this fragment.
                    mCurrentFragment = mUnCompleteFragment;
                    mUnCompleteText.setSelected(true);
                    mFinishText.setSelected(false);
                }
            }
        });
        this.mFinishText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f1dbe528a4c310bb6bcfbfe43d7f2b26", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f1dbe528a4c310bb6bcfbfe43d7f2b26");
                } else if (mFinishFragment != null && mCurrentFragment != null) {
                    // Mirrors the uncompleted tab's handler; the selected flags flip the other
                    // way.
                    getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).show(mFinishFragment).commitAllowingStateLoss();
                    mCurrentFragment = mFinishFragment;
                    mUnCompleteText.setSelected(false);
                    mFinishText.setSelected(true);
                }
            }
        });
    }

    private void createAppealFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bb0e02dd44c92be33705f35b4af71c9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bb0e02dd44c92be33705f35b4af71c9b");
            return;
        }
        // Fresh instances are created every time, even when the activity is recreated with saved
        // fragments.
        this.mUnCompleteFragment = AppealUnCompleteFragment.newInstance();
        this.mFinishFragment = AppealFinishFragment.newInstance();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // After recreation the FragmentManager may already hold earlier instances of both list
        // types, which the fields no longer point at; removing them in this same transaction keeps
        // the container from stacking old and new copies. The null check covers getFragments
        // returning null.
        List<Fragment> restoredFragments = getSupportFragmentManager().getFragments();
        if (restoredFragments != null) {
            for (Fragment fragment : restoredFragments) {
                if (fragment instanceof AppealUnCompleteFragment || fragment instanceof AppealFinishFragment) {
                    beginTransaction.remove(fragment);
                }
            }
        }
        // Each tag is the instance's hashCode, so tags change with every instance; restored
        // fragments are found by type above, not by tag.
        beginTransaction.add(R.id.fragment_container, this.mUnCompleteFragment, String.valueOf(this.mUnCompleteFragment.hashCode()));
        beginTransaction.add(R.id.fragment_container, this.mFinishFragment, String.valueOf(this.mFinishFragment.hashCode()));
        // The finished list is added hidden, but its view is still created, so its onViewCreated
        // loads data now; showing it later through its tab triggers onHiddenChanged(false) and a
        // second load.
        beginTransaction.hide(this.mFinishFragment);
        beginTransaction.show(this.mUnCompleteFragment);
        beginTransaction.commitAllowingStateLoss();
        // Set right away even though the commit runs later, so tab clicks can hide it without
        // waiting.
        this.mCurrentFragment = this.mUnCompleteFragment;
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d8949d1e65f9730ef5bfbc681562e35f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d8949d1e65f9730ef5bfbc681562e35f");
            return;
        }
        // Tracked before super.onResume on every resume, including the return from a screen
        // launched for a result.
        AnalyticsTracker.trackPageView("merchant", this, "c_epozp93c");
        super.onResume();
    }
}
