/*
 * Shows a grid of the device's local videos and forwards the one the user picks to an edit or
 * upload screen. After storage permission is granted, loadVideos starts a background MediaStore
 * scan that fills the shared videos list and posts message 0 to UiHandler. UiHandler then runs
 * refreshVisibility, which shows either the grid, backed by VideoAdapter, or the empty view. A tap
 * on a thumbnail checks the file type and duration against the VideoSelector settings and starts
 * the next screen with request code 201. onActivityResult passes a successful result back to the
 * listener and to the caller; back and the title's left button report no selection.
 */
package com.dianping.video.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.base.app.NovaActivity;
import com.dianping.video.model.ChooseVideoArgs;
import com.dianping.video.model.UploadVideoData;
import com.dianping.video.widget.VideoCoverImageView;
import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityTrace;
import unnamed.BitmapLruCache;
import unnamed.DisplayUtils;
import unnamed.LocalBroadcastHelper;
import com.dianping.util.PermissionChecker2;
import com.meituan.android.privacy.interfaces.PermissionResultCallback;
import com.dianping.utils.PermissionUtils;
import unnamed.VideoSelectListener;
import unnamed.VideoSelector;

public class SelectVideoActivity extends NovaActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Created and registered only by loadVideos, so it stays null when permission was never
     * granted; onDestroy unregisters it only when it is set.
     */
    public BroadcastReceiver receiver;
    public VideoAdapter adapter;
    /**
     * Looked up in readArguments from the key passed in the extras; it stays null when no key was
     * given, and every caller checks for null before notifying it.
     */
    public VideoSelectListener listener;
    public BitmapLruCache<String, Bitmap> thumbnailCache;
    /**
     * Shared with every thumbnail view in the adapter, so cover loading for all grid cells runs on
     * this one pool.
     */
    public ThreadPoolExecutor executor;

    /**
     * Holds the activity only through a weak reference, so a message still queued after the
     * activity is gone cannot keep it in memory.
     */
    private static class UiHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<SelectVideoActivity> activityRef;

        public UiHandler(SelectVideoActivity activity) {
            Object[] objArr = {activity};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3487442)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3487442);
            } else {
                this.activityRef = new WeakReference<>(activity);
            }
        }

        /**
         * Acts only on message 0 and only while the activity is still reachable and not finishing.
         * It then switches between grid and empty view and closes the progress dialog that
         * loadVideos opened.
         */
        public void handleMessage(Message msg) {
            Object[] objArr = {msg};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15421635)) {
                SelectVideoActivity activity = this.activityRef.get();
                if (activity != null) {
                    // The message is handled on the looper of the thread that built the activity,
                    // so initViews from onCreate has already run by the time recyclerView and
                    // emptyView are used here.
                    if (msg.what == 0 && !activity.isFinishing()) {
                        SelectVideoActivity.refreshVisibilityOf(activity);
                        activity.dismissDialog();
                        return;
                    }
                    return;
                }
                return;
            }
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15421635);
        }
    }

    static {
        com.meituan.android.paladin.a.c(-7777581852793248030L);
    }

    /**
     * When PatchProxy.isSupport reports a redirect for this constructor, accessDispatch runs
     * instead and none of the fields below are set.
     */
    public SelectVideoActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7439715)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7439715);
            return;
        }
        this.handler = new UiHandler(this);
        this.videos = new ArrayList<>();
        this.adapter = new VideoAdapter();
        this.listener = null;
        this.thumbnailCache = new BitmapLruCache<>(500);
        // Arguments 3, 3, 5 ms and an unbounded deque; with allowCoreThreadTimeOut below, even the
        // core threads end after that idle time, so the pool holds no threads while no covers are
        // loading.
        this.executor = Jarvis.newThreadPoolExecutor("baseugc-selectVideo", 3, 3, 5, TimeUnit.MILLISECONDS, new LinkedBlockingDeque());
        this.executor.allowCoreThreadTimeOut(true);
    }

    /**
     * An empty or null token selects the storage-permission path through PermissionUtils in
     * onCreate; a non-empty one selects the Privacy guard path.
     */
    public String sceneToken;

    public static String getSceneToken2(SelectVideoActivity selectVideoActivity) {
        return selectVideoActivity.sceneToken;
    }

    /**
     * A missing extras bundle leaves both sceneToken and listener null. Otherwise the token comes
     * from the ChooseVideoArgs stored under "arguments_video_select", and the listener is resolved
     * through VideoSelector only when its key string is non-empty.
     */
    private void readArguments() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7010077)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7010077);
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String str = bundle.getString("select_video_listener");
            this.sceneToken = ((ChooseVideoArgs) bundle.getSerializable("arguments_video_select")).getSceneToken();
            if (!TextUtils.isEmpty(str)) {
                this.listener = VideoSelector.getListener(str);
            }
        }
    }

    /**
     * Reads the arguments before choosing a permission path, because that choice depends on
     * sceneToken. Loading starts only once access is granted, and a denial leaves the list empty.
     */
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2281504)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2281504);
            return;
        }
        super.onCreate(bundle);
        readArguments();
        if (TextUtils.isEmpty(this.sceneToken)) {
            if (!PermissionUtils.hasStoragePermission(this)) {
                PermissionUtils.requestStoragePermission(this, new PermissionChecker2.PermissionCallback() {
                    public void onPermissionCheckCallback(int requestCode, String[] permissions, int[] grantResults) {
                        // A first grant result of 0 equals PackageManager.PERMISSION_GRANTED; on
                        // any other value nothing is loaded and no message is shown.
                        if (grantResults[0] == 0) {
                            SelectVideoActivity.loadVideosOf(SelectVideoActivity.this);
                        }
                    }
                });
            } else {
                // This can run before setContentView. That is allowed because the loader only
                // touches the views later, through the posted message, after onCreate has
                // finished.
                loadVideos();
            }
        } else {
            // With a scene token, storage access is checked through the privacy guard
            Privacy.createPermissionGuard().checkPermissionAsync(this, "Storage", this.sceneToken, new PermissionResultCallback() {
                public void onResult(String permission, int result) {
                    // A positive result counts as granted. Otherwise the guard is asked again with
                    // requestPermission, and a second non-positive result shows a short toast and
                    // loads nothing.
                    if (result > 0) {
                        SelectVideoActivity.loadVideosOf(SelectVideoActivity.this);
                    } else {
                        IPermissionGuard guard = Privacy.createPermissionGuard();
                        SelectVideoActivity activity = SelectVideoActivity.this;
                        guard.requestPermission(activity, "Storage", SelectVideoActivity.getSceneToken2(activity), new PermissionResultCallback() {
                            public void onResult(String permission, int result) {
                                if (result > 0) {
                                    SelectVideoActivity.loadVideosOf(SelectVideoActivity.this);
                                } else {
                                    SelectVideoActivity.this.showShortToast("没有读写sdcard的权限，请前往设置");
                                }
                            }
                        });
                    }
                }
            });
        }
        // Runs on every path, whether or not permission was granted, so the views exist even when
        // the list stays empty.
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_select_video));
        initViews();
    }

    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9134922)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9134922);
            return;
        }
        super.onDestroy();
        // Skips unregistering when loadVideos never ran, since the receiver is only created there.
        if (this.receiver != null) {
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(this.receiver);
        }
    }

    /**
     * Reports "no video" to the listener (null data, false) before closing, the same way
     * onBackPressed does.
     */
    public void onLeftTitleButtonClicked() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14997433)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14997433);
            return;
        }
        VideoSelectListener videoSelectListener = this.listener;
        if (videoSelectListener != null) {
            videoSelectListener.onVideoSelected((UploadVideoData) null, false);
        }
        finish();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.onMethodEnter();
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2475163)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2475163);
            ActivityTrace.onMethodExit();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 201 is the request code of the edit and upload screens. On success
        // the result goes to the listener and to the caller, then the picker closes; a cancel
        // leaves the picker open.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            handleUploadResult(data);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        ActivityTrace.onMethodExit();
    }

    /**
     * Forwards the parcelable stored under "UploadShopShortVideoItem" with true. Without a
     * listener, without data or without that extra, nothing is reported, but onActivityResult
     * still sets the result and finishes.
     */
    private void handleUploadResult(Intent data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2549708)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2549708);
            return;
        }
        if (this.listener != null && data != null && data.hasExtra("UploadShopShortVideoItem")) {
            this.listener.onVideoSelected((UploadVideoData) data.getParcelableExtra("UploadShopShortVideoItem"), true);
        }
    }

    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3855880)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3855880);
            return;
        }
        VideoSelectListener videoSelectListener = this.listener;
        if (videoSelectListener != null) {
            videoSelectListener.onVideoSelected((UploadVideoData) null, false);
        }
        super.onBackPressed();
    }

    // Reads the local videos from MediaStore and notifies the handler when done
    private class LoadVideosTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LoadVideosTask() {
            Object[] objArr = {SelectVideoActivity.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12491548)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12491548);
            }
        }

        /**
         * Rows come newest first, because the query sorts by date_modified descending. Each row
         * becomes a VideoItem, and only items that pass isValid are appended to the shared videos
         * list.
         */
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1993667)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1993667);
                return;
            }
            // Only the file path, media id and duration columns are read; a null cursor skips
            // straight to the completion message.
            Cursor cursor = SelectVideoActivity.this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "duration"}, (String) null, (String[]) null, "date_modified desc");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Checked on every row so that a long scan stops early once the activity
                        // is finishing; the cursor is closed before returning, and no message is
                        // sent.
                        if (SelectVideoActivity.this.isFinishing()) {
                            cursor.close();
                            return;
                        }
                        VideoItem video = new VideoItem();
                        video.path = cursor.getString(cursor.getColumnIndex("_data"));
                        video.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        video.duration = cursor.getLong(cursor.getColumnIndex("duration"));
                        if (video.isValid()) {
                            SelectVideoActivity.this.videos.add(video);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // The completion message goes out only for a live activity, which means the progress
            // dialog is closed only in that case.
            if (!SelectVideoActivity.this.isFinishing()) {
                SelectVideoActivity.this.handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Opens the progress dialog, starts the scan on a new plain thread rather than the cover
     * executor, and registers a local receiver. Any screen can then close this picker by
     * broadcasting the FINISH action.
     */
    private void loadVideos() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16427064)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16427064);
            return;
        }
        showProgressDialog("加载中");
        new Thread(new LoadVideosTask()).start();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dianping.ugc.selectvideo.FINISH");
        // Stored in a field so onDestroy can unregister the same instance.
        this.receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if ("com.dianping.ugc.selectvideo.FINISH".equals(intent.getAction())) {
                    SelectVideoActivity.this.finish();
                }
            }
        };
        LocalBroadcastHelper.getInstance(this).registerReceiver(this.receiver, filter);
    }

    /**
     * Called on the handler thread after the scan. With at least one video it attaches the adapter
     * and hides the empty view; with none it hides the grid and shows the empty view.
     */
    private void refreshVisibility() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 708702)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 708702);
            return;
        }
        if (this.videos.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            // The adapter is attached only here, after loading, so getItemCount never runs against
            // a list that is still being filled.
            this.recyclerView.setAdapter(this.adapter);
            if (this.emptyView.getVisibility() != View.GONE) {
                this.emptyView.setVisibility(View.GONE);
            }
        } else {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The column count comes from VideoSelector.columns, and the decoration uses a 5 dp gap
     * between columns; the cell width in onCreateViewHolder assumes that same 5 dp gap.
     */
    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14247625)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14247625);
            return;
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.ugc_select_video_layout);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, VideoSelector.columns));
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration2(5, VideoSelector.columns));
        this.emptyView = (TextView) findViewById(R.id.ugc_select_video_empty_view);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView durationView;
        public VideoCoverImageView thumbnail;

        public VideoViewHolder(View v) {
            super(v);
            Object[] objArr = {SelectVideoActivity.this, v};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10874713)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10874713);
            }
        }
    }

    /**
     * Binds each VideoItem of the shared list to a square thumbnail cell with a duration label and
     * a click handler that checks the file type and length.
     */
    class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VideoAdapter() {
            Object[] objArr = {SelectVideoActivity.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5313033)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5313033);
            }
        }

        /**
         * Converts milliseconds to zero-padded minutes and seconds, dropping any remainder below a
         * second. For example, 125000 ms gives total 125, minute 2 and second 5, so the result is
         * "02:05". Minutes are not capped at 59, so 3600000 ms gives "60:00".
         */
        private String formatDuration(long duration) {
            Object[] objArr = {new Long(duration)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4974896)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4974896);
            }
            int total = (int) (duration / 1000);
            int minute = total / 60;
            int second = total % 60;
            StringBuilder builder = new StringBuilder();
            if (minute < 10) {
                builder.append("0").append(minute);
            } else {
                builder.append(minute);
            }
            builder.append(":");
            if (second < 10) {
                builder.append("0").append(second);
            } else {
                builder.append(second);
            }
            return builder.toString();
        }

        /**
         * Sizes each cell as a square that fills its column, but only when columns is positive and
         * the inflated view has margin layout params; otherwise the size comes from the layout
         * file.
         */
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Object[] objArr = {parent, new Integer(viewType)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9893726)) {
                return (VideoViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9893726);
            }
            View view = LayoutInflater.from(SelectVideoActivity.this).inflate(com.meituan.android.paladin.a.d(R.layout.select_video_grid_item_layout), parent, false);
            if (VideoSelector.columns > 0 && view.getLayoutParams() != null && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Width is the screen width minus dp2px of the column gaps plus 28 dp, divided by
                // the column count. For 3 columns, that is (widthPixels − dp2px(2·5 + 28)) / 3,
                // i.e. (widthPixels − dp2px(38)) / 3.
                params.width = (SelectVideoActivity.this.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp2px((Context) SelectVideoActivity.this, ((VideoSelector.columns - 1) * 5) + 28)) / VideoSelector.columns;
                params.height = params.width;
                view.setLayoutParams(params);
            }
            VideoViewHolder holder = new VideoViewHolder(view);
            holder.thumbnail = (VideoCoverImageView) view.findViewById(R.id.ugc_select_video_thumbnail_image);
            holder.thumbnail.setPrivacyToken("PRIVACY_TOKEN");
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.durationView = (TextView) view.findViewById(R.id.ugc_select_video_duration);
            return holder;
        }

        /**
         * A bitmap already stored on the item is shown directly. Otherwise the default thumbnail
         * is shown, and the cover view receives the shared executor together with the item's id
         * and path.
         */
        public void onBindViewHolder(VideoViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
            Object[] objArr = {holder, new Integer(position)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 63683)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 63683);
                return;
            }
            VideoItem item = SelectVideoActivity.this.videos.get(position);
            if (item.thumbnailBitmap != null) {
                holder.thumbnail.setImageBitmap(item.thumbnailBitmap);
            } else {
                holder.thumbnail.setImageResource(com.meituan.android.paladin.a.d(R.drawable.ugc_select_video_default_thumb_image));
                holder.thumbnail.setCoverExecutor(SelectVideoActivity.this.executor);
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.thumbnail.setVideoInfo(item.id, item.path);
            }
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String selected_video_path = item.path;
                    // The extension is lowercased and prefixed with "*." before the lookup, so a
                    // file ending in ".MP4" is matched as "*.mp4" in typeFilters.
                    if (VideoSelector.typeFilters.contains("*." + item.getExtension().toLowerCase())) {
                        // Milliseconds are truncated to whole seconds before comparing. For
                        // example, 15900 ms becomes 15 s, which still passes a maxTimeLen of 15,
                        // because only values strictly above the limit are rejected.
                        int currentTimeLen = (int) (item.duration / 1000);
                        if (currentTimeLen > VideoSelector.maxTimeLen) {
                            // A video that is too long opens the edit screen only when
                            // VideoSelector.edit is set; otherwise a toast shows the limit. Both
                            // the edit and the upload screen use request code 201, so
                            // onActivityResult handles them the same way.
                            if (VideoSelector.edit) {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("jla://editvideo"));
                                intent.putExtra("videoPath", selected_video_path);
                                SelectVideoActivity.this.startActivityForResult(intent, 201);
                                return;
                            }
                            SelectVideoActivity.this.showShortToast("只能上传" + VideoSelector.formatDuration(VideoSelector.maxTimeLen) + "以下的视频");
                        } else if (currentTimeLen < VideoSelector.minTimeLen) {
                            SelectVideoActivity.this.showShortToast("只能上传" + VideoSelector.formatDuration(VideoSelector.minTimeLen) + "以上的视频");
                        } else {
                            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("jla://addshopshortvideo"));
                            intent2.putExtra("videoPath", selected_video_path);
                            SelectVideoActivity.this.startActivityForResult(intent2, 201);
                        }
                    } else {
                        SelectVideoActivity.this.showShortToast("不支持此格式视频");
                    }
                }
            });
            holder.durationView.setText(formatDuration(item.duration));
        }

        public int getItemCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7271637)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7271637)).intValue();
            }
            return SelectVideoActivity.this.videos.size();
        }
    }

    /**
     * Built in the constructor, so a message can reach it as soon as the activity exists.
     */
    public UiHandler handler;
    /**
     * Appended to by the loader thread and read by the adapter. The adapter is attached only after
     * the completion message, once the scan has ended.
     */
    public ArrayList<VideoItem> videos;

    /**
     * One MediaStore row: file path, media id, duration in milliseconds, and an optional bitmap
     * that onBindViewHolder shows instead of loading a cover.
     */
    static class VideoItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String path;
        public int id;
        public Bitmap thumbnailBitmap;
        public long duration;
        public Boolean validity;

        public VideoItem() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14450530)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14450530);
            } else {
                this.validity = null;
            }
        }

        /**
         * Rejects a row whose duration is zero or negative, whose path is null, or whose file no
         * longer exists on disk, so the grid never lists a file it cannot open.
         */
        public boolean isValid() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13938857)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13938857)).booleanValue();
            }
            boolean z = true;
            if (this.duration <= 0) {
                z = false;
            }
            return z && this.path != null && new File(this.path).exists();
        }

        /**
         * Returns the text after the last dot. For "/sdcard/a.b/clip" that is "b/clip", and a path
         * with no dot at all is returned whole, because lastIndexOf gives -1 and the substring
         * starts at 0. A null path gives "".
         */
        public String getExtension() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14048045)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14048045);
            }
            String str = this.path;
            if (str != null) {
                return str.substring(str.lastIndexOf(".") + 1);
            }
            return "";
        }
    }

    /**
     * Static accessors that let the handler and the permission callbacks reach private members of
     * the activity.
     */
    public static UiHandler getHandler(SelectVideoActivity x0) {
        return x0.handler;
    }

    public static ArrayList getVideoList(SelectVideoActivity x0) {
        return x0.videos;
    }

    public static void loadVideosOf(SelectVideoActivity x0) {
        x0.loadVideos();
    }

    public static void refreshVisibilityOf(SelectVideoActivity x0) {
        x0.refreshVisibility();
    }

    class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int spacing;
        public int spanCount;

        /**
         * The spacing is converted from dp to pixels once here, so getItemOffsets only multiplies
         * by the column index.
         */
        public GridSpacingItemDecoration2(int spacing2, int spanCount2) {
            Object[] objArr = {SelectVideoActivity.this, new Integer(spacing2), new Integer(spanCount2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14799300)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14799300);
                return;
            }
            this.spacing = DisplayUtils.dp2px((Context) SelectVideoActivity.this, spacing2);
            this.spanCount = spanCount2;
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Object[] objArr = {outRect, view, parent, state};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1839999)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1839999);
            } else {
                // Only the left offset is set, growing with the column index. With spacing 5 dp, the
                // column 0 cell gets 0, the column 1 cell gets 5 dp, and the column 2 cell gets 10 dp.
                outRect.left = (parent.getChildAdapterPosition(view) % this.spanCount) * this.spacing;
            }
        }
    }
}
