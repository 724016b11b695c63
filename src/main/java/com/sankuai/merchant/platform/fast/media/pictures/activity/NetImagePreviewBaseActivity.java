/*
 * Generic base screen that pages through a list of parcelable images in a ViewPager, leaving the
 * adapter and any extra setup to subclasses. onCreate inflates the layout and reads the image
 * list, start index and back flag, taking them from saved state if present and from intent extras
 * otherwise. It finishes at once on an empty list; otherwise it calls onPrepare and then builds
 * the pager through createAdapter. The visible page is tracked by the page-change listener and
 * saved with the list and flag in onSaveInstanceState, so a recreated screen reopens on the same
 * page. When the adapter fires its callback, storage read and write permissions are requested with
 * a rationale.
 */
package com.sankuai.merchant.platform.fast.media.pictures.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePagerAdapter;
import unnamed.ListUtils;

/**
 * 图片预览
 */

public abstract class NetImagePreviewBaseActivity<T extends Parcelable> extends MTPermissionCheckActivity implements ViewPager.OnPageChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewPager viewPager;
    /**
     * Comes from the bundle in onCreate. The subclass hands this same list to its adapter, and
     * addImages appends to it in place.
     */
    public ArrayList<T> imageList;
    /**
     * Starts as the saved or requested page, then follows onPageSelected so that
     * onSaveInstanceState stores the page last shown.
     */
    public int currentIndex;
    public boolean needBack;
    public ImageView closeButton;
    public BasePagerAdapter<T> adapter;
    /**
     * Taken only from the intent, with a default of 1 when the extra is absent.
     */
    public int wholeCount;
    public static final String[] permissions;

    static {
        // These are the permissions requested when the adapter's onDone callback fires.
        permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    public NetImagePreviewBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6667589)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6667589);
            return;
        }
        // Stays false until onCreate reads need_back from the bundle.
        needBack = false;
    }

    public static String[] getPermissions() {
        return NetImagePreviewBaseActivity.permissions;
    }

    /**
     * Called in onCreate after the list, index and flag are loaded and before the adapter exists.
     * savedInstanceState is null on first launch.
     */
    public abstract void onPrepare(Bundle savedInstanceState);

    /**
     * Called once per onCreate from setupViewPager, with the count from the intent.
     */
    public abstract BasePagerAdapter<T> createAdapter(int wholeCount);

    private void setupViewPager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11450775)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11450775);
            return;
        }
        // The adapter must be attached before setCurrentItem so the start index has pages to
        // select. An offscreen limit of 1 keeps one neighbour page on each side.
        adapter = createAdapter(wholeCount);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(currentIndex);
        // The listener is set after the adapter is built. onDone shows the rationale string and
        // asks for the storage permissions.
        adapter.setListener(new BasePagerAdapter.Callback2() {
            @Override
            public void onDone() {
                requestPermissionsWithRationale(getString(R.string.pictures_download_need_permission), null, getPermissions());
            }
        });
    }

    /**
     * Precondition: onCreate must already have created the adapter and loaded imageList. A null or
     * empty argument changes nothing.
     */
    public void addImages(List<? extends T> pictures) {
        if (PatchProxy.isSupport(new Object[]{pictures}, this, changeQuickRedirect, 11099845)) {
            PatchProxy.accessDispatch(new Object[]{pictures}, this, changeQuickRedirect, 11099845);
            return;
        }
        if (!ListUtils.isEmpty(pictures)) {
            //平时是覆盖 需增加时，调用此方法
            imageList.addAll(pictures);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6033238)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6033238);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.pictures_activity_net_image_preview));
        viewPager = (ViewPager) findViewById(R.id.image_view_pager);
        closeButton = (ImageView) findViewById(R.id.iv_net_image_close);
        viewPager.addOnPageChangeListener(this);
        Intent i = getIntent();
        // Saved state wins over intent extras. After recreation, the list and index therefore come
        // from the last onSaveInstanceState, which writes the same keys.
        Bundle data = savedInstanceState == null ? i.getExtras() : savedInstanceState;
        imageList = data.getParcelableArrayList("image_list");
        currentIndex = data.getInt("current_location", 0);
        needBack = data.getBoolean("need_back");
        // On an empty list the activity finishes before onPrepare, the adapter and the close
        // listener are set up.
        if (ListUtils.isEmpty(imageList)) {
            finish();
            return;
        }
        // Only the upper bound is clamped here. With 3 images, a saved index of 5 becomes 2.
        currentIndex = currentIndex > imageList.size() - 1 ? imageList.size() - 1 : currentIndex;
        wholeCount = i.getIntExtra("whole_count", 1);
        onPrepare(savedInstanceState);
        setupViewPager();
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9413089)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9413089);
            return;
        }
        // The listener is removed to match the addOnPageChangeListener call in onCreate. viewPager
        // is always set by then, even when onCreate finished early.
        viewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentIndex in step with swipes so that a saved state restores the page the user
        // was on.
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 10990180)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 10990180);
            return;
        }
        super.onSaveInstanceState(outState);
        // Uses the same keys as the intent extras, so onCreate reads either bundle with the same
        // code. whole_count is not saved and is reread from the intent.
        outState.putParcelableArrayList("image_list", imageList);
        outState.putInt("current_location", currentIndex);
        outState.putBoolean("need_back", needBack);
    }
}
