/*
 * A pager activity that shows a list of parcelable images, taken from the launch intent or from
 * saved state, and tracks the page the user has selected. onCreate loads the list and the index,
 * closes the screen when the list is empty, and then calls initCustomData before
 * generateImagePreviewPagerAdapter, so subclasses can prepare state before the adapter is built.
 * The adapter's download clicks trigger the inherited storage-permission check. The list and the
 * current index are written back in onSaveInstanceState, so a recreated activity returns to the
 * same page.
 */
package com.sankuai.merchant.pictures.picupload.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.pictures.picupload.adapter.NetImagePreviewBasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class NetImagePreviewBaseActivity<T extends Parcelable> extends MTPermissionCheckActivity implements ViewPager.OnPageChangeListener {

    protected static final String KEY_IMAGE_LIST = "image_list";
    protected static final String KEY_CURRENT_LOCATION = "current_location";
    protected static final String KEY_WHOLE_COUNT = "whole_count";

    private static final String[] STORAGE_PERMISSIONS = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private TextView mImageTitle;
    private ViewPager mImageViewPager;
    private NetImagePreviewBasePagerAdapter<T> mImagePreviewPagerAdapter;

    private int mCurrentLocation;
    private int mWholeCount;
    protected ArrayList<T> mImageDataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pictures_activity_net_image_preview);

        mImageViewPager = (ViewPager) findViewById(R.id.image_view_pager);
        mImageTitle = (TextView) findViewById(R.id.image_preview_title);
        mImageViewPager.addOnPageChangeListener(this);

        Intent intent = getIntent();
        // Saved state takes priority over the intent extras, so after recreation the list and the
        // index come from onSaveInstanceState.
        Bundle bundle = savedInstanceState == null ? intent.getExtras() : savedInstanceState;
        mImageDataList = bundle.getParcelableArrayList(KEY_IMAGE_LIST);
        mCurrentLocation = bundle.getInt(KEY_CURRENT_LOCATION, 0);
        // The pager is looked up before this exit on purpose, because onDestroy still runs after
        // finish and uses mImageViewPager. The return also skips creating the adapter.
        if (CollectionUtils2.isEmpty(mImageDataList)) {
            finish();
            return;
        }
        // Only the upper bound is clamped here; for example, index 5 with three images becomes 2.
        if (mCurrentLocation > mImageDataList.size() - 1) {
            mCurrentLocation = mImageDataList.size() - 1;
        }
        // The whole count is not saved in onSaveInstanceState, so it is always read from the
        // launch intent, with a default of 1.
        mWholeCount = intent.getIntExtra(KEY_WHOLE_COUNT, 1);
        initCustomData(savedInstanceState);
        initPagerAdapter();
    }

    private void initPagerAdapter() {
        mImagePreviewPagerAdapter = generateImagePreviewPagerAdapter(mWholeCount);
        mImageViewPager.setAdapter(mImagePreviewPagerAdapter);
        mImageViewPager.setOffscreenPageLimit(1);
        // This call must follow setAdapter, because ViewPager ignores setCurrentItem while it has
        // no adapter.
        mImageViewPager.setCurrentItem(mCurrentLocation);
        mImagePreviewPagerAdapter.setDownloadListener(new NetImagePreviewBasePagerAdapter.DownloadClickListener() {
            @Override
            public void onDownloadRequested() {
                checkBasePermission(getString(R.string.pictures_download_need_permission), null, STORAGE_PERMISSIONS);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_IMAGE_LIST, mImageDataList);
        outState.putInt(KEY_CURRENT_LOCATION, mCurrentLocation);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Recording the page here is what lets onSaveInstanceState restore the page the user was
        // on.
        mCurrentLocation = i;
    }

    /**
     * Must be called only after onCreate has built the adapter, since notifyDataSetChanged is
     * called on it.
     */
    public void addImageDataList(List<T> imageDataList) {
        if (CollectionUtils2.isEmpty(imageDataList)) {
            return;
        }
        mImageDataList.addAll(imageDataList);
        mImagePreviewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Runs after the list and the index are loaded and before the adapter is built. It receives
     * null on a first launch.
     */
    public abstract void initCustomData(Bundle savedInstanceState);

    public abstract NetImagePreviewBasePagerAdapter<T> generateImagePreviewPagerAdapter(int wholeCount);

    @Override
    public void onDestroy() {
        // Removes the listener that onCreate registered.
        mImageViewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }
}
