/*
 * Hosts image picking. A header bar holds a back control and a galleries button. A bucket-list
 * panel, filled by ImageBucketFragment, opens over a content area that shows one
 * ImageGridFragment. On a fresh start, the recent-images grid opens, but only when storage
 * permission is held. Callers then open other buckets through openBucket and end the pick through
 * finishPick or cancelPick. mBucketId records which bucket the grid currently shows, so reopening
 * the same one only hides the panel. The panel's visibility is toggled by the galleries button,
 * the back key and touches outside it, and the header's image back button is shown whenever the
 * panel is hidden.
 */
package com.sankuai.xm.imui.imagepick;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.permission.PermissionUtils;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.util.IMUILog;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.theme.Theme;
import com.sankuai.xm.imui.theme.ThemeManager;

/**
 * 图片选择界面
 */
public class ImagePickActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bucket id that stands for the recent-images grid opened by openPercentBucket; openBucket
     * compares against the same field.
     */
    public static final String PERCENT_IMAGE_BUCKET_ID = "percent_image_bucket_id";
    public static final int PERCENT_IMAGE_MAX_COUNT = 30;

    /**
     * Id of the bucket whose grid is in the content area; it is null until the first grid opens.
     */
    public String mBucketId;
    private DefaultTitleBarAdapter titleBar;
    /**
     * Selection limit read from the launching Intent and passed to every ImageGridFragment this
     * activity creates.
     */
    private int limit;

    public ImagePickActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4edba97a4196ddc5f068acec173398f0", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4edba97a4196ddc5f068acec173398f0", new Class[]{}, Void.TYPE);
            return;
        }

        // A new instance, including one created on recreation, starts with no bucket recorded, so
        // the next open call always replaces the grid.
        mBucketId = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e908f14cd88ead4b78fe538a90278bf2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e908f14cd88ead4b78fe538a90278bf2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.xm_sdk_activity_image_picker);
        //设置TitleBar
        ViewGroup titleBarContainer = (ViewGroup) findViewById(R.id.fragment_toolbar);
        // titleBar must exist before initTitleBar runs, because setTitle and showBackButton do
        // nothing while it is null.
        titleBar = new DefaultTitleBarAdapter();
        //设置TitleBar的生命周期开始
        titleBar.onAttach(this);
        //创建TitleBar的View
        titleBar.createView(this, titleBarContainer);
        //初始化TitleBar
        initTitleBar();

        // The "limit" extra defaults to 1 when the caller does not supply it.
        limit = getIntent().getIntExtra("limit", 1);

        // On recreation, the fragment manager restores the bucket-list fragment, so adding it
        // again would create a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_img_bucket, new ImageBucketFragment())
                    .commit();
        }

        // The check runs after the bucket-list transaction is committed, so on denial the activity
        // finishes with that fragment already queued and no result set.
        if (!PermissionUtils.checkSelfStoragePermission(this)) {
            IMUILog.e("ImagePickActivity::onCreate::permission deny.");
            finish();
            return;
        }

        // On recreation the fragment manager restores the current grid, so only a fresh start
        // opens the recent-images grid.
        if (savedInstanceState == null) {
            openPercentBucket();
        }

        //初始化Theme
        initTheme();
    }

    /**
     * Builds the header: a galleries text button that toggles the bucket panel, a text back button
     * that cancels the pick, and the recent-images title.
     */
    private void initTitleBar() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a544b538e9c142a7fba03ae2b1a406d0", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a544b538e9c142a7fba03ae2b1a406d0", new Class[]{}, Void.TYPE);
            return;
        }

        // 右侧文字按钮–相册
        titleBar.showRightTextButton();
        titleBar.setRightTextButtonText(R.string.xm_sdk_image_pick_galleries);
        // 返回按钮
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5eefba777d8c8751a57e81c1d409e320", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5eefba777d8c8751a57e81c1d409e320", new Class[]{View.class}, Void.TYPE);
                } else {
                    cancelPick();
                }
            }
        });
        // 右侧文字按钮点击事件——相册展示图库列表
        titleBar.setRightTextButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ff049df83f0a28b6e46bad0c54de020b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ff049df83f0a28b6e46bad0c54de020b", new Class[]{View.class}, Void.TYPE);
                } else {
                    showImageBucketList();
                }
            }
        });


        setTitle(R.string.xm_sdk_image_pick_recent_images);
        titleBar.showTextBack();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "f064ed03f4eaba6ba093f618946e0561", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "f064ed03f4eaba6ba093f618946e0561", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }

        View view = findViewById(R.id.rl_img_bucket);

        final int eventX = (int) ev.getRawX();
        final int eventY = (int) ev.getRawY();
        final View content = findViewById(R.id.content);
        // The offset is the display height minus the content view's height. It turns raw screen Y
        // into the coordinate space of the panel's parent. For example, with a 1920 display and
        // 1700 content, the offset is 220, so a touch at rawY 500 is tested at 280.
        int statusBarHeight = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight() - content.getHeight();
        // getLeft, getTop, getRight and getBottom are relative to the panel's parent, which is why
        // the Y value above is shifted and the X value is not.
        Rect bucketRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // Both checks must hold. Touches inside the panel, and any touch while the panel is GONE
        // or INVISIBLE, go through normal dispatch.
        if (!bucketRect.contains(eventX, eventY - statusBarHeight) && findViewById(R.id.rl_img_bucket).getVisibility() == View.VISIBLE) {
            findViewById(R.id.rl_img_bucket).setVisibility(View.GONE);
            showBackButton(true);
            // Returning false without calling super keeps this touch from reaching any view, so
            // the tap that closes the panel does not also act on the grid beneath it.
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0cda09982f98f5ec642d1fa37de39b84", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0cda09982f98f5ec642d1fa37de39b84", new Class[]{}, Void.TYPE);
        } else if (findViewById(R.id.rl_img_bucket).getVisibility() == View.VISIBLE) {
            findViewById(R.id.rl_img_bucket).setVisibility(View.GONE);
            showBackButton(true);
        } else {
            cancelPick();
        }
    }

    /***
     * 显示图库列表 or 隐藏
     */
    private void showImageBucketList() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7c2c96fa3df1861e89ea536fcdcdc81c", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7c2c96fa3df1861e89ea536fcdcdc81c", new Class[]{}, Void.TYPE);
        } else if (findViewById(R.id.rl_img_bucket).getVisibility() == View.VISIBLE) {
            findViewById(R.id.rl_img_bucket).setVisibility(View.GONE);
            showBackButton(true);
        } else {
            findViewById(R.id.rl_img_bucket).setVisibility(View.VISIBLE);
            showBackButton(false);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "bb2419a2e998d466f0398886ceb2d628", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "bb2419a2e998d466f0398886ceb2d628", new Class[]{}, Void.TYPE);
        } else {
            super.onDestroy();
        }
    }

    /**
     * 显示back键
     */
    public void showBackButton(boolean isShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cd6fa3333e5ca083f959e86ba0a53ac6", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cd6fa3333e5ca083f959e86ba0a53ac6", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (null != titleBar) {
            if (isShow) {
                titleBar.showImageBack();
            } else {
                titleBar.hideImageBack();
            }
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(titleId)}, this, changeQuickRedirect, false, "ae28bec7554d5f98c802c5f1a0367349", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(titleId)}, this, changeQuickRedirect, false, "ae28bec7554d5f98c802c5f1a0367349", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (null != titleBar) {
            titleBar.setTitle(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "a8078911546711e76ec0cab8138077f8", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "a8078911546711e76ec0cab8138077f8", new Class[]{CharSequence.class}, Void.TYPE);
        } else if (null != titleBar) {
            titleBar.setTitle(title);
        }
    }

    /**
     * Opens the grid for the bucket named by the bundle's "bucketId" string. bundle must be
     * non-null, and it becomes the new fragment's arguments.
     */
    public void openBucket(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "4a884c5e30d52133fd8066c3f69cd678", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "4a884c5e30d52133fd8066c3f69cd678", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        String bucketId = bundle.getString("bucketId");
        // Opening the bucket already shown only closes the panel and keeps the existing grid and
        // its state.
        if (mBucketId != null && mBucketId.equals(bucketId)) {
            findViewById(R.id.rl_img_bucket).setVisibility(View.INVISIBLE);
            showBackButton(true);
            return;
        }
        mBucketId = bucketId;
        // INVISIBLE still counts as closed for the visibility checks elsewhere, which compare only
        // against VISIBLE.
        findViewById(R.id.rl_img_bucket).setVisibility(View.INVISIBLE);
        showBackButton(true);
        ImageGridFragment fragment = new ImageGridFragment();
        fragment.setArguments(bundle);
        fragment.setLimit(limit);
        // replace swaps out the previous grid in the content area. The transaction is added to the
        // back stack, which onBackPressed here never pops.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens the recent-images grid with the same flow as openBucket, using the
     * PERCENT_IMAGE_BUCKET_ID sentinel as the bucket id.
     */
    public void openPercentBucket() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "722b1249fb3487293f56346f5aa80bd6", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "722b1249fb3487293f56346f5aa80bd6", new Class[]{}, Void.TYPE);
            return;
        }

        if (mBucketId != null && mBucketId.equals(PERCENT_IMAGE_BUCKET_ID)) {
            findViewById(R.id.rl_img_bucket).setVisibility(View.INVISIBLE);
            showBackButton(true);
            return;
        }
        mBucketId = PERCENT_IMAGE_BUCKET_ID;
        findViewById(R.id.rl_img_bucket).setVisibility(View.INVISIBLE);
        showBackButton(true);
        // The fragment gets no arguments here, unlike the grids created by openBucket.
        ImageGridFragment fragment = new ImageGridFragment();
        fragment.setLimit(limit);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Ends the activity with RESULT_CANCELED and no data. It is used by the text back button and
     * by the back key when the panel is closed.
     */
    public void cancelPick() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2ab854ebedf8ae5c97c28f214e78be94", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2ab854ebedf8ae5c97c28f214e78be94", new Class[]{}, Void.TYPE);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Ends the activity with RESULT_OK and hands data to the caller as the pick result.
     */
    public void finishPick(Intent data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "114e45f7a0512daf74d81742ba7580c2", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "114e45f7a0512daf74d81742ba7580c2", new Class[]{Intent.class}, Void.TYPE);
        } else {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        if (PatchProxy.isSupport(new Object[]{theme}, this, changeQuickRedirect, false, "20d57431340f4bf82d823804d35d91c8", 4611686018427387904L, new Class[]{Theme.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{theme}, this, changeQuickRedirect, false, "20d57431340f4bf82d823804d35d91c8", new Class[]{Theme.class}, Void.TYPE);
            return;
        }

        // titleBar is used without a null check, so this relies on onCreate having created the
        // header first.
        titleBar.onThemeChanged(theme);
        ThemeManager.setStatusBarColor(theme.getStatusBarColor(), this);
        // The page background and then the content-area background are applied, in that order, to
        // the same activity content view.
        ThemeManager.setBackColor(theme.getPageBackgroundResource(), theme.getPageBackgroundColor(), getActivityContentView());
        ThemeManager.setBackColor(theme.getPageContentAreaBackgroundResource(), theme.getPageContentAreaBackgroundColor(), getActivityContentView());
    }
}
