/*
 * Hosts the appeal history as two tabs, uncomplete and finished. Both are fragments in one
 * container and are switched by hiding one and showing the other, so each keeps its state. The
 * BaseUriActivity hooks findView and initBaseView bind the tab labels, wire their clicks and
 * create the fragments. initNavTab dereferences the labels, so findView must run first.
 * mCurrentFragment tracks the visible tab so each switch hides it, and results from started
 * screens refresh whichever list is visible.
 */
package com.sankuai.merchant.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.base.component.ui.BaseUriActivity;

public class AppealHistoryActivity extends BaseUriActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment now shown. It is set to the uncomplete fragment in createAppealFragment and
     * updated by each tab click.
     */
    public Fragment mCurrentFragment;
    public AppealFinishFragment mFinishFragment;
    public TextView mFinishText;
    public AppealUnCompleteFragment mUnCompleteFragment;
    public TextView mUnCompleteText;

    /**
     * Left empty, so this activity does nothing with the incoming URI.
     */
    @Override
    public void handleSafeUri() {
    }

    public AppealHistoryActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c776f7312560a6f83c9011d6af6fbb67", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c776f7312560a6f83c9011d6af6fbb67", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "2a69040c3c71b26ceb7f4c3a5ad02b18", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "2a69040c3c71b26ceb7f4c3a5ad02b18", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The layout must contain appeal_unComplete, appeal_finish and fragment_container, which
        // findView and createAppealFragment look up.
        setContentView(R.layout.comment_appeal_history);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), intent}, this, changeQuickRedirect, false, "8acc6ca5fa37b907b026843cbb716070", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), intent}, this, changeQuickRedirect, false, "8acc6ca5fa37b907b026843cbb716070", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Request codes 100 and 10 are treated alike. Result 11 refreshes only the uncomplete
        // list, and only if it is visible. Result 12 refreshes whichever list is visible, checking
        // uncomplete first; for example, request 10 with result 12 while the finished tab is shown
        // refreshes mFinishFragment. Any other codes get only the superclass call.
        if (i == 100 || i == 10) {
            if (i2 == 11) {
                if (!this.mUnCompleteFragment.isHidden()) {
                    this.mUnCompleteFragment.onRefresh();
                }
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

    @Override
    public void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a18896deafbb4fa1208c4e3ca2dfd1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a18896deafbb4fa1208c4e3ca2dfd1d", new Class[0], Void.TYPE);
            return;
        }
        // findViewById returns null for an id missing from the layout, which would make initNavTab
        // throw.
        this.mUnCompleteText = (TextView) findViewById(R.id.appeal_unComplete);
        this.mFinishText = (TextView) findViewById(R.id.appeal_finish);
    }

    @Override
    public void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ea093e53381ceb152361374d9b08dab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ea093e53381ceb152361374d9b08dab", new Class[0], Void.TYPE);
            return;
        }
        // initNavTab only attaches listeners and selects the first label, so it can run before the
        // fragments exist. The listeners check the fragment fields for null.
        initNavTab();
        createAppealFragment();
    }

    private void initNavTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9833575ab6a7013c479912d8587edc45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9833575ab6a7013c479912d8587edc45", new Class[0], Void.TYPE);
            return;
        }
        // The uncomplete label starts selected, matching createAppealFragment showing that
        // fragment first.
        this.mUnCompleteText.setSelected(true);
        this.mUnCompleteText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3cafeefa5caf17a68c40568bcbbdd507", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3cafeefa5caf17a68c40568bcbbdd507", new Class[]{View.class}, Void.TYPE);
                } else if (AppealHistoryActivity.this.mUnCompleteFragment != null && AppealHistoryActivity.this.mCurrentFragment != null) {
                    // commitAllowingStateLoss lets the switch go through even after state has been
                    // saved, but the change may then be lost if the activity is recreated.
                    AppealHistoryActivity.this.getSupportFragmentManager().beginTransaction().hide(AppealHistoryActivity.this.mCurrentFragment).show(AppealHistoryActivity.this.mUnCompleteFragment).commitAllowingStateLoss();
                    AppealHistoryActivity.this.mCurrentFragment = AppealHistoryActivity.this.mUnCompleteFragment;
                    AppealHistoryActivity.this.mUnCompleteText.setSelected(true);
                    AppealHistoryActivity.this.mFinishText.setSelected(false);
                }
            }
        });
        this.mFinishText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "33c1c81bba1b9537c459b1c6c2e042c4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "33c1c81bba1b9537c459b1c6c2e042c4", new Class[]{View.class}, Void.TYPE);
                } else if (AppealHistoryActivity.this.mFinishFragment != null && AppealHistoryActivity.this.mCurrentFragment != null) {
                    // Showing the finished fragment fires its onHiddenChanged(false), which logs
                    // the view and reloads its list.
                    AppealHistoryActivity.this.getSupportFragmentManager().beginTransaction().hide(AppealHistoryActivity.this.mCurrentFragment).show(AppealHistoryActivity.this.mFinishFragment).commitAllowingStateLoss();
                    AppealHistoryActivity.this.mCurrentFragment = AppealHistoryActivity.this.mFinishFragment;
                    AppealHistoryActivity.this.mUnCompleteText.setSelected(false);
                    AppealHistoryActivity.this.mFinishText.setSelected(true);
                }
            }
        });
    }

    private void createAppealFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50ec5108ce3fc191fbb93ef74f0d499d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50ec5108ce3fc191fbb93ef74f0d499d", new Class[0], Void.TYPE);
            return;
        }
        // New instances are made on every call, including after recreation.
        this.mUnCompleteFragment = AppealUnCompleteFragment.newInstance();
        this.mFinishFragment = AppealFinishFragment.newInstance();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Tabs restored after recreation are removed, so only the new pair stays in the container.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only the two tab types are removed, and any other fragments in the manager are left
            // in place.
            if (fragment instanceof AppealUnCompleteFragment || fragment instanceof AppealFinishFragment) {
                beginTransaction.remove(fragment);
            }
        }
        // Tags come from each instance's hashCode and so differ per instance, which means no fixed
        // tag finds them again. The fields hold the references.
        beginTransaction.add(R.id.fragment_container, this.mUnCompleteFragment, String.valueOf(this.mUnCompleteFragment.hashCode()));
        beginTransaction.add(R.id.fragment_container, this.mFinishFragment, String.valueOf(this.mFinishFragment.hashCode()));
        // Both fragments stay added, and the finished one starts hidden; its view is still
        // created, so its onViewCreated load runs before it is first shown.
        beginTransaction.hide(this.mFinishFragment);
        beginTransaction.show(this.mUnCompleteFragment);
        beginTransaction.commitAllowingStateLoss();
        // Set right away so the first tab click has a fragment to hide, even though the
        // transaction itself runs asynchronously.
        this.mCurrentFragment = this.mUnCompleteFragment;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33a14a8093cca6d4c67c6047b3a18b65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33a14a8093cca6d4c67c6047b3a18b65", new Class[0], Void.TYPE);
            return;
        }
        // Logged on every resume, before super.onResume().
        AnalyticsTracker.logPageView("merchant", this, "c_epozp93c");
        super.onResume();
    }
}
