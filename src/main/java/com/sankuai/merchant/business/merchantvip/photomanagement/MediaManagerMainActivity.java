/*
 * Hosts a two-tab media screen, with photos on the left tab and videos on the right, for the store
 * id read from the launch query. onCreate parses the query parameters and reuses fragments that
 * the fragment manager restored by tag, or creates new ones. It then builds the toolbar tab widget
 * if needed and selects the starting tab. The widget's listener turns tab index 0 or 1 into a
 * transaction that adds or shows one fragment, hides the other and records it as current. Activity
 * results are forwarded to that current fragment.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.business.merchantvip.photomanagement.fragment.PhotoManagerFragment;
import com.sankuai.merchant.business.merchantvip.video.VideoManagerFragment;
import com.sankuai.merchant.coremodule.ui.widget.PlatformTabWidget;

public class MediaManagerMainActivity extends BaseActivity {
    /**
     * Query key whose value picks the starting tab; only the value TAB_INDEX_VIDEO selects videos,
     * and anything else, including a missing value, falls back to photos.
     */
    private static final String KEY_TAB_INDEX = "tabIndex";
    private static final String TAB_INDEX_PHOTO = "0";
    private static final String TAB_INDEX_VIDEO = "1";
    /**
     * Tags under which the fragments are added, so onCreate can find them again after the activity
     * is recreated.
     */
    private static final String TAG_PHOTO_FRAGMENT = "photo_fragment_tag";
    private static final String TAG_VIDEO_FRAGMENT = "video_fragment_tag";

    private PhotoManagerFragment mPhotoFragment;
    private VideoManagerFragment mVideoFragment;
    /**
     * Fragment shown by the last tab transaction; it stays null until a tab has been shown.
     */
    private Fragment mCurrentFragment;
    private PlatformTabWidget mTabWidget;
    /**
     * -1 marks a missing or unparsable store id.
     */
    private int mPoiId = -1;
    private String currentTab = TAB_INDEX_PHOTO;
    private String mSource;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentTab = getQueryParameter(KEY_TAB_INDEX, TAB_INDEX_PHOTO);
        mSource = getQueryParameter("source", "");
        try {
            // A non-numeric value such as poiId=abc is caught below, leaving -1, which both
            // fragments then receive as is.
            mPoiId = Integer.parseInt(getQueryParameter("poiId", "-1"));
        } catch (NumberFormatException e) {
            mPoiId = -1;
        }
        // Reuse fragments restored by the fragment manager after recreation
        if(savedInstanceState != null) {
            mPhotoFragment = (PhotoManagerFragment)getSupportFragmentManager().findFragmentByTag(TAG_PHOTO_FRAGMENT);
            mVideoFragment = (VideoManagerFragment)getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        }
        // Without the lookup above, fresh instances would report isAdded false and be added next
        // to the restored ones under the same tags.
        if(mPhotoFragment == null) {
            mPhotoFragment = PhotoManagerFragment.newInstance(mPoiId);
        }
        if(mVideoFragment == null) {
            mVideoFragment = VideoManagerFragment.newInstance(mPoiId, mSource);
        }
        if(mTabWidget == null) {
            initToolbarTitleView();
        }
        // Index 1 is the right (video) tab and 0 the left (photo) tab, matching the listener's
        // switch.
        if(TAB_INDEX_VIDEO.equals(currentTab)) {
            mTabWidget.setCurrentTab(1);
        } else {
            mTabWidget.setCurrentTab(0);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.media_manager_main_layout;
    }

    @Override
    public void initToolbarTitleView() {
        mTabWidget = new PlatformTabWidget(this);
        mTabWidget.setForegroundGravity(Gravity.CENTER);
        // Wraps its width and fills the toolbar height, centered, with small top and bottom
        // margins set below.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(com.dianping.horai.R.dimen.dp_2);
        layoutParams.topMargin = getResources().getDimensionPixelOffset(com.dianping.horai.R.dimen.dp_2);
        mTabWidget.setLayoutParams(layoutParams);
        mTabWidget.setLeftTabText(getString(R.string.photomanagement_photo_tab_title));
        mTabWidget.setRightTabText(getString(R.string.photomanagement_video_tab_title));
        mTabWidget.setPlatformTabListener(new PlatformTabWidget.TabChangeListener() {
            @Override
            public void onTabChangeListener(int index) {
                // Indexes other than 0 and 1 fall through and change nothing.
                switch (index) {
                    case 0:
                        showLeftTab();
                        break;
                    case 1:
                        showRightTab();
                        break;
                }
            }
        });
        getToolbar().addView(mTabWidget);
    }

    private void showLeftTab() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Each fragment is added once under its tag and afterwards only shown or hidden, so
        // neither is recreated when switching tabs.
        if (mPhotoFragment.isAdded()) {
            ft.show(mPhotoFragment);
        } else {
            ft.add(R.id.media_main_layout, mPhotoFragment, TAG_PHOTO_FRAGMENT);
        }
        if (mVideoFragment.isAdded()) {
            ft.hide(mVideoFragment);
        }
        // Committing with state loss allowed avoids an exception if the switch happens after state
        // was saved, at the cost that such a change may not survive recreation.
        ft.commitAllowingStateLoss();
        mCurrentFragment = mPhotoFragment;
    }

    private void showRightTab() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mVideoFragment.isAdded()) {
            ft.show(mVideoFragment);
        } else {
            ft.add(R.id.media_main_layout, mVideoFragment, TAG_VIDEO_FRAGMENT);
        }
        if (mPhotoFragment.isAdded()) {
            ft.hide(mPhotoFragment);
        }
        ft.commitAllowingStateLoss();
        mCurrentFragment = mVideoFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The type check also skips the case where no tab has been shown yet and mCurrentFragment
        // is still null.
        if (mCurrentFragment instanceof PhotoManagerFragment || mCurrentFragment instanceof VideoManagerFragment) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
