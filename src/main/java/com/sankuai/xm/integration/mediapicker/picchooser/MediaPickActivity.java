/*
 * Hosts a media picker made of fragments and returns the user's choice to the activity that
 * started it. onCreate reads the launch intent into a MediaFilter, builds a title bar with a
 * cancel button, and shows the all-media grid if storage permission is granted. Fragments swap one
 * another into R.id.content through the open*Bucket methods. The activity holds state they share:
 * grid-item lists, the latest URI and its type, a count, and a thread pool that lives from
 * onCreate to onDestroy. The pick ends through finishPick with RESULT_OK or cancelPick with
 * RESULT_CANCELED, and both run the overridden finish().
 */
package com.sankuai.xm.integration.mediapicker.picchooser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.PermissionUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.theme.Theme;
import com.sankuai.xm.threadpool.ThreadProxy;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class MediaPickActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Image, video and combined item lists are set and read by the hosted fragments, so a list set
     * by one fragment can be read by the next one shown. The activity never fills them itself.
     */
    private ArrayList<MediaGridItem> imageGridItems;
    private ArrayList<MediaGridItem> videoGridItems;
    private ArrayList<MediaGridItem> totalGridItems;
    private int lastUriType;
    private Uri latestUri;
    private MediaFilter mediaFilter;
    protected DefaultTitleBarAdapter titleBar;
    /**
     * Stored only through setAllCount and returned by getAllCount; nothing in this class computes
     * it.
     */
    private int allCount;

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Assigned near the end of onCreate and shut down in onDestroy, so it is null before onCreate
     * gets that far.
     */
    public ExecutorService executorService;

    static {
        b.a("09f0aa73180726d63975f538521bc035");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        // When PatchProxy.isSupport reports a redirect for this call, accessDispatch runs in place
        // of the body and the method returns at once. The same guard opens every guarded method
        // below.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "72015188e46dc88e7d64f453741fceae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "72015188e46dc88e7d64f453741fceae");
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(b.a(R.layout.xm_sdk_chooser_activity_fragment_frame));
        // Must run before any fragment is added, because the fragments opened later read the limit
        // and size caps from the filter.
        initMediaFilter();
        ViewGroup toolBarContent = (ViewGroup) findViewById(R.id.fragment_toolbar);
        titleBar = new DefaultTitleBarAdapter();
        titleBar.onAttach(this);
        titleBar.createView(this, toolBarContent);
        titleBar.setTitle(R.string.xm_sdk_image);
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag "imageBucket" must match the lookup in onBackPressed, which uses it to
                // tell that the bucket list is showing.
                getSupportFragmentManager().beginTransaction().replace(R.id.content, new MediaBucketFragment(), "imageBucket").commitAllowingStateLoss();
            }
        });

        titleBar.setRightTextButtonEnable(true);
        titleBar.setRightTextButtonText(R.string.xm_sdk_media_cancel_pick_image);
        titleBar.showRightTextButton();
        titleBar.setRightTextButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelPick();
            }
        });

        // On recreation the fragment manager restores the fragment that was shown before, so the
        // initial grid is added only on a fresh start. If permission is denied, no fragment is
        // added, and only the cancel button or back still work.
        if (savedInstanceState == null) {
            if (checkPermissionGranted()) {
                showImageGridFragment();
            } else {
                ToastUtils.showToast(this, R.string.xm_sdk_media_unavailable_because_storage_permission_denied);
            }
        }
        // commitAllowingStateLoss only schedules the transaction, so the pool is assigned here,
        // before the scheduled grid transaction runs.
        executorService = ThreadProxy.newCachedThreadPool("picker", null);
        initTheme();
    }

    private void initMediaFilter() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f3ebd47efcbf37838e561d7c00852972", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f3ebd47efcbf37838e561d7c00852972");
            return;
        }
        Intent intent = getIntent();
        mediaFilter = new MediaFilter(this);
        // Defaults to 9 when the caller passes no "limit" extra.
        mediaFilter.maxSelectSize = intent.getIntExtra("limit", 9);
        // The MIME type and media type override the filter only when present, so a missing extra
        // keeps whatever MediaFilter's constructor set.
        if (intent.getType() != null) {
            mediaFilter.filterMimeType = intent.getType();
        }
        if (intent.getStringExtra("support_media_type") != null) {
            mediaFilter.filterMediaType = intent.getStringExtra("support_media_type");
        }
        // Each size cap reads as 0 when its extra is absent.
        mediaFilter.maxImageSize = intent.getLongExtra("max_size_normal_image", 0);
        mediaFilter.maxGifSize = intent.getLongExtra("max_size_gif", 0);
        mediaFilter.maxVideSize = intent.getLongExtra("max_size_video", 0);
    }

    public MediaFilter getMediaFilter() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7ab946a8a7119e2e3e18b9d4f684cbdc", 4611686018427387904L)) {
            return (MediaFilter) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7ab946a8a7119e2e3e18b9d4f684cbdc");
        }
        // Fallback for calls made before initMediaFilter. Such a filter holds only constructor
        // defaults and no intent values.
        if (mediaFilter == null) {
            mediaFilter = new MediaFilter(this);
        }
        return mediaFilter;
    }

    public Uri getLatestUri() {
        return latestUri;
    }

    public void setLatestUri(Uri uri) {
        this.latestUri = uri;
    }

    public int getLastUriType() {
        return lastUriType;
    }

    /**
     * Writes lastUriType, the same field that getLastUriType returns, so the two form one pair
     * despite their different names.
     */
    public void setLatestUriType(int uriType) {
        this.lastUriType = uriType;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public ArrayList<MediaGridItem> getVideoGridItems() {
        return videoGridItems;
    }

    public void setVideoGridItems(ArrayList<MediaGridItem> videoGridItems) {
        this.videoGridItems = videoGridItems;
    }

    public ArrayList<MediaGridItem> getTotalGridItems() {
        return totalGridItems;
    }

    public void setTotalGridItems(ArrayList<MediaGridItem> totalGridItems) {
        this.totalGridItems = totalGridItems;
    }

    public ArrayList<MediaGridItem> getImageGridItems() {
        return imageGridItems;
    }

    public void setImageGridItems(ArrayList<MediaGridItem> imageGridItems) {
        this.imageGridItems = imageGridItems;
    }

    private boolean checkPermissionGranted() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3c5589780166752f16613f82cb9ca7de", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3c5589780166752f16613f82cb9ca7de");
        }
        // Checked once per fresh start in onCreate; a grant given later does not show the grid by
        // itself.
        return PermissionUtils.checkSelfStoragePermission(this);
    }

    public void showBackButton(boolean bShow) {
        Object[] args = {new Byte(bShow ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0e37e95384f000c15d48df7416d7c195", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0e37e95384f000c15d48df7416d7c195");
            return;
        }
        // Does nothing if called before onCreate creates the title bar.
        if (titleBar != null) {
            if (bShow) {
                titleBar.showImageBack();
            } else {
                titleBar.hideImageBack();
            }
        }
    }

    /**
     * The title goes to the custom title bar, not the window title, and is dropped while titleBar
     * is still null.
     */
    @Override
    public void setTitle(int resId) {
        Object[] args = {new Integer(resId)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4f3ace5e1c15e340d33b45ea418054f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4f3ace5e1c15e340d33b45ea418054f3");
            return;
        }
        if (titleBar != null) {
            titleBar.setTitle(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        Object[] args = {title};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2cf87e7fa0284e3060ddd4e98103d91a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2cf87e7fa0284e3060ddd4e98103d91a");
            return;
        }
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    /**
     * bundle must not be null, because "limit" is written into it. The caller's own bundle is
     * changed and then handed to the fragment as its arguments.
     */
    public void openImageBucket(Bundle bundle) {
        Object[] args = {bundle};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9dad7e9dbb90273e57d52b9aa06e4f8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9dad7e9dbb90273e57d52b9aa06e4f8e");
            return;
        }
        MediaGridFragment mediaGridFragment = new MediaGridFragment();
        // This method and openVideoBucket copy the selection limit into the arguments.
        // openFirstBucket and openAllBucket do not.
        bundle.putInt("limit", getMediaFilter().maxSelectSize);
        mediaGridFragment.setArguments(bundle);
        // Each open method passes its own id: -1 here, 5 for video, 4 for the first bucket and -2
        // for all media. MediaGridFragment reads the id.
        mediaGridFragment.setCurrentId(-1);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mediaGridFragment).commitAllowingStateLoss();
    }

    public void openVideoBucket(Bundle bundle) {
        Object[] args = {bundle};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "32454a9e39d312f1dfcd1a15a8db8411", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "32454a9e39d312f1dfcd1a15a8db8411");
            return;
        }
        MediaGridFragment mediaGridFragment = new MediaGridFragment();
        bundle.putInt("limit", getMediaFilter().maxSelectSize);
        mediaGridFragment.setCurrentId(5);
        mediaGridFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mediaGridFragment).commitAllowingStateLoss();
    }

    public void openAllBucket() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "353793f0b615c67d3125fb1f42f9f3d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "353793f0b615c67d3125fb1f42f9f3d8");
            return;
        }
        // No arguments are set, so this grid gets no "limit" or other extras from the activity.
        MediaGridFragment mediaGridFragment = new MediaGridFragment();
        mediaGridFragment.setCurrentId(-2);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mediaGridFragment).commitAllowingStateLoss();
    }

    /**
     * The bundle goes to the fragment as is, with no "limit" added.
     */
    public void openFirstBucket(Bundle bundle) {
        Object[] args = {bundle};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fafbfa396d8142a6538edd1b1bdd8f40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fafbfa396d8142a6538edd1b1bdd8f40");
            return;
        }
        MediaGridFragment mediaGridFragment = new MediaGridFragment();
        mediaGridFragment.setCurrentId(4);
        mediaGridFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mediaGridFragment).commitAllowingStateLoss();
    }

    private void showImageGridFragment() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "136f70cec3640b3367e50eb2944e2bba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "136f70cec3640b3367e50eb2944e2bba");
            return;
        }
        // This is the grid shown at start, when storage permission is granted and no state is
        // being restored.
        openAllBucket();
    }

    public void cancelPick() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a3fe680b281526403c770055ee5eeff4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a3fe680b281526403c770055ee5eeff4");
            return;
        }
        // The result is set before finish() so that it is delivered to the caller.
        setResult(RESULT_CANCELED);
        finish();
    }

    public void finishPick(Intent intent) {
        Object[] args = {intent};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "db8b3ed020587bd443b5809b1d8877cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "db8b3ed020587bd443b5809b1d8877cb");
            return;
        }
        // intent carries the picked media back to the caller with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Every exit path (cancelPick, finishPick and direct calls) runs through here, so each one
     * gets the alpha fade-out.
     */
    @Override
    public void finish() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "88e1dd9d07b3b8039e44691868317949", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "88e1dd9d07b3b8039e44691868317949");
            return;
        }
        super.finish();
        overridePendingTransition(R.anim.xm_sdk_anim_alpha_in, R.anim.xm_sdk_anim_alpha_out);
    }

    @Override
    public void onBackPressed() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "39dbf7b9816d1e895adf00abd86b991a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "39dbf7b9816d1e895adf00abd86b991a");
            return;
        }
        // Back from any other fragment first returns to the bucket list; back from the bucket list
        // cancels the pick. Reaching the list and then pressing back a second time leaves the
        // activity.
        if (getSupportFragmentManager().findFragmentByTag("imageBucket") != null) {
            cancelPick();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new MediaBucketFragment(), "imageBucket").commitAllowingStateLoss();
        }
    }

    @Override
    public void onStop() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ef72854ba643a89258d56af977755a10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ef72854ba643a89258d56af977755a10");
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0c6173cdbcc0adc0d0ba41cb8602064b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0c6173cdbcc0adc0d0ba41cb8602064b");
            return;
        }
        super.onDestroy();
        // Null when onCreate returned before creating the pool. shutdown accepts no new tasks but
        // lets tasks already submitted finish.
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        Object[] args = {theme};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d0cb6d8b22d1ce45871edc15841063cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d0cb6d8b22d1ce45871edc15841063cc");
            return;
        }
        // Passes the theme on to the title bar so that it restyles itself.
        titleBar.onThemeChanged(theme);
    }
}
