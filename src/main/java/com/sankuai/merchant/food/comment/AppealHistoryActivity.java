/*
 * Shows a merchant's appeal records as two lists, unfinished and finished, held as two fragments
 * stacked in one container and switched by two tabs. initViews finds the tabs, then initData binds
 * their click handlers and adds both fragments. currentFragment records which fragment is showing,
 * so a tab click hides it, shows the chosen one and updates the tab selection. When a started
 * screen returns with request code 100 or 10, the visible list is refreshed according to the
 * result code.
 */
package com.sankuai.merchant.food.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.comment.appeal.AppealFinishFragment;
import com.sankuai.merchant.comment.appeal.AppealUnCompleteFragment;

/**
 * 申诉记录列表
 */
public class AppealHistoryActivity extends FoodBaseUriActivity {

    /**
     * Both fragments are created and added in initFragments and stay attached; only hide/show
     * decides which one the user sees.
     */
    private AppealUnCompleteFragment unCompleteFragment;
    private AppealFinishFragment finishFragment;
    /**
     * Null until initFragments runs, so the tab handlers ignore clicks that arrive before the
     * fragments exist.
     */
    private Fragment currentFragment;

    private TextView unCompleteTab;
    private TextView finishTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.activity_appeal_history);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从草稿页返回后刷新当前显示的列表
        if(requestCode==100 || requestCode==10 ) {
            // Result 11 refreshes only the unfinished list, and only while it is visible; a
            // visible finished list is left untouched.
            if(resultCode== 11 && !unCompleteFragment.isHidden()) {
                unCompleteFragment.onRefresh();
            }
            // Result 12 refreshes whichever list is visible: with the finished tab selected,
            // unCompleteFragment is hidden, so the else branch refreshes finishFragment.
            if(resultCode == 12) {
                if(!unCompleteFragment.isHidden()) {
                    unCompleteFragment.onRefresh();
                } else if(!finishFragment.isHidden() ) {
                    finishFragment.onRefresh();
                }
            }
        }
    }

    @Override
    protected void initViews() {
        unCompleteTab = (TextView) findViewById(ResIds.IdRes.appeal_unComplete);
        finishTab = (TextView) findViewById(ResIds.IdRes.appeal_finish);
    }

    @Override
    protected void initData() {
        // Listeners are bound before the fragments exist; the null checks inside the handlers
        // cover that gap.
        bindTabListeners();
        initFragments();
    }

    @Override
    protected void loadFromUri() {

    }

    private void bindTabListeners() {
        // Pre-selects the unfinished tab to match initFragments, which shows that list first.
        unCompleteTab.setSelected(true);
        unCompleteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unCompleteFragment != null && currentFragment != null) {
                    // 切换到未完成列表
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).show(unCompleteFragment)
                            .commit();
                    // Clicking the tab that is already selected hides and shows the same fragment,
                    // so nothing visibly changes.
                    currentFragment = unCompleteFragment;
                    unCompleteTab.setSelected(true);
                    finishTab.setSelected(false);
                }
            }
        });
        finishTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishFragment != null && currentFragment != null) {
                    // 切换到已完成列表
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).show(finishFragment)
                            .commit();
                    currentFragment = finishFragment;
                    unCompleteTab.setSelected(false);
                    finishTab.setSelected(true);
                }
            }
        });
    }

    private void initFragments() {
        unCompleteFragment = AppealUnCompleteFragment.newInstance();
        finishFragment = AppealFinishFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 移除重建时恢复的旧列表，避免与新添加的重叠
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment fragment : restored) {
                if (fragment instanceof AppealUnCompleteFragment || fragment instanceof AppealFinishFragment) {
                    transaction.remove(fragment);
                }
            }
        }
        // Each fragment's tag is its hash code turned into a string.
        transaction.add(ResIds.IdRes.fragment_container, unCompleteFragment,
                String.valueOf(unCompleteFragment.hashCode()));
        transaction.add(ResIds.IdRes.fragment_container, finishFragment, String.valueOf(finishFragment.hashCode()));
        // The finished list is added but hidden, so the unfinished list shows first and later tab
        // switches only toggle visibility and never recreate a fragment.
        transaction.hide(finishFragment);
        transaction.show(unCompleteFragment);
        transaction.commit();
        // Must match the transaction above so the first tab click hides the fragment that is
        // actually showing.
        currentFragment = unCompleteFragment;
    }
}
