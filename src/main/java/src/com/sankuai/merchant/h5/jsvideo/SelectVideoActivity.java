/*
 * Lets the user pick one video from the device's media store and pass it on to an editing or
 * upload screen. A background VideoLoader queries MediaStore and keeps the playable rows in the
 * shared videos list, then posts message 0 to ActivityHandler; the handler runs on the main
 * thread, attaches VideoAdapter and hides the loading indicator. Each grid cell checks a clip's
 * extension and whole-second duration against VideoSelector settings and either shows a toast or
 * starts an activity with request code 201. On a successful result, onActivityResult hands the
 * chosen UploadVideoData to a listener looked up by a key from the launch extras, returns the same
 * intent to the caller and finishes. A local FINISH broadcast also closes the screen.
 */
package com.sankuai.merchant.h5.jsvideo;

import android.annotation.SuppressLint;
import com.sankuai.merchant.h5.jsvideo.SelectVideoActivity.VideoViewHolder;
import com.sankuai.merchant.h5.jsvideo.SelectVideoActivity.VideoAdapter;
import com.sankuai.merchant.h5.jsvideo.SelectVideoActivity.VideoItem;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.g;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.photo.util.ScreenUtils;
import com.dianping.util.PermissionChecker2;
import com.dianping.video.interfaces.VideoUploadListener;
import com.dianping.video.model.UploadVideoData;
import com.dianping.video.util.VideoSelector;
import com.dianping.video.widget.VideoCoverImageView;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.ExecutorFactory;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.util.PermissionUtils;
import com.sankuai.merchant.h5.util.ToastUtils2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shows the device's videos in a grid; a tap opens the clip for editing or upload.
 */
public class SelectVideoActivity extends BaseVideoActivity {

    /**
     * Every method here first asks PatchProxy.isSupport whether a replacement body applies; if so,
     * accessDispatch runs it and the code below is skipped. Non-void methods return the dispatched
     * value instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true in onDestroy before super.onDestroy runs.
     */
    protected boolean destroyed2 = false;
    public g<String, Bitmap> thumbnailCache;
    /**
     * Shared by every grid cell's VideoCoverImageView to build cover images, so at most three run
     * at once.
     */
    public ThreadPoolExecutor coverExecutor;
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * activity, and its messages run there.
     */
    private SelectVideoActivity.ActivityHandler handler;
    /**
     * Filled by VideoLoader on its own thread and read by VideoAdapter; it holds only items that
     * passed VideoItem.isAvailable.
     */
    private ArrayList<VideoItem> videos;

    private SelectVideoActivity.VideoAdapter adapter;
    /**
     * Stays null unless startLoading ran, which onDestroy checks before unregistering.
     */
    private BroadcastReceiver finishReceiver;
    /**
     * Null unless the launch extras carry a listener key that VideoSelector resolves;
     * handleSelectedVideo then skips the callback.
     */
    private VideoUploadListener listener;

    static {
        PaladinLoader.register("dd764797a10e98438a99f49a010094c7");
    }

    public SelectVideoActivity() {
        // When the constructor is dispatched, none of the fields below are initialized here.
        if (PatchProxy.isSupport(
                new Object[0], this, changeQuickRedirect, false,
                "a1d44194d6ac249f99ac94d87b895ecc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "a1d44194d6ac249f99ac94d87b895ecc");
            return;
        }
        handler = new SelectVideoActivity.ActivityHandler(this);
        videos = new ArrayList<>();
        adapter = new SelectVideoActivity.VideoAdapter();
        listener = null;
        thumbnailCache = new g<String, Bitmap>(500);
        // Core and maximum are both 3, and the deque is unbounded, so extra cover jobs queue
        // instead of adding threads.
        coverExecutor = ExecutorFactory.newThreadPoolExecutor("baseugc-selectVideo",
                3, 3, 5L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>());
        // Lets even the three core threads end after 5 ms idle, so the pool holds no threads once
        // the grid stops requesting covers.
        coverExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Static entry point that lets the anonymous permission callback start loading on this
     * activity.
     */
    public static void loadVideos(SelectVideoActivity activity) {
        activity.startLoading();
    }

    public static ArrayList getVideos(SelectVideoActivity activity) {
        return activity.videos;
    }

    public static SelectVideoActivity.ActivityHandler getHandler(SelectVideoActivity activity) {
        return activity.handler;
    }

    /**
     * Static entry point that ActivityHandler uses to refresh the grid once loading finishes.
     */
    public static void refreshVideoList(SelectVideoActivity activity) {
        activity.updateViewState();
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        if (PatchProxy.isSupport(
                new Object[]{new Integer(i), new Integer(i1), intent}, this,
                changeQuickRedirect, false,
                "483066081c6fe6500e129174f28b08e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{new Integer(i), new Integer(i1), intent}, this,
                    changeQuickRedirect, false,
                    "483066081c6fe6500e129174f28b08e6");
            return;
        }

        super.onActivityResult(i, i1, intent);

        // Both the editor and the upload screen are started with request code 201, so either one's
        // success ends this screen with the same intent.
        if (i == 201 && i1 == RESULT_OK) {
            handleSelectedVideo(intent);
            // The intent is passed back unchanged, so the caller receives the same UploadVideoData
            // extra the listener got.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(
                new Object[]{bundle}, this, changeQuickRedirect, false,
                "5714ef00a3921634ee0f56de4735f5ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this,
                    changeQuickRedirect, false,
                    "5714ef00a3921634ee0f56de4735f5ca");
            return;
        }
        super.onCreate(bundle);
        addTitleBarToLayout();
        // Without storage access, loading waits for the permission callback; if the permission is
        // refused, nothing loads and no finish receiver is registered.
        if (!PermissionUtils.hasStoragePermission(this)) {
            PermissionUtils.requestStoragePermission(this, new PermissionChecker2.PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionCheckCallback(int requestCode,
                                                      String[] permissions,
                                                      int[] grantResults) {
                    if (PatchProxy.isSupport(
                            new Object[]{new Integer(requestCode), permissions, grantResults}, this,
                            changeQuickRedirect, false,
                            "f140f1b1b748667969700b181570f137", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(
                                new Object[]{new Integer(requestCode), permissions, grantResults}, this,
                                changeQuickRedirect, false,
                                "f140f1b1b748667969700b181570f137");
                        return;
                    }
                    // Only the first grant result is examined, so the request is treated as a
                    // single permission.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        SelectVideoActivity.loadVideos(SelectVideoActivity.this);
                    }
                }
            });
        } else {
            // Loading may begin before setContentView. This works because the loader's result
            // arrives as a handler message, which the main thread can only process after onCreate
            // returns and initViews has found the views.
            startLoading();
        }

        setContentView(PaladinLoader.resolve(R.layout.activity_select_video));
        initViews();
    }

    private void handleSelectedVideo(Intent intent) {
        if (PatchProxy.isSupport(
                new Object[]{intent}, this, changeQuickRedirect, false,
                "2f18c52fcce3c5b7767f096bc0769de4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this,
                    changeQuickRedirect, false,
                    "2f18c52fcce3c5b7767f096bc0769de4");
            return;
        }

        // Acts only when a listener was resolved and the returned intent carries the
        // UploadVideoData extra; otherwise the result is still passed back, but no callback fires.
        if (listener != null && intent != null && intent.hasExtra("UploadShopShortVideoItem")) {
            UploadVideoData video = (UploadVideoData) intent.getParcelableExtra("UploadShopShortVideoItem");
            listener.onUploadResult(video, true);
        }
    }


    private void addTitleBarToLayout() {
        if (PatchProxy.isSupport(
                new Object[0], this, changeQuickRedirect, false,
                "6d9f42ae9a971522f11ae07c622ddafc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "6d9f42ae9a971522f11ae07c622ddafc");
            return;
        }

        // the caller passes the key under which its result listener is registered
        Bundle bundle = getIntent().getExtras();
        // With no extras or an empty key, listener keeps its null default.
        if (bundle != null) {
            String key = bundle.getString("select_video_listener");
            if (!TextUtils.isEmpty(key)) {
                listener = VideoSelector.getListener(key);
            }
        }
    }

    /**
     * Shows the loading indicator, starts a fresh thread for VideoLoader, and registers the finish
     * receiver; each call repeats all three.
     */
    private void startLoading() {
        if (PatchProxy.isSupport(
                new Object[0], this, changeQuickRedirect, false,
                "f613e56bd95653d442f773f85d1bec8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "f613e56bd95653d442f773f85d1bec8d");
            return;
        }

        showLoading("加载中");
        new Thread(new SelectVideoActivity.VideoLoader()).start();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dianping.ugc.selectvideo.FINISH");
        finishReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(
                        new Object[]{context, intent}, this,
                        changeQuickRedirect, false,
                        "d4d68d5d154faa361624e8d819b1d826", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent},
                            this, changeQuickRedirect, false,
                            "d4d68d5d154faa361624e8d819b1d826");
                    return;
                }

                // The action is rechecked even though the filter holds only this one action.
                if ("com.dianping.ugc.selectvideo.FINISH".equals(intent.getAction())) {
                    finish();
                }
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app can close
        // the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                finishReceiver, filter);
    }

    private void initViews() {
        if (PatchProxy.isSupport(
                new Object[0], this, changeQuickRedirect, false,
                "715733a36dbafec62f63b6b10499967e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "715733a36dbafec62f63b6b10499967e");
            return;
        }
        recyclerView = (RecyclerView) findViewById(R.id.ugc_select_video_layout);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                this, VideoSelector.columns);
        // The column count comes from VideoSelector, so it must be positive for the grid and for
        // the cell width division in createHolder.
        recyclerView.setLayoutManager(gridLayoutManager);
        // The 5 dp gap here matches the 5 dp per gap subtracted when createHolder sizes each cell.
        recyclerView.addItemDecoration(new SelectVideoActivity.GridSpacingItemDecoration2(5, VideoSelector.columns));
        emptyView = (TextView) findViewById(R.id.ugc_select_video_empty_view);
    }

    /**
     * Runs on the main thread from ActivityHandler once VideoLoader has filled videos.
     */
    private void updateViewState() {
        if (PatchProxy.isSupport(
                new Object[0], this, changeQuickRedirect, false,
                "82024414368d856dcc2ae03db2eebf8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "82024414368d856dcc2ae03db2eebf8f");
            return;
        }
        // The adapter is attached only when there is something to show; an empty result shows the
        // empty-state text instead.
        if (videos.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(
                new Object[0], this, changeQuickRedirect, false,
                "0008eccadf6fa08eb4b2cbe20d551bcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "0008eccadf6fa08eb4b2cbe20d551bcc");
            return;
        }

        destroyed2 = true;
        super.onDestroy();
        if (finishReceiver != null) {
            // Unregistered only if startLoading registered it; after a refused permission the
            // receiver is still null.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
    }

    /**
     * One MediaStore row: DATA gives the file path, _ID the media id used for cover lookup, and
     * DURATION the length in milliseconds.
     */
    public static class VideoItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String path;
        public long durationMs;
        public int id;
        public Bitmap thumbBitmap;
        public Boolean valid;

        public VideoItem() {
            if (PatchProxy.isSupport(
                    new Object[0], this, changeQuickRedirect, false,
                    "79ebf346a935efaac41d53b439923b2c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                        false, "79ebf346a935efaac41d53b439923b2c");
                return;
            }
            valid = null;
        }

        /**
         * Rows with zero or negative duration, no path, or a path whose file is gone are dropped
         * by VideoLoader.
         */
        public boolean isAvailable() {
            if (PatchProxy.isSupport(
                    new Object[0], this, changeQuickRedirect, false,
                    "1782e426ed1023518271b1e0b3dc4b76", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(
                        new Object[0], this, changeQuickRedirect,
                        false, "1782e426ed1023518271b1e0b3dc4b76");
            }
            // A zero duration, often reported for clips whose length is unknown, is enough to
            // reject the item before the file check runs.
            return durationMs > 0 && path != null && new File(path).exists();
        }

        public String getExtension() {
            if (PatchProxy.isSupport(
                    new Object[0], this, changeQuickRedirect, false,
                    "cecd7730f61aeacc26df2d4b6382d609", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(
                        new Object[0], this, changeQuickRedirect,
                        false, "cecd7730f61aeacc26df2d4b6382d609");
            }
            // Text after the last dot, e.g. "/dcim/Clip.MP4" gives "MP4". With no dot, lastIndexOf
            // is -1 and substring(0) returns the whole path.
            return path != null ? path.substring(path.lastIndexOf(".") + 1) : "";
        }

    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * destroyed activity in memory.
     */
    public static class ActivityHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<SelectVideoActivity> activityRef;

        public ActivityHandler(SelectVideoActivity activity) {
            super();
            if (PatchProxy.isSupport(
                    new Object[]{activity}, this, changeQuickRedirect, false,
                    "ddbfa73f0def0fffa54977845f365ef1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this,
                        changeQuickRedirect, false,
                        "ddbfa73f0def0fffa54977845f365ef1");
                return;
            }
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(
                    new Object[]{msg}, this, changeQuickRedirect, false,
                    "b9019b6410fbb4fb3480740f4523b719", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this,
                        changeQuickRedirect, false,
                        "b9019b6410fbb4fb3480740f4523b719");
                return;
            }
            // The activity may already have been collected while the message was queued; then the
            // result is dropped.
            SelectVideoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Message 0 is the only one handled; VideoLoader sends it when loading is done.
            if (msg.what == 0) {
                // A finishing activity gets no grid refresh, and its loading indicator is left as
                // is.
                if (activity.isFinishing()) {
                    Log.w("SelectVideoActivity", "activity is finishing");
                    return;
                }
                SelectVideoActivity.refreshVideoList(activity);
                activity.dismissLoading();
            }
        }
    }

    /**
     * Inner class that reads the enclosing activity's videos list and coverExecutor directly.
     */
    public class VideoAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VideoAdapter() {
            if (PatchProxy.isSupport(
                    new Object[]{SelectVideoActivity.this}, this,
                    changeQuickRedirect, false,
                    "f77fa0ab4d933d1948bd61a94f68350f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(
                        new Object[]{SelectVideoActivity.this}, this,
                        changeQuickRedirect, false,
                        "f77fa0ab4d933d1948bd61a94f68350f");
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(
                    new Object[0], this, changeQuickRedirect, false,
                    "c5ae2168a24950804ccee82677fcfb15", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[0],
                        this, changeQuickRedirect, false, "c5ae2168a24950804ccee82677fcfb15");
            }
            // Reads the live list, so the count is only consistent after VideoLoader has finished
            // and the adapter is attached.
            return videos.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Delegates to createHolder.
            return createHolder(parent, viewType);
        }

        public SelectVideoActivity.VideoViewHolder createHolder(ViewGroup
                                                                        parent, int viewType) {
            if (PatchProxy.isSupport(
                    new Object[]{parent, new Integer(viewType)}, this,
                    changeQuickRedirect, false,
                    "383ffd5eae00ccb2e6c6060d0b9a9e38", 4611686018427387904L)) {
                return (SelectVideoActivity.VideoViewHolder) PatchProxy.accessDispatch(
                        new Object[]{parent, new Integer(viewType)}, this,
                        changeQuickRedirect, false,
                        "383ffd5eae00ccb2e6c6060d0b9a9e38");
            }

            View v = LayoutInflater.from(SelectVideoActivity.this).inflate(
                    PaladinLoader.resolve(R.layout.select_video_grid_item_layout), parent, false);
            // Cells are resized only when columns is positive, which avoids dividing by zero, and
            // when the inflated params support margins.
            if (VideoSelector.columns > 0 && v.getLayoutParams() != null &&
                    v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                        v.getLayoutParams();
                // square cells: screen width minus the gaps and 28dp of padding, split across the columns
                lp.width = (int) (getResources().getDisplayMetrics().widthPixels
                        - ScreenUtils.dip2px(SelectVideoActivity.this,
                        (VideoSelector.columns - 1) * 5 + 28)) /
                        VideoSelector.columns;
                // Example: with 4 columns the padding is (4-1)*5+28 = 43 dp. If ScreenUtils.dip2px
                // gives 129 px on a 1080 px wide screen, then (1080-129)/4 = 951/4 = 237 px per
                // side.
                lp.height = lp.width;
                v.setLayoutParams(lp);
            }
            SelectVideoActivity.VideoViewHolder holder = new SelectVideoActivity.VideoViewHolder(v);
            // Views are found once here and kept on the holder, so binding does no lookups.
            holder.thumbnail = (VideoCoverImageView) v.findViewById(R.id.ugc_select_video_thumbnail_image);
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

            holder.durationView = (TextView) v.findViewById(R.id.ugc_select_video_duration);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     @SuppressLint("RecyclerView") int position) {
            bindVideo((SelectVideoActivity.VideoViewHolder) holder, position);
        }

        public void bindVideo(final SelectVideoActivity.VideoViewHolder holder,
                              @SuppressLint("RecyclerView") int position) {

            if (PatchProxy.isSupport(
                    new Object[]{holder, new Integer(position)}, this,
                    changeQuickRedirect, false,
                    "32ca5b920d2d61233e6d10ce03ac4e61", 4611686018427387904L)) {
                PatchProxy.accessDispatch(
                        new Object[]{holder, new Integer(position)}, this,
                        changeQuickRedirect, false,
                        "32ca5b920d2d61233e6d10ce03ac4e61");
                return;
            }

            // Position indexes videos directly, so the list must not change while the grid shows
            // it.
            final VideoItem item = videos.get(position);
            // A bitmap already stored on the item is reused; otherwise the cell starts with the
            // default image.
            if (item.thumbBitmap != null) {
                holder.thumbnail.setImageBitmap(item.thumbBitmap);
            } else {
                holder.thumbnail.setImageResource(PaladinLoader.resolve(R.drawable.ugc_select_video_default_thumb_image));
                // The cell builds its own cover from the media id and path on the shared executor;
                // scale type is set again because the default image replaced the content.
                holder.thumbnail.setCoverExecutor(coverExecutor);
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.thumbnail.setVideoInfo(item.id, item.path);
            }

            // A new listener is set on every bind, so a recycled cell always acts on the item
            // bound most recently.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(
                            new Object[]{v}, this, changeQuickRedirect, false,
                            "2f11c60bb434cb5de29a434e5d5d2db6", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this,
                                changeQuickRedirect, false,
                                "2f11c60bb434cb5de29a434e5d5d2db6");
                        return;
                    }
                    String path = item.path;

                    // Extensions are matched as lower-case glob patterns: "Clip.MP4" is tested as
                    // "*.mp4" against VideoSelector.allowedTypes.
                    if (VideoSelector.allowedTypes.contains("*." + item.getExtension().toLowerCase())) {
                        // too long: open the editor if trimming is allowed, otherwise refuse
                        if ((int) (item.durationMs / 1000) > VideoSelector.maxTimeLen) {
                            // Durations are truncated to whole seconds: with a maxTimeLen of 15,
                            // 16,000 ms (16 s) lands here, but 15,900 ms (15 s) counts as within
                            // the limit.
                            if (VideoSelector.edit) {
                                // The editor gets the file path. setPackage keeps the view intent
                                // inside this app, and code 201 routes its result through
                                // onActivityResult.
                                Uri uri = Uri.parse("merchant://app.example" +
                                        "/general/editvideo");
                                Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                                mIntent.putExtra("videoPath", path);
                                mIntent.setPackage(getPackageName());
                                startActivityForResult(mIntent, 201);
                            } else {
                                // With editing turned off, an over-long clip is refused with a
                                // toast that states the maximum length.
                                ToastUtils2.showLongToast(
                                        SelectVideoActivity.this,
                                        "只能上传" + VideoSelector.formatTimeLength(VideoSelector.maxTimeLen) + "以下的视频");
                            }
                        } else if ((int) (item.durationMs / 1000) < VideoSelector.minTimeLen) {
                            // Truncation also applies here: with a minTimeLen of 3, 2,999 ms
                            // counts as 2 s and is refused.
                            ToastUtils2.showLongToast(
                                    SelectVideoActivity.this,
                                    "只能上传" + VideoSelector.formatTimeLength(VideoSelector.minTimeLen) + "以上的视频");
                        } else {
                            // A supported clip within both limits goes straight to the upload
                            // screen, whose result also comes back under code 201.
                            Uri uri = Uri.parse("merchant://app.example/general" +
                                    "/addshopshortvideo");
                            Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                            mIntent.putExtra("videoPath", path);
                            mIntent.setPackage(getPackageName());
                            startActivityForResult(mIntent, 201);

                        }
                    } else {
                        // Shown for any extension not listed in allowedTypes, whatever the clip's
                        // length.
                        ToastUtils2.showLongToast(SelectVideoActivity.this, "不支持此格式视频");
                    }
                }
            });

            // The label is set on every bind, whichever thumbnail branch ran.
            holder.durationView.setText(formatDuration(item.durationMs));
        }

        private String formatDuration(long durationMs) {
            if (PatchProxy.isSupport(
                    new Object[]{new Long(durationMs)}, this,
                    changeQuickRedirect, false,
                    "34530a6e6b1ac17fdd87b2c17f27e150", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(
                        new Object[]{new Long(durationMs)}, this,
                        changeQuickRedirect, false,
                        "34530a6e6b1ac17fdd87b2c17f27e150");
            }

            // Example: 125,000 ms gives 125 s, then min 2 and sec 5, so "02:05". Minutes are never
            // wrapped into hours, so 3,725,000 ms gives "62:05". Any leftover milliseconds are
            // dropped.
            int seconds = (int) (durationMs / 1000);
            int min = seconds / 60;
            int sec = seconds % 60;
            StringBuilder sb = new StringBuilder();
            // Only values under 10 get a leading zero; minutes of 100 or more print in full.
            if (min < 10) {
                sb.append("0");
            }
            sb.append(min);
            sb.append(":");
            if (sec < 10) {
                sb.append("0");
            }
            sb.append(sec);
            return sb.toString();
        }
    }

    /**
     * Runs on a plain Thread started by startLoading and adds straight into the activity's videos
     * list.
     */
    public class VideoLoader implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private VideoLoader() {
            if (PatchProxy.isSupport(
                    new Object[]{SelectVideoActivity.this}, this,
                    changeQuickRedirect, false,
                    "b9296b36f440e11330cf4dc493615511", 4611686018427387904L)) {
                PatchProxy.accessDispatch(
                        new Object[]{SelectVideoActivity.this}, this,
                        changeQuickRedirect, false,
                        "b9296b36f440e11330cf4dc493615511");
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(
                    new Object[0], this, changeQuickRedirect, false,
                    "7987645818c567c4796a8669de9781a9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false,
                        "7987645818c567c4796a8669de9781a9");
                return;
            }

            Log.d("SelectVideoActivity", "fetch video start");
            ContentResolver resolver = getContentResolver();
            String[] columns = {MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DURATION};
            // Sorted by date_modified descending, so the newest files come first in the grid.
            Cursor clr = resolver.query(MediaStore.Video.Media
                    .EXTERNAL_CONTENT_URI, columns, null, null, "date_modified desc");
            // A null cursor skips the scan, and the handler is still told to show the empty list.
            if (clr != null) {
                if (clr.moveToFirst()) {
                    do {
                        // Checked on every row so a closing screen stops scanning early; the
                        // cursor is closed before returning, because the close after the loop is
                        // bypassed.
                        if (isFinishing()) {
                            Log.w("SelectVideoActivity", "activity is finishing");
                            clr.close();
                            return;
                        }
                        VideoItem item = new VideoItem();
                        // Column indices are looked up again on every row from the projection
                        // above.
                        item.path = clr.getString
                                (clr.getColumnIndex(MediaStore.Video.Media.DATA));
                        item.id = clr.getInt
                                (clr.getColumnIndex(MediaStore.Video.Media._ID));
                        item.durationMs = clr.getLong(
                                clr.getColumnIndex(MediaStore.Video.Media.DURATION));

                        // Rows that fail isAvailable are skipped without notice, so the grid can
                        // show fewer items than MediaStore holds.
                        if (item.isAvailable()) {
                            videos.add(item);
                        }
                    } while (clr.moveToNext());
                }
                clr.close();
            }

            // No message is sent once the activity is finishing, so the grid is never built for a
            // closing screen.
            if (isFinishing()) {
                Log.w("SelectVideoActivity", "activity is finishing");
                return;
            }
            // Message 0 makes ActivityHandler refresh the grid and dismiss the loading indicator
            // on the main thread.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Shifts each cell right by a fixed step per column; only the left offset is set, and top,
     * right and bottom stay 0.
     */
    public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int spacing;
        private int spanCount;

        public GridSpacingItemDecoration2(int spaceDp, int count) {
            if (PatchProxy.isSupport(
                    new Object[]{SelectVideoActivity.this, new Integer(spaceDp),
                            new Integer(count)}, this, changeQuickRedirect,
                    false, "8549d5e8eb15306f6b796c238d4e5ce6",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(
                        new Object[]{SelectVideoActivity.this, new Integer(spaceDp),
                                new Integer(count)}, this, changeQuickRedirect, false,
                        "8549d5e8eb15306f6b796c238d4e5ce6");
                return;
            }
            // The dp value is converted to pixels once, at construction.
            spacing = (int) ScreenUtils.dip2px(SelectVideoActivity.this, spaceDp);
            spanCount = count;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            if (PatchProxy.isSupport(
                    new Object[]{outRect, view, parent, state}, this,
                    changeQuickRedirect, false,
                    "353dc4247ecb41342885e21073c18f86", 4611686018427387904L)) {
                PatchProxy.accessDispatch(
                        new Object[]{outRect, view, parent, state}, this,
                        changeQuickRedirect, false,
                        "353dc4247ecb41342885e21073c18f86");
                return;
            }

            // left offset grows with the item's column index
            int column = parent.getChildAdapterPosition(view) % spanCount;
            // Example: with 4 columns and 15 px spacing, adapter position 6 is column 2, so it is
            // shifted 30 px; column 0 gets no offset.
            outRect.left = column * spacing;
        }
    }

    /**
     * Its two fields are filled by VideoAdapter.createHolder right after construction, not by this
     * constructor.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public VideoCoverImageView thumbnail;
        public TextView durationView;

        public VideoViewHolder(View itemView) {
            super(itemView);
        }

    }
}
