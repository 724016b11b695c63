/*
 * Hosts the feedback overview. onCreate sets the layout and starts the info loader, whose
 * callbacks call showFragment to place a single or multi fragment in the container. reload
 * restarts that same loader.
 */
package com.sankuai.meituan.merchant.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.view.View;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.FeedbackManageInfo;
import com.sankuai.meituan.merchant.model.FeedbackManageInfo;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

public class FeedbackActivity extends BaseActivity {

    @InjectView(R.id.load)
    LoadView mLoad;

    LoaderManager.LoaderCallbacks<ApiResponse<FeedbackManageInfo>> loaderCallbacks = new FeedbackActivity$1(this);

    /**
     * Shows the empty state when both items are null. Otherwise it reuses a fragment already added
     * under the tag, creating one only when none exists: the single type for tag_01 and the multi
     * type for any other tag. A reused fragment is shown without receiving the new item.
     */
    public void showFragment(String tag, FeedbackManageInfo.Single item, FeedbackManageInfo.Multi multiItem) {
        if(item == null && multiItem == null) {
            mLoad.showNone();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment currentFragment = fragmentManager.findFragmentByTag(tag);
        if (currentFragment == null) {
            if (tag.equals("tag_01")) {
                currentFragment = FeedbackSingleFragment.newInstance(item);
            } else {
                currentFragment = FeedbackMultiFragment.newInstance(multiItem);
            }
            // replace removes whatever fragment the container held, so switching between tag_01
            // and tag_02 swaps one fragment for the other.
            ft.replace(R.id.fragmentContainer, currentFragment, tag);
        }

        ft.show(currentFragment);
        // commit schedules the transaction, so the fragment appears after this method returns
        // rather than during it.
        ft.commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        startLoader(loaderCallbacks);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void reload(View view) {
        startLoader(loaderCallbacks);
    }
}
