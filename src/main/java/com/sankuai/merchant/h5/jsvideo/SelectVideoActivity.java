/*
 * Shows the device's videos in a grid, newest-modified first, and sends the one the user taps on
 * to an edit screen or an upload screen, handing that screen's result back. onCreate reads the
 * extras and asks for storage permission. Only when permission is granted does a background thread
 * query the media store and fill the shared videos list. It then posts message 0 to a weak
 * handler, which on the main thread attaches the adapter, or shows the empty view, and dismisses
 * the progress dialog. Tap checks use the static limits on VideoPicker. A result for request 201
 * is forwarded to the cached listener and the caller before the picker closes; a local finish
 * broadcast also closes it.
 */
package com.sankuai.merchant.h5.jsvideo;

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

import com.dianping.video.model.UploadVideoData;
import com.dianping.video.widget.VideoCoverImageView;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.result.TitansPermissionUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityTrace;
import unnamed.ScreenUtils7;
import unnamed.VideoPicker;
import unnamed.ContentResolverWrapper;
import unnamed.VideoSelectListener;
import unnamed.BitmapLruCache;
import unnamed.LocalBroadcastHelper;
import unnamed.ToastUtils8;

public class SelectVideoActivity extends BaseVideoActivity {
    static {
        com.meituan.android.paladin.a.c(6336480071834799236L);
    }

    public RecyclerView recyclerView;
    public TextView emptyView;
    public BroadcastReceiver finishReceiver;
    public boolean destroyed2;
    /**
     * Carries the load-finished signal from the loader thread to the main thread. It is created in
     * the constructor, so it is bound to the looper of the thread that builds the activity.
     */
    public WeakActivityHandler handler;
    /**
     * Filled by the loader thread in query order, newest modified first. The adapter reads it only
     * after message 0 has attached the adapter.
     */
    public ArrayList<VideoItem> videos;
    public VideoAdapter adapter;
    public VideoSelectListener listener;
    public BitmapLruCache<String, Bitmap> thumbnailCache;
    /**
     * Shared by every cover view for its thumbnail work, so at most three covers are produced at
     * once.
     */
    public ThreadPoolExecutor executor;
    /**
     * Stays empty until loadArguments runs. Bundle.getString returns null if the extra is missing,
     * so this can become null. It is passed both to the permission check and to the privacy
     * content resolver.
     */
    public String sceneToken;

    public SelectVideoActivity() {
        handler = new WeakActivityHandler(this);
        videos = new ArrayList<>();
        adapter = new VideoAdapter();
        listener = null;
        thumbnailCache = new BitmapLruCache<>(500);
        // With an unbounded queue, tasks are queued rather than spawning extra threads, so the
        // three workers are core threads that exit 5 ms after the queue empties.
        executor = Jarvis.newThreadPoolExecutor("baseugc-selectVideo", 3, 3, 5L,
                TimeUnit.MILLISECONDS, new LinkedBlockingDeque());
        executor.allowCoreThreadTimeOut(true);
        sceneToken = "";
    }

    /**
     * Must run before the permission request, because that request reads sceneToken. The listener
     * is looked up only for a non-empty key; otherwise it stays null and upload results reach only
     * the caller.
     */
    private void loadArguments() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            String key = data.getString("select_video_listener");
            this.sceneToken = data.getString("sceneToken");
            if (!TextUtils.isEmpty(key)) {
                listener = VideoPicker.getCachedVideo(key);
            }
        }
    }

    /**
     * Forwards the upload data only when a listener exists and the result carries the video item
     * extra; the boolean passed is always true.
     */
    private void handleUploadResult(Intent data) {
        if (listener != null && data != null && data.hasExtra("UploadShopShortVideoItem")) {
            UploadVideoData uploadVideoData = data.getParcelableExtra("UploadShopShortVideoItem");
            listener.onVideoSelected(uploadVideoData, true);
        }
    }

    /**
     * Besides registering the receiver, this shows the loading dialog and starts the loader
     * thread, and it runs only when permission is granted. If permission is refused,
     * finishReceiver stays null, which is why onDestroy checks it before unregistering.
     */
    private void registerFinishReceiver() {
        // 异步加载数据
        showProgressDialog("加载中");
        new Thread(new LoadVideosTask()).start();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dianping.ugc.selectvideo.FINISH");
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.dianping.ugc.selectvideo.FINISH".equals(intent.getAction())) {
                    finish();
                }
            }
        };
        LocalBroadcastHelper.getInstance(this).registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * The adapter is attached only here, so the grid stays empty until loading has finished.
     */
    private void updateVisibility() {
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

    /**
     * The span count is VideoPicker.maxSelectCount, the same value used to size items in
     * onCreateViewHolder, so columns and cell widths stay consistent; spacing is 5 dp.
     */
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.ugc_select_video_layout);
        GridLayoutManager layoutManager = new GridLayoutManager(this, VideoPicker.maxSelectCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(5, VideoPicker.maxSelectCount));
        emptyView = (TextView) findViewById(R.id.ugc_select_video_empty_view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);
        // Both the trim screen and the upload screen are started with 201. Any other request code,
        // or a cancelled result, leaves the picker open.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            handleUploadResult(data);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        ActivityTrace.end();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
        // Sets up the permission request before the layout is set. If the request is refused, only
        // a toast is shown and no videos are loaded.
        TitansPermissionUtil.checkAndRequestPermission(this, "Storage", this.sceneToken, false, true, new IRequestPermissionCallback() {
            @Override
            public void onResult(boolean hasPermission, int number) {
                if (hasPermission) {
                    registerFinishReceiver();
                } else {
                    ToastUtils8.show(SelectVideoActivity.this, "没有存储权限，请前往设置");
                }
            }
        });

        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_select_video));
        initViews();
    }

    @Override
    public void onDestroy() {
        destroyed2 = true;
        super.onDestroy();
        if (finishReceiver != null) {
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(finishReceiver);
        }
    }

    /**
     * Holds the activity weakly so that a message still queued after the activity is gone is
     * simply dropped.
     */
    private static class WeakActivityHandler extends Handler {
        public WeakReference<SelectVideoActivity> activityRef;

        public WeakActivityHandler(SelectVideoActivity activity) {
            activityRef = new WeakReference<SelectVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectVideoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // load finish
                case 0:
                    // A finishing activity is left untouched, so no view updates happen while it
                    // closes.
                    if (!activity.isFinishing()) {
                        activity.updateVisibility();
                        activity.dismissDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    static class VideoItem {
        public Bitmap thumbnail;
        public int mediaId;
        public long duration;
        public String path;
        public Boolean checked = null;

        /**
         * Takes the text after the last dot, e.g. "/a/b.MP4" gives "MP4". With no dot, lastIndexOf
         * returns -1, so the whole path comes back; a null path gives "".
         */
        public String getExtension() {
            return path != null ? path.substring(path.lastIndexOf(".") + 1) : "";
        }

        /**
         * Drops rows with a zero or negative duration, a null path, or no file on disk at that
         * path.
         */
        public boolean isValid() {
            return duration > 0 && path != null && new File(path).exists();
        }
    }

    /**
     * 异步加载系统媒体文件
     */
    private class LoadVideosTask implements Runnable {
        @Override
        public void run() {
            // Queries go through the privacy layer with the scene token; a null resolver ends the
            // task without sending a message.
            ContentResolverWrapper resolver = Privacy.createContentResolver(SelectVideoActivity.this.getApplicationContext(), SelectVideoActivity.this.sceneToken);
            if (resolver == null) {
                return;
            }
            String[] projection = new String[]{
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DURATION
            };
            // No selection is used, so every external video row is read, sorted by date_modified
            // descending.
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    "date_modified desc");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Checked on every row so that a closing activity stops the scan early and
                        // still closes the cursor.
                        if (isFinishing()) {
                            cursor.close();
                            return;
                        }

                        VideoItem video = new VideoItem();
                        video.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        video.mediaId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        video.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        if (video.isValid()) {
                            // Written on the loader thread. The adapter is not attached until the
                            // handler runs, so the list is complete before anything reads it.
                            videos.add(video);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            if (isFinishing()) {
                return;
            }
            // Message 0 is the only message the handler acts on.
            handler.sendEmptyMessage(0);
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoCoverImageView thumbnail;
        public TextView duration;

        public VideoViewHolder(View view) {
            super(view);
        }
    }

    class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
        /**
         * Converts milliseconds to mm:ss, truncating fractions. For example, 125500 ms is 125 s,
         * so m=2 and s=5, giving "02:05". Minutes are not capped at 59: 3725000 ms gives "62:05".
         */
        private String formatDuration(long duration) {
            int l = (int) (duration / 1000);
            int m = l / 60;
            int s = l % 60;
            StringBuilder sb = new StringBuilder();
            if (m < 10) {
                sb.append("0");
            }
            sb.append(m);
            sb.append(":");
            if (s < 10) {
                sb.append("0");
            }
            sb.append(s);
            return sb.toString();
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(SelectVideoActivity.this).inflate(com.meituan.android.paladin.a.d(R.layout.select_video_grid_item_layout), parent, false);
            int maxSelectCount = VideoPicker.maxSelectCount;
            // Items are resized only when maxSelectCount is positive and the params support
            // margins; otherwise the layout's own size is kept.
            if (maxSelectCount > 0 && v.getLayoutParams() != null && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // 列间距与两侧边距之和（dp）
                int requireSpacing = (maxSelectCount - 1) * 5 + 28;
                int size = (getResources().getDisplayMetrics().widthPixels - ScreenUtils7.dp2px(SelectVideoActivity.this, requireSpacing)) / maxSelectCount;
                p.width = p.height = size;
                v.setLayoutParams(p);
            }

            VideoViewHolder holder = new VideoViewHolder(v);
            holder.thumbnail = (VideoCoverImageView) v.findViewById(R.id.ugc_select_video_thumbnail_image);
            holder.thumbnail.setPrivacyToken("<PRIVACY_TOKEN>");
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.duration = (TextView) v.findViewById(R.id.ugc_select_video_duration);
            return holder;
        }

        @Override
        public void onBindViewHolder(final VideoViewHolder holder, @SuppressLint("RecyclerView") int position) {
            final VideoItem item = videos.get(position);

            // When the item has no bitmap, the default image is shown. The cover view is then
            // given the media id, the path and the shared executor to produce the cover itself.
            if (item.thumbnail != null) {
                holder.thumbnail.setImageBitmap(item.thumbnail);
            } else {
                holder.thumbnail.setImageResource(com.meituan.android.paladin.a.d(R.drawable.ugc_select_video_default_thumb_image));
                holder.thumbnail.setCoverExecutor(executor);
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.thumbnail.setVideoInfo(item.mediaId, item.path);
            }

            // The checks run in order: format first, then the maximum length, then the minimum.
            // Both limits compare whole seconds, so a length equal to either limit is accepted.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = item.path;
                    // The extension is lowercased and turned into a glob, e.g. "clip.MP4" becomes
                    // "*.mp4", which must appear in VideoPicker.videoFilePatterns.
                    if (VideoPicker.videoFilePatterns.contains("*." + item.getExtension().toLowerCase())) {
                        // Truncates, so 60900 ms counts as 60 s and passes a 60-second maximum,
                        // while 61000 ms does not.
                        int durationSeconds = (int) (item.duration / 1000);
                        if (durationSeconds > VideoPicker.maxDurationSeconds) {
                            // 进入编辑页面
                            if (VideoPicker.trimEnabled) {
                                // The trimmed result comes back through onActivityResult under
                                // 201, the same as a direct upload.
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("merchant://merchant.example/general/editvideo"));
                                intent.putExtra("videoPath", path);
                                intent.setPackage(getPackageName());
                                startActivityForResult(intent, 201);
                            } else {
                                ToastUtils8.show(SelectVideoActivity.this,
                                        "只能上传" + VideoPicker.formatDuration(VideoPicker.maxDurationSeconds) + "以下的视频");
                            }
                        } else if (durationSeconds < VideoPicker.minDurationSeconds) {
                            ToastUtils8.show(SelectVideoActivity.this,
                                    "只能上传" + VideoPicker.formatDuration(VideoPicker.minDurationSeconds) + "以上的视频");
                        } else {
                            // Lengths inside both limits go straight to the upload screen,
                            // restricted to this app's package.
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("merchant://merchant.example/general/addshopshortvideo"));
                            intent.putExtra("videoPath", path);
                            intent.setPackage(getPackageName());
                            startActivityForResult(intent, 201);
                        }
                    } else {
                        ToastUtils8.show(SelectVideoActivity.this, "不支持此格式视频");
                    }
                }
            });
            holder.duration.setText(formatDuration(item.duration));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }

    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;
        public int spanCount;

        /**
         * Spacing is converted from dp to pixels once, here, so getItemOffsets works in pixels.
         */
        public SpacingItemDecoration(int spacing, int spanCount) {
            this.spacing = ScreenUtils7.dp2px(SelectVideoActivity.this, spacing);
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The column comes from the adapter position modulo the span count. For example, with
            // three spans position 7 is column 1; only the left offset is set.
            int column = position % spanCount;
            // The left offset grows with the column, e.g. with spacing 5 the third column (column
            // 2) is pushed 10 dp right and the first column gets none.
            outRect.left = column * spacing;
        }
    }
}
