/*
 * Lists the device's videos in a three-column grid and returns one chosen video to the caller.
 * onCreate reads the duration limit from the Intent and builds the views, then asks for external
 * storage read permission. Only on a grant does loadVideos query MediaStore on a worker thread,
 * filling mVideoDataList with the newest-modified files first. When the worker finishes it posts
 * MSG_VIDEO_READY to a handler that holds the activity weakly, and the handler shows either the
 * grid or the empty text. A tap on a thumbnail opens the file in an external viewer; a tap on a
 * checkbox rejects clips longer than maxSec, or else returns a VideoBaseInfo with RESULT_OK.
 */
package com.meituan.doraemon.component.videopicker.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.doraemon.R;
import com.meituan.doraemon.component.videopicker.model.VideoBaseInfo;
import com.meituan.doraemon.component.videopicker.model.VideoData;
import com.meituan.doraemon.component.videopicker.util.SelectVideoUtil;
import com.meituan.doraemon.component.videopicker.util.UIUtil;
import com.meituan.doraemon.component.videopicker.view.VideoCoverImageView;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.utils.MCToastUtil;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 选择视频页面
 */
public class SelectVideoActivity extends AppCompatActivity {

    private static final String TAG = "SelectVideoActivity";
    /**
     * Sent once by FetchVideosTask when the scan is done; the handler ignores every other message
     * code.
     */
    public static final int MSG_VIDEO_READY = 0;

    private RecyclerView mSelectVideoView; // 视频列表
    private TextView mEmptyView;
    private LinearLayout mProgressContainer;

    /**
     * The no-argument Handler constructor binds to the looper of the thread building the activity,
     * which is the main thread, so refreshVideos runs where views may be touched.
     */
    private SelectVideoHandler mHandler = new SelectVideoHandler(this);
    /**
     * Limit in whole seconds, compared against the clip duration in milliseconds divided by 1000;
     * parseArgs replaces it.
     */
    private int maxSec = 60; // 最长选择视频的时长
    /**
     * Written by FetchVideosTask on a worker thread and read by the adapter; the adapter is
     * attached only after MSG_VIDEO_READY, which is sent after the last add.
     */
    private ArrayList<VideoData> mVideoDataList = new ArrayList<>();
    private VideoGridAdapter mVideoAdapter = new VideoGridAdapter();

    /**
     * The only request code onRequestPermissionsResult handles itself; results for any other code
     * go to super.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * The callback waiting for a permission outcome; every delivery path sets it back to null, so
     * each stored callback fires once at most.
     */
    private PermissionCallback permissionRunnable;
    public static final int SELECT_VIDEO_REQUEST_CODE = 2;
    /**
     * Result-Intent key under which the chosen VideoBaseInfo is returned.
     */
    public static final String SELECT_VIDEO_DATA_KEY = "SELECT_VIDEO_DATA";
    /**
     * Int extra giving maxSec in seconds; when it is absent, 60 is used.
     */
    public static final String SELECT_VIDEO_MAX_SEC_KEY = "SELECT_VIDEO_MAX_SEC";
    /**
     * Shared by every thumbnail view for cover loading; its three core threads end after 5 ms
     * idle.
     */
    public ThreadPoolExecutor mVideoExecutors = Jarvis.newThreadPoolExecutor("doraemon-selectVideo", 3, 3, (long) 5,
            TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>());

    {
        // The instance initializer runs before the constructor body, so the timeout is set before
        // any bind can submit cover work.
        mVideoExecutors.allowCoreThreadTimeOut(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_select_video);
        // initViews must run before checkBasePermission, because the grant callback can fire at
        // once (below API 23, or when already granted) and loadVideos uses mProgressContainer.
        parseArgs();
        initViews();
        checkBasePermission("选择视频需要存储卡权限", new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // On a denial only a toast is shown; no scan runs, so the layout's initial
                // visibility stays.
                loadVideos();
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(SelectVideoActivity.this, "选择视频需要存储卡权限", Toast.LENGTH_SHORT).show();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 解析传过来的参数
     */
    private void parseArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            // With maxSec 0, any clip of 1000 ms or more is rejected, because 1000 / 1000 = 1 > 0.
            maxSec = intent.getIntExtra(SELECT_VIDEO_MAX_SEC_KEY, 60);
        }
    }

    // 加载视频
    private void loadVideos() {
        mProgressContainer.setVisibility(View.VISIBLE);
        // A new single-thread executor for each call; shutdown right after submit still lets the
        // queued task run, then the thread ends and later submits are refused.
        ExecutorService fetchExecutor = Jarvis.newSingleThreadExecutor("fetchVideos");
        fetchExecutor.submit(new FetchVideosTask());
        fetchExecutor.shutdown();
    }

    /**
     * 初始化视图
     **/
    private void initViews() {
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSelectVideoView = (RecyclerView) findViewById(R.id.ugc_select_video_layout);
        // Three columns, matching the item width in onCreateViewHolder, which is a third of the
        // screen width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mSelectVideoView.setLayoutManager(gridLayoutManager);
        // 5 and 3 are raw pixel spacing and column count; SpaceItemDecoration only shifts items
        // left by column index.
        mSelectVideoView.addItemDecoration(new SpaceItemDecoration(5, 3));
        mEmptyView = (TextView) findViewById(R.id.ugc_select_video_empty_view);
        mProgressContainer = (LinearLayout) findViewById(R.id.progress_container);
    }

    // 刷新视图
    private void refreshVideos() {
        mProgressContainer.setVisibility(View.GONE);
        // The adapter is set here rather than in initViews, so the grid binds only after the list
        // is complete.
        if (mVideoDataList.size() > 0) {
            mSelectVideoView.setVisibility(View.VISIBLE);
            mSelectVideoView.setAdapter(mVideoAdapter);
            if (mEmptyView.getVisibility() != View.GONE) {
                mEmptyView.setVisibility(View.GONE);
            }
        } else {
            mSelectVideoView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 补充视频的宽高和文件大小
     *
     * @param result
     */
    private void setVideoInfo(VideoBaseInfo result) {
        // On a null result or an empty path the method returns, leaving width, height and size
        // untouched.
        if (result == null) {
            return;
        }
        String videoPath = result.tempFilePath;
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        MediaMetadataRetriever mMetadataRetriever = new MediaMetadataRetriever();
        boolean success = false;
        File file = new File(videoPath);
        // If the file is missing, or setDataSource throws, success stays false and the fields are
        // not written.
        if (file.isFile() && file.exists()) {
            try {
                mMetadataRetriever.setDataSource(file.getAbsolutePath());
                success = true;
            } catch (IllegalArgumentException ignored) {
                MCLog.codeLog(TAG, ignored);
            }
        }
        if (success) {
            int width;
            try {
                // extractMetadata can return null; Integer.parseInt(null) throws
                // NumberFormatException, so missing metadata becomes 0.
                width = Integer.parseInt(mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            } catch (NumberFormatException e) {
                MCLog.codeLog(TAG, e);
                width = 0;
            }
            int height;
            try {
                height = Integer.parseInt(mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (NumberFormatException e) {
                MCLog.codeLog(TAG, e);
                height = 0;
            }
            result.width = width;
            result.height = height;
            // The byte length from the file system, a long narrowed to int.
            result.size = (int) file.length();
        }
        // Runs whether or not setDataSource succeeded, so the retriever's native resources are
        // always freed.
        try {
            mMetadataRetriever.release();
        } catch (Exception e) {
            MCLog.codeLog(TAG, e);
        }
    }

    /**
     * 预览视频
     *
     * @param videoPath
     */
    private void previewVideo(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setDataAndType(Uri.parse(videoPath), "video/*");
        if (in.resolveActivityInfo(getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(in);
        } else {
            MCLog.codeLog(TAG, "不存在打开视频文件的应用程序");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static and holding a weak reference, so messages still queued do not keep a destroyed
     * activity reachable.
     */
    private static class SelectVideoHandler extends Handler {

        private WeakReference<SelectVideoActivity> mInstance;

        public SelectVideoHandler(SelectVideoActivity activity) {
            this.mInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectVideoActivity preview = mInstance.get();
            if (preview == null) {
                return;
            }
            switch (msg.what) {
                case MSG_VIDEO_READY: {
                    // Skips view updates once finish() has been called, for example when back is
                    // pressed during the scan.
                    if (preview.isFinishing()) {
                        return;
                    }
                    preview.refreshVideos();
                    break;
                }
                default: {
                    break;
                }
            }

        }
    }

    /**
     * Binds mVideoDataList to square cells; each cell's checkbox ends the activity with a result.
     */
    class VideoGridAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectVideoActivity.this).inflate(R.layout.mc_select_video_grid_item_layout, parent, false);
            if (view.getLayoutParams() != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // The cell edge is (screen width minus UIUtil.dp2px(38)) / 3 in integer pixels;
                // for a 1080-pixel-wide screen where dp2px returns 114, that is 966 / 3 = 322.
                lp.width = lp.height = (int) (getResources().getDisplayMetrics().widthPixels - UIUtil.dp2px(SelectVideoActivity.this, 38.0F)) / 3;
                view.setLayoutParams(lp);
            }
            ViewHolder holder = new ViewHolder(view);
            holder.thumbNailView = (VideoCoverImageView) view.findViewById(R.id.ugc_select_video_thumbnail_image);
            holder.thumbNailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.selectCheckBox = (CheckBox) view.findViewById(R.id.select_checkbox);
            holder.videoDurationView = (TextView) view.findViewById(R.id.ugc_select_video_duration);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
            final VideoData videoData = mVideoDataList.get(position);
            // A cover bitmap already on the item is shown directly; otherwise the placeholder is
            // shown and the view is given the shared pool plus the id and path to work from.
            if (videoData.videoCover != null) {
                viewHolder.thumbNailView.setImageBitmap(videoData.videoCover);
            } else {
                viewHolder.thumbNailView.setImageResource(R.drawable.mc_select_video_default_thumb_image);
                viewHolder.thumbNailView.setCoverExecutor(mVideoExecutors);
                viewHolder.thumbNailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.thumbNailView.setVideoInfo(videoData.videoId, videoData.tempFilePath);
            }
            // Listeners are created again on each bind so they capture this position's videoData;
            // a recycled holder never keeps an earlier item's target.
            viewHolder.thumbNailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewVideo(videoData.tempFilePath);
                }
            });
            viewHolder.videoDurationView.setText(millisToString(videoData.duration));
            viewHolder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer division truncates: 60999 ms gives 60 and passes a 60-second limit,
                    // while 61000 ms gives 61 and is rejected.
                    if (videoData.duration / 1000 > maxSec) {
                        // 当前视频的时长大于业务方的要求
                        viewHolder.selectCheckBox.setChecked(false);
                        // The limit text comes from SelectVideoUtil.secondToString(maxSec).
                        MCToastUtil.showShortToast(SelectVideoActivity.this, "只能选择" + SelectVideoUtil.secondToString(maxSec) + "以下的视频");
                        return;
                    }
                    viewHolder.selectCheckBox.setChecked(true);
                    Intent intent = new Intent();
                    VideoBaseInfo videoBaseInfo = new VideoBaseInfo();
                    videoBaseInfo.tempFilePath = videoData.tempFilePath;
                    videoBaseInfo.duration = videoData.duration;
                    // Metadata is read synchronously on the main thread, before the result is set.
                    setVideoInfo(videoBaseInfo);
                    intent.putExtra(SELECT_VIDEO_DATA_KEY, videoBaseInfo);
                    // The result is set before finish(), so the caller's onActivityResult receives
                    // RESULT_OK with the info.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        /**
         * Formats as zero-padded MM:SS with no hour field: 125000 ms gives ss=125, mm=2, ss=5, so
         * "02:05"; 6000000 ms gives "100:00".
         */
        private String millisToString(long millis) {
            int ss = (int) (millis / 1000);
            int mm = ss / 60;
            ss = ss % 60;
            StringBuilder sb = new StringBuilder();
            if (mm < 10) {
                sb.append("0");
            }
            sb.append(mm);
            sb.append(":");
            if (ss < 10) {
                sb.append("0");
            }
            sb.append(ss);
            return sb.toString();
        }

        @Override
        public int getItemCount() {
            return mVideoDataList.size();
        }
    }

    /**
     * Its fields are filled in onCreateViewHolder, not in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public VideoCoverImageView thumbNailView;
        public CheckBox selectCheckBox;
        public TextView videoDurationView;

        public ViewHolder(View view) {
            super(view);
        }
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;
        private int column;

        public SpaceItemDecoration(int space, int column) {
            this.space = space;
            this.column = column;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Column index 0, 1 or 2 gives a left inset of 0, space or 2*space, so with space 5
            // the insets are 0, 5 and 10 pixels.
            int offset = position % column;
            outRect.left = offset * space;
        }
    }

    private class FetchVideosTask implements Runnable {
        @Override
        public void run() {
            ContentResolver resolver = getContentResolver();
            String[] videoColumns = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DURATION};
            // Sorted by modification time in descending order, so the newest videos come first in
            // the grid.
            String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " desc";
            // A null cursor leaves the list empty, but the ready message is still sent, so the
            // empty view appears.
            Cursor c = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null, sortOrder);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        // Checked for every row, so a scan that finishes late closes the cursor
                        // and sends no message.
                        if (isFinishing()) {
                            c.close();
                            return;
                        }
                        VideoData video = new VideoData();
                        video.tempFilePath = c.getString(c.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                        video.videoId = c.getInt(c.getColumnIndex(MediaStore.Video.Media._ID));
                        // DURATION is read as a long in milliseconds and narrowed to int.
                        video.duration = (int) c.getLong(c.getColumnIndex(MediaStore.Video.Media.DURATION));
                        // Rows that VideoData.isValid rejects are dropped and never appear in the
                        // grid.
                        if (video.isValid()) {
                            mVideoDataList.add(video);
                        }
                    } while (c.moveToNext());
                }
                c.close();
            }
            if (isFinishing()) {
                return;
            }
            // Hands off to the main thread; refreshVideos must not be called from this worker.
            mHandler.sendEmptyMessage(MSG_VIDEO_READY);
        }
    }

    /**
     * A stored callback receives exactly one of these two calls, or none if the request never
     * produces a result.
     */
    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * With no permissions given, neither callback is called. On API 23+ with a permission missing,
     * the callback waits in permissionRunnable until onRequestPermissionsResult, or until the
     * rationale dialog is dismissed.
     */
    private void checkBasePermission(@NonNull String title, PermissionCallback callback, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // Stored before the branch so the immediate path and the later onRequestPermissionsResult
        // path read the same field.
        permissionRunnable = callback;
        // Below API 23, or when every permission is already granted, the answer comes at once from
        // checkPermission(String...), which also checks app ops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermissionGranted(permissions)) {
            requestPermission(title, PERMISSION_REQUEST_CODE, permissions);
        } else {
            if (permissionRunnable != null) {
                if (checkPermission(permissions)) {
                    permissionRunnable.onPermissionGranted();
                } else {
                    permissionRunnable.onPermissionDenied();
                }
                permissionRunnable = null;
            }
        }
    }

    /**
     * Stops at the first permission not granted; an empty array counts as all granted.
     */
    private boolean checkPermissionGranted(String[] permissions) {
        boolean hasAllPermission = true;
        for (String permission : permissions) {
            int result = ActivityCompat.checkSelfPermission(this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                hasAllPermission = false;
                break;
            }
        }
        return hasAllPermission;
    }

    private void requestPermission(String title, final int requestCode, final String[] permissions) {
        // A rationale dialog comes first when the system says one is due; the request is sent only
        // from its positive button, and dismissing the dialog reports denial.
        if (shouldShowRequestPermissionRationale(permissions)) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(title)
                    .setPositiveButton(R.string.np_dialog_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(SelectVideoActivity.this, permissions, requestCode);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (permissionRunnable != null) {
                                permissionRunnable.onPermissionDenied();
                                permissionRunnable = null;
                            }
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(SelectVideoActivity.this, permissions, requestCode);
        }
    }


    /**
     * True if the system wants a rationale for any one of the permissions.
     */
    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(16)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array counts as a denial through verifyPermissions.
            if (verifyPermissions(grantResults)) {
                if (permissionRunnable != null) {
                    // Even after the system grants, the app-op check in checkPermission can still
                    // turn the outcome into a denial.
                    if (checkPermission(permissions)) {
                        permissionRunnable.onPermissionGranted();
                    } else {
                        permissionRunnable.onPermissionDenied();
                    }
                    permissionRunnable = null;
                }
            } else {
                if (permissionRunnable != null) {
                    permissionRunnable.onPermissionDenied();
                    permissionRunnable = null;
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * True only for a non-empty array in which every entry is PERMISSION_GRANTED.
     */
    public boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // 旧api判断多个权限
    public boolean checkPermission(@NonNull String... permissions) {
        boolean hasPermission = true;
        for (String permission : permissions) {
            // && short-circuits, so after the first denial the remaining permissions are not
            // checked and no further app ops are noted; empty varargs return true.
            hasPermission = hasPermission && checkPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }

    public int checkPermission(@NonNull String permission) {
        // Context.checkPermission with this process's pid and uid covers the manifest grant; a
        // denial here ends the check.
        if (checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        // A permission with no matching app op is decided by the manifest check alone.
        String op = AppOpsManagerCompat.permissionToOp(permission);
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        String packageName = getPackageName();
        // Any mode other than MODE_ALLOWED maps to PERMISSION_DENIED_APP_OP, a value distinct from
        // PERMISSION_DENIED, so callers must compare against PERMISSION_GRANTED.
        int result = AppOpsManagerCompat.noteProxyOp(this, op, packageName);
        return result == AppOpsManagerCompat.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED
                : android.support.v4.content.PermissionChecker.PERMISSION_DENIED_APP_OP;
    }

}
