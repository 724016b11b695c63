/*
 * Lists the device's videos from the media store in a grid, lets the user pick one or several or
 * record a new one with the camera, and returns the choice to the host activity. onCreate reads
 * VideoChooserParams from the arguments. onViewCreated asks for storage permission, and a grant
 * leads through requestData and loadData to a loader: VideoLoaderCallbacks creates a
 * VideoListLoader, which queries the media store off the main thread and hands the rows to
 * updateVideos. Multi-choice selections build up in results and are published through
 * VideoDataHolder when the confirm button is pressed; a single choice goes through
 * setSelectResult, optionally via a preview screen, to finishForResult. A camera capture is
 * written under defaultVideoPath, scanned into the media store, then reloaded as one new item,
 * with monitor events and trace points reported along the way.
 */
package com.sankuai.merchant.platform.fast.media.video;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseListFragment;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTPermissionCheckActivity;
import com.sankuai.merchant.platform.fast.media.video.datacollect.VideoMonitorEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.ActivityTrace;
import unnamed.HeaderFooterAdapter;
import unnamed.MonitorEventUtil;
import unnamed.FileUriUtils;
import unnamed.StorageManager2;
import unnamed.ListUtils3;
import unnamed.TracePointHelper;
import unnamed.NetworkMonitor2;
import unnamed.LogUtils8;
import unnamed.ToastUtils8;
import unnamed.VideoDataHolder;

/**
 * Receives the adapter's chooser callbacks (camera tile, preview, selection change, validity
 * check). Single or multi choice is fixed in onCreate from maxSelectCount.
 */
@Keep
public class VideoChooserFragment extends BaseListFragment implements VideoChooserAdapter.ChooserListener {

    /**
     * Every method here opens with the same guard: when PatchProxy.isSupport returns true for that
     * method's id, the arguments go to accessDispatch and the body below the guard is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2149167092072578016L);
    }

    /**
     * Directory under the non-user cache dir "video" where camera captures are written. It is also
     * used to rebuild a capture's path from a content URI on API 24 and later.
     */
    public String defaultVideoPath;
    /**
     * One id is shared by the album and the camera loads. Each load destroys its loader when
     * finished, so the next initLoader builds a fresh loader with the new callbacks and path.
     */
    public static final int loaderId = 10001;
    /**
     * Returned from getPageLimit. The loader reads every matching row in one query whatever this
     * value is.
     */
    public static final int pageLimit = Integer.MAX_VALUE;
    public static final String FRAGMENT_TAG_VIDEO_LOADING = "video_loading";

    public static final String VIDEO_SIZE_LIMIT = "date_modified desc limit %d offset %d";
    public static final String MAX_DURATION_PROMPT = "视频时长不超过%ds";
    /**
     * Filled with maxSize in whole megabytes, for example 52428800 bytes / (1024*1024) = 50.
     */
    public static final String MAX_SIZE_PROMPT = "不支持上传%dM以上的视频";
    public static final String MAX_SELECT_PROMPT = "最多只能选择%d个视频";
    /**
     * Scan types passed to VideoLoaderCallbacks and showLoading: the album type reloads the whole
     * list, and the camera type looks up the single newly captured file.
     */
    public static final int GET_VIDEO_FROM_ALBUM = 0;
    public static final int GET_VIDEO_FROM_CAMERA = 1;
    /**
     * REQUEST_COPY is the preview opened from a grid item, REQUEST_CROP is the preview shown
     * before a single choice returns, and REQUEST_CAMERA is the capture intent. onActivityResult
     * branches on them.
     */
    private static final int REQUEST_COPY = 10004;
    private static final int REQUEST_CROP = 10003;
    private static final int REQUEST_CAMERA = 10002;
    /**
     * True only when the arguments carry maxSelectCount > 1. Without arguments it stays false.
     */
    public boolean isMultiChoose;
    /**
     * Codes passed to checkPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_PERMISSIONS = 16;
    public static final int REQUEST_EXTRA_PERMISSIONS = 17;
    public VideoLoading loading;
    /**
     * Selected videos in the order they were picked, except that a camera capture in multi-choice
     * is inserted at the front. Its size is checked against maxSelectCount, and it is both the
     * adapter's selection and the list published on confirm.
     */
    public List<VideoData> results = new LinkedList<>();
    /**
     * Bound to the thread that constructs the fragment. The media-scan callback posts the reload
     * here so the loader work starts on that thread.
     */
    public Handler uiHandler = new Handler();
    /**
     * One map is reused for every trace call. Its "content" key is overwritten by the size and
     * duration prompts, so later click traces also carry the last prompt written.
     */
    public HashMap lab = new HashMap<>();
    /**
     * Set just before each load starts. updateVideos reports the elapsed time as DURATION.
     */
    public long startScanTime;
    /**
     * Applied in pixels as the grid's top padding, with clipToPadding off so items scroll under
     * it.
     */
    public int topPadding = 30; //顶部padding
    public VideoMonitorEvent videoMonitorEvent;
    public View rootView;
    /**
     * The item opened through onItemPreview. The REQUEST_COPY result is applied only if its path
     * matches this one, and onDestroyView clears it so a late result is ignored.
     */
    public VideoData currentPreview;
    public TracePointHelper tracePointVideoChoose;
    public VideoChooserParams videoParams;
    /**
     * Output file chosen by createOutputVideoFile. It is the fallback when the camera result
     * carries no data URI, and it is reset after each successful camera result.
     */
    public String tmpFilePath = "";
    public VideoChooserAdapter videoAdapter;

    public VideoChooserFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4488196)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4488196);
            return;
        }
        // Resolved once per fragment instance, before onCreate, so the capture path and the
        // content-URI rebuild both use the same directory.
        defaultVideoPath = StorageManager2.INSTANCE.getNonUserCacheDir("video").getAbsolutePath();
        videoMonitorEvent = new VideoMonitorEvent("VIDEOCHOOSER");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10971299)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10971299);
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing or unparcelable params fall back to defaults. When there are no arguments at
        // all, isMultiChoose keeps its false default.
        if (arguments != null) {
            videoParams = arguments.getParcelable("videoParams");
            if (videoParams == null) {
                videoParams = new VideoChooserParams();
            }
            isMultiChoose = videoParams.maxSelectCount > 1;
        } else {
            videoParams = new VideoChooserParams();
        }
        // A negative maxDuration becomes 30000 ms, which is 30 s. Zero is kept, and
        // startVideoCapture then sets no duration limit and shows no toast.
        if (videoParams.maxDuration < 0) {
            videoParams.maxDuration = 30000L;
        }
        // Trace points use the "common" channel when none is given.
        tracePointVideoChoose = new TracePointHelper(TextUtils.isEmpty(videoParams.channel) ? "common" : videoParams.channel, AppUtil.generatePageInfoKey(this));
        initEventMonitor();
    }

    @Override//框架
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 6849567)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 6849567);
        }
        // Inflated with a null parent, so the root's layout params are not taken from the
        // container.
        return inflater.inflate(Paladin.trace(R.layout.media_fragment_video_chooser), null);
    }

    @Override//框架
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 8604409)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 8604409);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Horizontal dividers are added here, and the vertical ones come from
        // getDividerItemDecoration.
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL);//横向
        decoration.setDrawable(getResources().getDrawable(Paladin.trace(R.drawable.media_video_h_divider)));
        recyclerView.addItemDecoration(decoration);
        View buttonView = view.findViewById(R.id.video_ensure);
        buttonView.setOnClickListener(v -> setMultiSelectResult());//选择完成按钮
        if (isMultiChoose) {
            buttonView.setVisibility(View.VISIBLE);//多选
        } else {
            buttonView.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setEnabled(false);
        // Storage permission is requested, and the first load started, only when the host is a
        // VideoChooserActivity. Denying it closes the activity, and granting it starts
        // requestData.
        if (getActivity() instanceof VideoChooserActivity) { // 发起权限申请
            ((VideoChooserActivity) getActivity()).checkPermissions("访问视频集需要读取SD卡权限", REQUEST_EXTRA_PERMISSIONS, new MTPermissionCheckActivity.PermissionCallback() {
                @Override
                public void onDenied() {
                    getActivity().finish();
                }

                @Override
                public void onGranted() {
                    requestData(false);
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        handleProgress(false);
        emptyLayout.hide();
        mAdapter.setFooterVisible(true);
        // With clipping turned off, the top padding does not cut off items or their children while
        // scrolling.
        recyclerView.setPadding(0, topPadding, 0, 0);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
    }

    @Override//框架
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14847625)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14847625);
        }
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);//竖向
        decoration.setDrawable(getResources().getDrawable(Paladin.trace(R.drawable.media_video_v_divider)));
        return decoration;
    }

    @Override//框架
    public boolean itemClickable() {
        return false;
    }

    @Override//框架
    public int getPageLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3154401)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3154401);
        }
        return pageLimit;
    }

    @Override//框架
    public RecyclerView.LayoutManager getLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14797818)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14797818);
        }
        int spanCount = videoParams.spanCount;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Entries whose view type is Integer.MIN_VALUE take the whole row, and every other entry
        // takes one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // 该类型的条目占满整行
                if (videoAdapter.getItemViewType(pos) ==
                        Integer.MIN_VALUE) {
                    return spanCount;
                }
                return 1;
            }
        });
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // The default item width splits the screen width into spanCount cells minus the gaps
        // between them. For example, 1080 px wide, spanCount 4 and dp_10 = 30 px gives (1080 -
        // 3*30) / 4 = 247 px with integer division. spanCount must be positive, because zero
        // divides by zero here. getAdapter passes these sizes to the adapter, so the defaults
        // reach it only if this method runs first.
        if (videoParams.itemWidth <= 0) {
            videoParams.itemWidth = (metrics.widthPixels - (spanCount - 1) * res.getDimensionPixelSize(R.dimen.dp_10)) / spanCount;
        }
        if (videoParams.itemHeight <= 0) {
            // A missing height makes cells square.
            videoParams.itemHeight = videoParams.itemWidth;
        }
        return layoutManager;
    }

    @Override//框架
    public HeaderFooterAdapter getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2687881)) {
            return (HeaderFooterAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2687881);
        }
        // The adapter is also kept in videoAdapter so selection changes and camera inserts can
        // update it directly.
        videoAdapter = new VideoChooserAdapter(getActivity(), videoParams.itemWidth, videoParams.itemHeight, isMultiChoose);//设置videoAdapter
        videoAdapter.setChooserListener(this);
        return videoAdapter;
    }

    @Override//框架
    public void requestData(boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5745994)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5745994);
            return;
        }
        // isRefresh is ignored: every call rescans the whole media store.
        emptyLayout.hide();
        loadData();
    }

    @Override//框架
    public void setSwipeRefreshLoadedState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14410599)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14410599);
            return;
        }
        super.setSwipeRefreshLoadedState();
        // Keeps pull-to-refresh disabled after the base class sets its loaded state.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override//继续拍视频
    public void onCameraSelected(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 9256194)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 9256194);
            return;
        }
        tracePointVideoChoose.trackClick("camera", lab, view);
        // Capture starts only after camera permission is granted. A denial here does nothing.
        if (getActivity() instanceof VideoChooserActivity) {
            ((VideoChooserActivity) getActivity()).checkPermissions("录制视频需要相机权限", REQUEST_CAMERA_PERMISSIONS, new MTPermissionCheckActivity.PermissionCallback() {
                @Override
                public void onDenied() {
                }

                @Override
                public void onGranted() {
                    startVideoCapture();
                }
            }, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onItemPreview(VideoData data, View view) {
        if (PatchProxy.isSupport(new Object[]{data, view}, this, changeQuickRedirect, 9527034)) {
            PatchProxy.accessDispatch(new Object[]{data, view}, this, changeQuickRedirect, 9527034);
            return;
        }
        currentPreview = data;
        // The preview gets the item's current selection state, and its result comes back through
        // the REQUEST_COPY branch of onActivityResult.
        startActivityForResult(VideoPreviewActivity.buildChooserIntent(data.filePath, results.contains(data), false), REQUEST_COPY);
    }

    @Override
    public void onItemSelectChanged(boolean isSelected, VideoData data) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isSelected ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, 15127419)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isSelected ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, 15127419);
            return;
        }
        // No maxSelectCount check is made here; that limit is applied in onVideoChecked and
        // startVideoCapture.
        if (data == null) {
            return;
        }
        if (isMultiChoose) {
            if (results == null) {
                return;
            }
            if (isSelected) {
                results.add(data);
            } else {
                results.remove(data);
            }
            if (videoAdapter != null) {
                // The whole list is pushed back so the adapter's selection always matches results.
                videoAdapter.setSelectedItems(results);
            }
        } else {
            // Single choice returns at once, or shows a preview when isNeedPreview is set, because
            // isChecked is false.
            setSelectResult(data, false);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12700643)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12700643);
            return;
        }
        // Relies on rootView, which is set in onViewCreated.
        tracePointVideoChoose.trackPageView(rootView);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10767738)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10767738);
            return;
        }
        super.onDestroyView();
        // currentPreview is cleared with the view so a preview result that arrives later is
        // dropped.
        videoAdapter.release();
        currentPreview = null;
    }

    //获取 VideoListLoader
    private static class VideoListLoader extends AsyncTaskLoader<List<VideoData>> {

        public static ChangeQuickRedirect changeQuickRedirect;
        public int offset;
        public String keyword;
        public Context context;

        public VideoListLoader(Context context, String path) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{context, path}, this, changeQuickRedirect, 465410)) {
                PatchProxy.accessDispatch(new Object[]{context, path}, this, changeQuickRedirect, 465410);
                return;
            }
            offset = 0;
            this.context = context;
            keyword = path;
        }

        public VideoListLoader(Context context, String path, int offset) {
            this(context, path);
            if (PatchProxy.isSupport(new Object[]{context, path, Integer.valueOf(offset)}, this, changeQuickRedirect, 9808558)) {
                PatchProxy.accessDispatch(new Object[]{context, path, Integer.valueOf(offset)}, this, changeQuickRedirect, 9808558);
                return;
            }
            this.offset = offset;
        }

        @Override//框架
        public List<VideoData> loadInBackground() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16589833)) {
                return (List<VideoData>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16589833);
            }
            //获取视频
            List<VideoData> videos = new LinkedList<VideoData>();
            ContentResolver resolver;
            // With no context, the loader returns an empty list instead of querying.
            resolver = context != null ? context.getContentResolver() : null;
            if (resolver == null)
                return videos;
            String[] projections = {//选择信息
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATE_MODIFIED//选择条件 日期修改
            };
            String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " desc";
            // No selection filter: all rows are read and sorted by modification date, newest
            // first.
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projections, null, null, sortOrder);
            while (cursor != null && cursor.moveToNext()) {
                // Rows are created with 2. updateVideos puts a VideoData(1) entry in front of the
                // album list.
                VideoData data = new VideoData(2);
                // A row that fails to read is logged and skipped, and the loop moves on to the
                // next row.
                try {
                    data.fileId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    data.uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, data.fileId);
                    data.filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    data.fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    data.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    data.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    if (TextUtils.isEmpty(keyword))//无关键字加入
                        videos.add(data);
                    else if (keyword.contains(data.filePath)) {//加入关键字，找到后停止查询
                        videos.add(data);
                        break;
                    }
                } catch (Exception e) {
                    LogUtils8.debug(e.getMessage());
                }
            }
            // The cursor is closed once the loop ends, both after a full scan and after an early
            // break.
            if (cursor != null) {
                cursor.close();
            }
            return videos;
        }
    }

    //  加载视频
    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3299759)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3299759);
            return;
        }
        // SCANTYPE 0 marks an album scan in the monitor event.
        startScanTime = VideoMonitorEvent.getTimeStamp();
        videoMonitorEvent.addExtra("SCANTYPE", 0);
        // VideoListLoader does not override onStartLoading, so initLoader alone would not run
        // loadInBackground; forceLoad starts it.
        Loader loader = getLoaderManager().initLoader(loaderId, null, new VideoLoaderCallbacks(this, GET_VIDEO_FROM_ALBUM, null));
        loader.forceLoad();
    }

    //多选
    private void setMultiSelectResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11011185)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11011185);
            return;
        }
        //选择完成之后结果回传的地方
        VideoDataHolder.setVideoDataList(results);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    //选择完成之后结果回传的方式
    private void setSelectResult(VideoData data, boolean isChecked) {//单选数据和是否选中
        if (PatchProxy.isSupport(new Object[]{data, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12496744)) {
            PatchProxy.accessDispatch(new Object[]{data, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12496744);
            return;
        }
        // The holder is set on both routes because the REQUEST_CROP branch reads element 0 from it
        // after the preview.
        VideoDataHolder.setVideoDataList(Collections.singletonList(data));
        // A camera capture that passed onVideoChecked (isChecked true), or any choice when no
        // preview is wanted, returns immediately.
        if (!videoParams.isNeedPreview || isChecked) {
            finishForResult(data);
            return;
        }
        startActivityForResult(VideoPreviewActivity.buildPreviewIntent(data.filePath, true), REQUEST_CROP);//预览
    }

    //单选数据
    private void finishForResult(VideoData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 7350231)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 7350231);
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        // Either the whole VideoData goes under "videolocaldata", or only the path and the
        // media-store id go under "videoFile" and "videoFileId".
        if (videoParams.needCallbackLocalData) {
            intent.putExtra("videolocaldata", data);
        } else {
            intent.putExtra("videoFile", data.filePath);
            intent.putExtra("videoFileId", data.fileId);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Extras are cleared first so scan values such as DURATION are not sent again with the
        // selection event.
        videoMonitorEvent.getPi_extra().clear();
        videoMonitorEvent.addExtra("select", data.filePath);
        videoMonitorEvent.addExtra("videoDuration", data.duration);
        sendMonitorEvent();
    }

    /**
     * Bridges the loader to the fragment. The fragment is held weakly, so a load that finishes
     * after the fragment is gone does nothing.
     */
    private static class VideoLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<VideoData>> {
        public WeakReference<VideoChooserFragment> fragmentRef;
        public String filePath;
        public int scanType;
        public Context context;
        public static ChangeQuickRedirect changeQuickRedirect;

        public VideoLoaderCallbacks(VideoChooserFragment fragment, int type, String path) {
            if (PatchProxy.isSupport(new Object[]{fragment, Integer.valueOf(type), path}, this, changeQuickRedirect, 12901490)) {
                PatchProxy.accessDispatch(new Object[]{fragment, Integer.valueOf(type), path}, this, changeQuickRedirect, 12901490);
                return;
            }
            scanType = type;
            filePath = path;
            // Taken from the activity when the callbacks are built. If the fragment is detached it
            // is null, and the loader then returns an empty list.
            context = fragment.getActivity();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override//框架
        public Loader<List<VideoData>> onCreateLoader(int i, Bundle bundle) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), bundle}, this, changeQuickRedirect, 6549370)) {
                return (Loader<List<VideoData>>) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), bundle}, this, changeQuickRedirect, 6549370);
            }
            int offset = 0;
            if (null != fragmentRef) {
                VideoChooserFragment fragment = fragmentRef.get();
                if (null != fragment) {
                    // Shows the loading prompt that matches the scan type and passes the list
                    // offset to the new loader.
                    fragment.showLoading(scanType);
                    offset = fragment.mOffset;
                }
            }
            VideoListLoader loader = new VideoListLoader(context, filePath, offset);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<List<VideoData>> loader, List<VideoData> data) {
            if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, 9293279)) {
                PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, 9293279);
                return;
            }
            if (null != fragmentRef) {
                VideoChooserFragment fragment = fragmentRef.get();
                if (null != fragment) {
                    // Order matters: the list is applied, the dialog and progress are dismissed,
                    // then the loader is destroyed so the next initLoader with loaderId calls
                    // onCreateLoader again.
                    fragment.updateVideos(data, scanType, filePath);
                    fragment.dismissLoading();
                    fragment.handleProgress(false);
                    fragment.getLoaderManager().destroyLoader(loaderId);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<List<VideoData>> loader) {

        }
    }

    //更新视频列表
    private void updateVideos(List<VideoData> video, int type, String path) {
        if (PatchProxy.isSupport(new Object[]{video, Integer.valueOf(type), path}, this, changeQuickRedirect, 8772597)) {
            PatchProxy.accessDispatch(new Object[]{video, Integer.valueOf(type), path}, this, changeQuickRedirect, 8772597);
            return;
        }
        // Scan time and row count are reported after every load, for album and camera scans alike.
        videoMonitorEvent.addExtra("DURATION", VideoMonitorEvent.getTimeStamp() - startScanTime);
        videoMonitorEvent.addExtra("VIDEOCOUNTS", video == null ? 0 : video.size());
        sendMonitorEvent();
        if (GET_VIDEO_FROM_CAMERA == type) {
            // A camera scan that found no matching row changes nothing.
            if (ListUtils3.isEmpty(video)) {
                return;
            }
            if (isMultiChoose) {
                // The new item goes to the front of results and to adapter position 1, just after
                // the first entry. updateSelect finds it by the same path-containment rule as the
                // loader.
                VideoData data = updateSelect(video, path);//路径在 video里
                results.add(0, data);//选中
                if (null != videoAdapter) {
                    videoAdapter.addItem(1, data);
                    videoAdapter.setSelectedItems(results);
                    videoAdapter.notifyDataSetChanged();
                }
            } else {
                // In single choice the capture is shown in the grid and, if onVideoChecked accepts
                // its size and the count, returned at once without preview.
                VideoData data = video.get(0);
                if (null != videoAdapter) {
                    videoAdapter.addItem(1, data);
                    videoAdapter.notifyDataSetChanged();
                }
                if (onVideoChecked(data, rootView)) {//正常，返回true，结束
                    setSelectResult(video.get(0), true);
                }
            }
        } else if (GET_VIDEO_FROM_ALBUM == type) {
            // A null album result is treated as empty, so the list still gets its VideoData(1)
            // entry.
            if (null == video) {
                video = new LinkedList<>();
            }
            if (null != videoAdapter) {
                VideoData data = new VideoData(1);
                // The VideoData(1) entry is added only for the first page, when mOffset is 0.
                // Nothing is shown when the adapter has not been created.
                if (mOffset == 0) {//开始为0
                    video.add(0, data);
                }
                setupRecyclerList(video);
            }
        }
    }

    private void initEventMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14397947)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14397947);
            return;
        }
        // The chooser params are reported once, then the extras are cleared so later events do not
        // carry them.
        MonitorEventUtil.fillMonitorEvent(getActivity(), videoMonitorEvent);
        videoMonitorEvent.addExtra("CHOOSERPARAM", videoParams);
        sendMonitorEvent();
        videoMonitorEvent.getPi_extra().clear();
    }

    private void sendMonitorEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10844220)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10844220);
            return;
        }
        NetworkMonitor2.getInstance().report(videoMonitorEvent);
    }

    private VideoData updateSelect(List<VideoData> videos, String path) {
        if (PatchProxy.isSupport(new Object[]{videos, path}, this, changeQuickRedirect, 12591414)) {
            return (VideoData) PatchProxy.accessDispatch(new Object[]{videos, path}, this, changeQuickRedirect, 12591414);
        }
        // Returns null for an empty list, an empty path or no match. A match is a row whose file
        // path is contained in path.
        if (ListUtils3.isEmpty(videos) || TextUtils.isEmpty(path)) {
            return null;
        }
        for (VideoData data : videos) {
            if (path.contains(data.filePath)) {
                return data;
            }
        }
        return null;
    }

    @Override
    public boolean onVideoChecked(VideoData data, View view) {
        if (PatchProxy.isSupport(new Object[]{data, view}, this, changeQuickRedirect, 7726301)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{data, view}, this, changeQuickRedirect, 7726301);
        }
        // Checks run in this order: the click trace, a missing path, the selection count, then the
        // size. The first failure shows a toast and returns false.
        tracePointVideoChoose.trackClick("item", lab, view);
        int count = results == null ? 0 : results.size();
        if (data == null || TextUtils.isEmpty(data.filePath)) {
            ToastUtils8.show(getContext(), "视频文件不存在或者视频损坏");
            return false;
        }
        // In single choice results stays empty, so a count of 0 passes whenever maxSelectCount is
        // at least 1.
        if (count >= videoParams.maxSelectCount) {
            ToastUtils8.show(getContext(), String.format(MAX_SELECT_PROMPT, videoParams.maxSelectCount));
            return false;
        }
        // -1 turns the size check off. For example, maxSize 52428800 rejects a 60000000-byte file
        // with "50". A maxSize of 0 rejects any file whose size is above zero.
        if (-1 != videoParams.maxSize && data.size > videoParams.maxSize) {
            String prompt = String.format(MAX_SIZE_PROMPT, videoParams.maxSize / (1024 * 1024));
            ToastUtils8.show(getContext(), prompt);
            lab.put("content", prompt);
            tracePointVideoChoose.trackView("b_zccaxvu6", lab, view);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ActivityTrace.begin is paired with an end on every return path below.
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, 4792356)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, 4792356);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, and tmpFilePath then keeps its value.
        if (resultCode != Activity.RESULT_OK) {
            ActivityTrace.end();
            return;
        }
        if (REQUEST_CAMERA == requestCode) {
            String filePath = "";
            if (data != null && data.getData() != null) {
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(data.getData());
                // On API 24 and later the returned URI is a content URI, not a file path, so the
                // path is rebuilt from its last segment under defaultVideoPath. For example, a URI
                // ending in "video_123.mp4" becomes defaultVideoPath + "/video_123.mp4", which
                // matches where createOutputVideoFile put the file. A media-store URI names the
                // file by its row id, so its path is read from the media store instead.
                if (MediaStore.AUTHORITY.equals(data.getData().getAuthority())) {
                    filePath = queryVideoPath(data.getData());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(data.getData().getLastPathSegment())) {
                    filePath = new File(defaultVideoPath + File.separator + data.getData().getLastPathSegment()).getAbsolutePath();
                } else {
                    filePath = data.getData().getPath();
                }

            } else {
                // With no URI in the result, the file chosen by createOutputVideoFile is used if
                // it exists.
                File file = new File(tmpFilePath);
                if (file.isFile()) {
                    filePath = tmpFilePath;
                }
            }
            // The capture is added to the media store first so the following query can find its
            // row. SCANTYPE 1 marks a camera scan.
            if (!TextUtils.isEmpty(filePath)) {
                startScanTime = VideoMonitorEvent.getTimeStamp();
                videoMonitorEvent.addExtra("SCANTYPE", 1);
                MediaScannerConnection.scanFile(getContext(), new String[]{filePath}, (String[]) null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Uri file_uri = Uri.fromFile(new File(path));
                        uiHandler.post(new Runnable() {
                            public void run() {
                                // A missing context means the fragment is detached, so no reload
                                // is attempted.
                                if (getContext() == null) {
                                    return;
                                }
                                //刷新 video 库
                                LoaderManager manager = getLoaderManager();
                                if (null != manager) {
                                    // Any loader still registered under loaderId is destroyed so
                                    // initLoader calls onCreateLoader with the camera scan type
                                    // and this path.
                                    Loader loaderTmp = manager.getLoader(loaderId);
                                    if (loaderTmp != null) {
                                        manager.destroyLoader(loaderId);
                                    }
                                    Loader loader = manager.initLoader(loaderId, null, new VideoLoaderCallbacks(VideoChooserFragment.this, GET_VIDEO_FROM_CAMERA, file_uri.toString()));
                                    loader.forceLoad();
                                }
                            }
                        });
                    }
                });
            }
            tmpFilePath = "";
        } else if (REQUEST_COPY == requestCode) {
            // The toggle is applied only when the result, the previewed item and the adapter are
            // all present.
            if (data == null || null == currentPreview || videoAdapter == null) {
                ActivityTrace.end();
                return;
            }
            String url = data.getStringExtra("video_url");
            if (!TextUtils.equals(url, currentPreview.filePath)) {
                ActivityTrace.end();
                return;
            }
            boolean isInitSelected = results.contains(currentPreview);
            // When "is_selected" is missing, the current state is kept and nothing changes. This
            // path does not check maxSelectCount.
            boolean isSelected = data.getBooleanExtra("is_selected", isInitSelected);
            if (isInitSelected != isSelected) {
                if (isSelected) {
                    results.add(currentPreview);
                } else {
                    results.remove(currentPreview);
                }
                videoAdapter.setSelectedItems(results);
                videoAdapter.notifyDataSetChanged();
            }
        } else if (REQUEST_CROP == requestCode) {
            // Reads the single item that setSelectResult stored before opening the preview.
            VideoData videos = VideoDataHolder.getVideoDataList().get(0);
            finishForResult(videos);
        }

        ActivityTrace.end();
    }

    private String queryVideoPath(Uri uri) {
        // Returns the DATA path of the first row, or "" when there is no cursor or no row. The
        // cursor is closed in every case.
        Cursor cursor = getContext().getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return "";
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    private void showLoading(int type) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, 12219105)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, 12219105);
            return;
        }
        // An already registered loading fragment is reused by tag so repeated loads do not stack
        // dialogs.
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_VIDEO_LOADING);

        if (fragment != null && fragment instanceof VideoLoading) {
            loading = (VideoLoading) fragment;
        } else {
            loading = new VideoLoading();
        }
        if (GET_VIDEO_FROM_ALBUM == type) {
            loading.setPrompt("查询媒体库...");
        } else if (GET_VIDEO_FROM_CAMERA == type) {
            loading.setPrompt("刷新媒体库...请稍等");
        }
        // A fragment that is already added is only re-shown if it is hidden, or re-attached if it
        // is detached. Otherwise it is shown under FRAGMENT_TAG_VIDEO_LOADING.
        if (loading.isAdded()) {
            if (loading.isHidden()) {
                fragmentManager.beginTransaction().show(loading).commit();
            } else if (loading.isDetached()) {
                fragmentManager.beginTransaction().attach(loading).commit();
            }
        } else {
            loading.show(fragmentManager, FRAGMENT_TAG_VIDEO_LOADING);
        }
    }

    private void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13698187)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13698187);
            return;
        }
        // Dismissal allows state loss because it runs from the loader callback, which can arrive
        // after the state has been saved.
        if (loading != null)
            loading.dismissAllowingStateLoss();
    }

    @Override//框架
    public View getFooterView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15729551)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15729551);
        }
        return LayoutInflater.from(getActivity()).inflate(Paladin.trace(R.layout.biz_list_footer_view), null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, 2000974)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, 2000974);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. An empty or null array counts as -1, which means
        // denied.
        int result = grantResults == null || grantResults.length == 0 ? -1 : grantResults[0];
        if (REQUEST_CAMERA_PERMISSIONS == requestCode) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                startVideoCapture();
            } else {
                ToastUtils8.show(getContext(), "请打开相机权限");
            }
        } else if (REQUEST_EXTRA_PERMISSIONS == requestCode) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                LoaderManager manager = getLoaderManager();
                // A granted storage permission starts an album load, the same way loadData does.
                Loader loader = manager.initLoader(loaderId, null, new VideoLoaderCallbacks(VideoChooserFragment.this, GET_VIDEO_FROM_ALBUM, null));
                loader.forceLoad();
            } else {
                ToastUtils8.show(getContext(), "请打开SD卡读取权限");
            }
        }
    }

    //开启拍摄
    private void startVideoCapture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1716019)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1716019);
            return;
        }
        // No capture is started once the selection is full, so a new recording cannot exceed
        // maxSelectCount.
        int count = results == null ? 0 : results.size();
        if (count >= videoParams.maxSelectCount) {
            ToastUtils8.show(getContext(), String.format(MAX_SELECT_PROMPT, videoParams.maxSelectCount));
            return;
        }
        // Seconds use integer division, for example 45500 ms gives 45. The text is always traced,
        // but the toast appears only when a limit is set.
        String maxDurationStr = String.format("最多拍摄%d秒", videoParams.maxDuration / 1000);
        if (videoParams.maxDuration > 0) {
            ToastUtils8.show(getContext(), maxDurationStr);
        }
        lab.put("content", maxDurationStr);
        tracePointVideoChoose.trackView("b_g40emu68", lab, rootView);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri video_uri = FileUriUtils.getUriForFile(getActivity(), createOutputVideoFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, video_uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createOutputVideoFile()));
        }
        // EXTRA_VIDEO_QUALITY 1 asks the camera app for high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//质量
        if (videoParams.maxDuration > 0) {
            // EXTRA_DURATION_LIMIT is in seconds and EXTRA_SIZE_LIMIT is in bytes. Each is set
            // only when its limit is positive.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) (videoParams.maxDuration / 1000));//时长
        }
        if (videoParams.maxSize > 0) {
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, videoParams.maxSize);//大小
        }
        intent.putExtra("android.intent.extra.finishOnCompletion", true);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private File createOutputVideoFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5273501)) {
            return (File) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5273501);
        }
        // The path is defaultVideoPath + "/video_" + current millis + ".mp4". It is also recorded
        // in tmpFilePath for results that carry no URI.
        StringBuilder path = new StringBuilder(defaultVideoPath);
        path.append("/video_").append(System.currentTimeMillis()).append(".mp4");
        tmpFilePath = path.toString();
        File file = new File(path.toString());
        // A leftover file with the same name is deleted so the capture starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        return file;
    }
}
