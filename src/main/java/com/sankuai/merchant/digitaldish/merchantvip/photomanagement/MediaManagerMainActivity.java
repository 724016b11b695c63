/*
 * Hosts a photo tab and a video tab in one screen, swapping two fragments in media_main_layout
 * through a tab widget placed in the toolbar. onCreate reads tabIndex, source and poiId from query
 * parameters, posts poiId to a shared MediaViewModel and observes it to keep poiId updated. After
 * recreation, fragments already restored under their tags are reused, and otherwise new ones are
 * built. selectTab builds the widget lazily and sets its tab, while the widget's listener sends
 * user choices to switchTab. Activity results go to the visible fragment, and finish waits for the
 * video fragment's callback.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.fragment.PhotoManagerFragment;
import com.sankuai.merchant.digitaldish.merchantvip.util.MediaViewModel;
import com.sankuai.merchant.digitaldish.merchantvip.video.VideoManagerFragment;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.BaseToolBar;
import com.sankuai.merchant.platform.fast.widget.PlatformTabWidget;

import android.support.v4.app.FragmentTransaction;
import android.arch.lifecycle.Observer;

public class MediaManagerMainActivity extends BaseActivity {
    /**
     * Set only by showPhotoFragment and showVideoFragment, so it stays null until a tab has been
     * shown.
     */
    public Fragment currentFragment;
    public PhotoManagerFragment photoFragment;
    public VideoManagerFragment videoFragment;
    public PlatformTabWidget tabWidget;

    public MediaViewModel viewModel;
    /**
     * "1" selects the video tab, and any other value, including the "0" default, selects the photo
     * tab.
     */
    public String tabIndex = "0";
    /**
     * Starts at "-1" when the query has no poiId, and is later overwritten by the view model's
     * LiveData value.
     */
    public String poiId = "-1";
    public String source;

    static {
        com.meituan.android.paladin.a.c(-2096352583978203511L);
    }

    @Override
    public int getContentViewLayoutId() {
        return com.meituan.android.paladin.a.d(R.layout.media_manager_main_layout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setToolBarStyle(BaseToolBar.ToolbarStyle.STYLE_GRAY);
        tabIndex = this.getQueryParameter("tabIndex", "0");
        source = this.getQueryParameter("source", "");
        try {
            poiId = this.getQueryParameter("poiId", "-1");
        } catch (NumberFormatException exception) {
            poiId = "-1";
        }
        // If this is skipped, viewModel stays null, observeViewModel returns at once and syncPoiId
        // never changes poiId.
        if (!getSupportFragmentManager().isDestroyed()) {
            viewModel = ViewModelProviders.of(this).get(MediaViewModel.class);
            viewModel.postMedia(poiId);
        }
        // After recreation the fragment manager has already restored fragments under these tags,
        // so reusing them keeps a second copy from being added to media_main_layout.
        if (savedInstanceState != null) {
            photoFragment = (PhotoManagerFragment) getSupportFragmentManager().findFragmentByTag("photo_fragment_tag");
            videoFragment = (VideoManagerFragment) getSupportFragmentManager().findFragmentByTag("video_fragment_tag");
        }
        if (photoFragment == null) {
            photoFragment = PhotoManagerFragment.newInstance(poiId);
        }
        if (videoFragment == null) {
            videoFragment = VideoManagerFragment.newInstance(poiId, source);
        }
        // Both fragments must be non-null by now, because the show methods call isAdded on each of
        // them.
        selectTab();
        observeViewModel();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the tab is re-read here, so poiId, source and the fragments keep their earlier
        // values.
        tabIndex = this.getQueryParameter("tabIndex", "0");
        selectTab();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null currentFragment fails both instanceof checks, so results that arrive before any
        // tab is shown are dropped.
        if (currentFragment instanceof PhotoManagerFragment || currentFragment instanceof VideoManagerFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Index 0 shows photos and 1 shows videos, matching the left and right tab texts, while any
     * other index changes nothing.
     */
    private void switchTab(int index) {
        switch (index) {
            case 0:
                showPhotoFragment();
                break;
            case 1:
                showVideoFragment();
                break;
        }
    }

    private void onPhotoRightClick(View view) {
        if (photoFragment != null) {
            photoFragment.goToPictureTemplate();
        }
    }

    private void onVideoRightClick(View view) {
        if (videoFragment != null) {
            videoFragment.onClickMadeVideo();
        }
    }

    /**
     * The callback argument only has to be non-null, and the value stored is read again from the
     * LiveData itself.
     */
    private void syncPoiId(String poiId) {
        if (poiId != null && viewModel != null && viewModel.getMediaLiveData() != null &&  viewModel.getMediaLiveData().getValue() != null) {
            this.poiId = viewModel.getMediaLiveData().getValue();
        }
    }

    private void showPhotoFragment() {
        // The old right view is recoloured before it is replaced, and the cast assumes the
        // toolbar's right view is a TextView.
        TextView textView = (TextView) getToolbar().getRightView();
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color_FE8C00));
        }
        getToolbar().setRightView("图片模板（新）", BaseToolBar.RightStyle.HIGHLIGHT, view -> {
            onPhotoRightClick(view);
        });
        // The first display adds the fragment under the tag that onCreate looks up, and later
        // displays only show it; the other fragment is hidden only if it was ever added.
        FragmentTransaction transactionBase = getSupportFragmentManager().beginTransaction();
        if (photoFragment.isAdded()) {
            transactionBase.show(photoFragment);
        } else {
            transactionBase.add(R.id.media_main_layout, photoFragment, "photo_fragment_tag");
        }
        if (videoFragment.isAdded()) {
            transactionBase.hide(videoFragment);
        }
        // Allowing state loss lets the switch run even after state is saved, but such a switch may
        // not survive recreation.
        transactionBase.commitAllowingStateLoss();
        currentFragment = photoFragment;
    }

    /**
     * Mirrors showPhotoFragment with the roles swapped and the plain right-button style.
     */
    private void showVideoFragment() {
        TextView textView = (TextView) getToolbar().getRightView();
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color_222333));
        }
        getToolbar().setRightView("制作视频", BaseToolBar.RightStyle.NORMAL, view -> {
            onVideoRightClick(view);
        });
        FragmentTransaction transactionBase = getSupportFragmentManager().beginTransaction();
        if (videoFragment.isAdded()) {
            transactionBase.show(videoFragment);
        } else {
            transactionBase.add(R.id.media_main_layout, videoFragment, "video_fragment_tag");
        }
        if (photoFragment.isAdded()) {
            transactionBase.hide(photoFragment);
        }
        transactionBase.commitAllowingStateLoss();
        currentFragment = videoFragment;
    }

    private void observeViewModel() {
        if (viewModel == null) {
            return;
        }
        // The observer is tied to this activity's lifecycle, so it is removed automatically when
        // the activity is destroyed.
        viewModel.getMediaLiveData().observe(this, (Observer<String>) poiId -> {
            syncPoiId(poiId);
        });
    }

    private void selectTab() {
        // Each call to initToolbarTitleView adds a new widget to the toolbar, so the widget is
        // built only once and onNewIntent reuses it.
        if (tabWidget == null) {
            initToolbarTitleView();
        }
        // For example, tabIndex "1" gives tab 1 (video), while "0", "2" or "" give tab 0 (photo).
        if ("1".equals(tabIndex)) {
            tabWidget.setCurrentTab(1);
        } else {
            tabWidget.setCurrentTab(0);
        }
    }

    public void setTitleRightViewVisible(boolean visible) {
        if (getTitleRightView() != null) {
            if (visible) {
                getTitleRightView().setVisibility(View.VISIBLE);
            } else {
                getTitleRightView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches to the photo tab and sets the photo fragment's main photo mode to 1.
     */
    public void resetToPhotoMode() {
        // Each check skips its step if that object is still null.
        if (tabWidget != null) {
            tabWidget.setCurrentTab(0);
        }
        if (photoFragment != null) {
            photoFragment.switchMainPhotoMode(1);
        }
    }

    @Override
    public void finish() {
        // Closing is left to the video fragment, and the activity finishes only when that fragment
        // runs the callback.
        if (videoFragment != null) {
            videoFragment.onFinish(() -> {
                finishActivity();
            }
            );
        } else {
            super.finish();
        }
    }

    /**
     * Calling super.finish directly avoids the overridden finish, which would hand control back to
     * the video fragment again.
     */
    private void finishActivity() {
        super.finish();
    }

    @Override
    public void initToolbarTitleView() {
        // Nothing here checks for an existing widget, so every call adds one more tab widget to
        // the toolbar.
        tabWidget = new PlatformTabWidget(this);
        tabWidget.setForegroundGravity(Gravity.CENTER);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        tabWidget.setLayoutParams(layoutParams);
        tabWidget.setLeftTabText(getString(R.string.photomanagement_photo_tab_title));
        tabWidget.setRightTabText(getString(R.string.photomanagement_video_tab_title));
        tabWidget.setPlatformTabListener(index -> {
            switchTab(index);
        });
        getToolbar().addView(tabWidget);
    }

    /**
     * Returns null until one of the show methods has run.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

}
