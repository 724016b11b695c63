/*
 * Shows the device's videos from the media store in a grid and lets the user pick one or several
 * of them, or record a new one with the camera, then returns the choice to the hosting activity.
 * Once storage permission is granted, loadData starts a loader through VideoCallback, which
 * creates a VideoLoader. The loader queries the media store in the background and passes the list
 * to updateVideos, which adds a camera entry at the top and fills the adapter. Adapter callbacks
 * check the limits, then either collect picks in results for multi-select or finish at once,
 * possibly after a preview. A finished recording is scanned into the media store, and the same
 * loader id is run again in mode 1 to find the new entry. Each scan and the final pick are
 * reported through videoMonitorEvent.
 */
package com.sankuai.merchant.media.video;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.monitor.aopmonitor.MonitorHelper;
import com.sankuai.merchant.coremodule.monitor.aopmonitor.MonitorManager;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.FileProviderUtils;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.media.video.datacollect.VideoMonitorEvent;
import com.sankuai.merchant.pictures.picupload.activity.MTPermissionCheckActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseListFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 展示视频选择列表，进行单选或多选
 */
@Keep
public class VideoChooserFragment extends BaseListFragment implements VideoAdapter.Callback{

    /**
     * One id is shared by every load. deliverVideos destroys the loader after each result, so the
     * next initLoader builds a fresh loader with the new callback instead of reusing the old one.
     */
    public final static int loaderId = 10001;
    /**
     * With this value the first page asks for MAX_VALUE - 1 rows. That leaves one grid slot for
     * the camera entry added in updateVideos.
     */
    public final static int pageLimit = Integer.MAX_VALUE;
    /**
     * Text appended after the ORDER BY column. For offset 0 it becomes "date_modified desc limit
     * 2147483646 offset 0".
     */
    public final static String VIDEO_SIZE_LIMIT = "date_modified desc limit %d offset %d";

    /**
     * These values double as loader modes: 0 is a full scan and 1 is a refresh after recording.
     * The mode picks the branch in updateVideos and the prompt in showLoading.
     */
    private final static int GET_VIDEO_FROM_ALBUM = 0;
    /**
     * Camera request code is this plus 10001, so 10002. onActivityResult matches it as
     * GET_VIDEO_FROM_CAMERA + loaderId, which gives the same number.
     */
    private final static int GET_VIDEO_FROM_CAMERA = 1;

    private final static int REQUEST_CAMERA_PERMISSIONS = 16;
    private final static int REQUEST_EXTRA_PERMISSIONS = 17;

    private final static String MAX_DURATION_PROMPT = "视频时长不超过%ds";
    private final static String MAX_SIZE_PROMPT = "不支持上传%dM以上的视频";
    private final static String MAX_SELECT_PROMPT = "最多只能选择%d个视频";

    private final static String FRAGMENT_TAG_VIDEO_LOADING = "video_loading";

    /**
     * Recordings are written directly under the external storage root. On Android N and later this
     * directory is also used to rebuild the path from a returned uri's last segment.
     */
    private String defaultVideoPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    private VideoChooserParams videoParams;
    /**
     * Picks collected in multi-select mode, in the order made. A new recording is inserted at
     * index 0. In single-select mode this list stays empty, so the count check in onVideoChecked
     * passes.
     */
    private List<VideoData> results;
    private boolean isMultiChoose = false;
    private VideoAdapter videoAdapter;
    private Handler uiHandler = new Handler();

    private VideoLoading loading;

    // 自定义曝光点击打点
    private ContentViewManager tracePointVideoChoose;
    /**
     * One mutable map shared by every trace call. Its "content" entry is overwritten with the
     * latest prompt text before each exposure event.
     */
    private HashMap lab = new HashMap();
    private int topPadding = 30;
    /**
     * Path of the file handed to the camera. It is used when the camera returns no data uri, and
     * is cleared after each camera result.
     */
    private String tmpFilePath = "";
    private View rootView;

    // 监控打点
    private long startScanTime;
    private VideoMonitorEvent videoMonitorEvent = new VideoMonitorEvent("VIDEOCHOOSER");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle param = getArguments();

        if(param != null){
            videoParams = param.getParcelable("videoParams");
            if(videoParams == null){
                videoParams = new VideoChooserParams();
            }
            // Multi-select is turned on only when arguments exist and allow more than one pick.
            // Without arguments it stays false.
            isMultiChoose = videoParams.maxSelectCount > 1;
        }else{
            videoParams = new VideoChooserParams();
        }

        results = new LinkedList<>();
        // A negative duration means no limit was given, so it defaults to 30000 ms. Zero stays
        // zero, which turns off both the recording prompt and EXTRA_DURATION_LIMIT.
        if(videoParams.maxDuration < 0){
            videoParams.maxDuration = 30 * 1000;
        }

        // An empty channel is traced as "common".
        tracePointVideoChoose = new ContentViewManager(TextUtils.isEmpty(videoParams.channel)?
                "common": videoParams.channel, com.meituan.android.common.statistics.utils.a.a(this));

        initEventMonitor();
    }

    /**
     * Reports the chooser parameters once, then clears the extras so that later scan and selection
     * reports do not carry CHOOSERPARAM.
     */
    private void initEventMonitor() {
        MonitorHelper.init(getActivity(),videoMonitorEvent);
        videoMonitorEvent.addExtra("CHOOSERPARAM",videoParams);
        sendMonitorEvent();
        videoMonitorEvent.getPi_extra().clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_fragment_video_chooser, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        // Holds the view for later use: trace calls and the single-select check of a recording use
        // it as the anchor view.
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // 设置水平分割线
        VideoDividerDecoration decoration = new VideoDividerDecoration(getActivity(), 0);
        decoration.setDrawable(getResources().getDrawable(R.drawable.media_video_h_divider));
        mRecyclerView.addItemDecoration(decoration);

        View ensure = view.findViewById(R.id.video_ensure);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMultiSelectResult();
            }
        });

        // The confirm button is needed only in multi-select mode. In single-select mode, picking
        // an item finishes straight away.
        if(isMultiChoose){
            ensure.setVisibility(View.VISIBLE);
        }else{
            ensure.setVisibility(View.GONE);
        }

        // 禁止刷新
        swipeRefreshLayout.setEnabled(false);

        // 检查SD卡读取权限
        if(getActivity() instanceof VideoChooserActivity){
            ((VideoChooserActivity)getActivity()).checkBasePermission("访问视频集需要读取SD卡权限", REQUEST_EXTRA_PERMISSIONS, new MTPermissionCheckActivity.PermissionCallback() {
                @Override
                public void onGranted() {
                    // Loading starts only after the storage permission is granted. If the host is
                    // not a VideoChooserActivity, this fragment never starts a load.
                    requestData(false);
                }

                @Override
                public void onDenied() {
                    getActivity().finish();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        handleProgress(false);
        emptyLayout.reset();

        // 显示Footer
        mAdapter.showFooter(true);
        // The top padding combined with clipToPadding false keeps a 30 px gap above the first row
        // while still letting items scroll through that area.
        mRecyclerView.setPadding(0, topPadding, 0, 0);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
    }

    @Override
    public void setSwipeRefreshLoadedState() {
        super.setSwipeRefreshLoadedState();
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public ListAdapter2 getAdapter() {
        // Item size comes from videoParams, which getLayoutManager fills in when it was left
        // unset.
        videoAdapter = new VideoAdapter(getActivity(), videoParams.itemWidth, videoParams.itemHeight, isMultiChoose);
        videoAdapter.setCallback(this);
        return videoAdapter;
    }

    @Override
    public void requestData(boolean refresh) {
        // Clears the empty view before each load. The refresh flag is ignored because every load
        // rescans the media store.
        emptyLayout.reset();
        loadData();
    }

    private void loadData(){
        // Sets the start time and scan type 0 that updateVideos reports as DURATION and SCANTYPE
        // once the loader finishes.
        startScanTime = VideoMonitorEvent.getTimeStamp();
        videoMonitorEvent.addExtra("SCANTYPE",0);
        // forceLoad is needed because this loader does not start loading on its own.
        getLoaderManager().initLoader(loaderId, null, new VideoCallback(this, 0, null)).forceLoad();
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // 设置垂直分割线
        VideoDividerDecoration decoration =  new VideoDividerDecoration(getActivity(), 1);
        decoration.setDrawable(getResources().getDrawable(R.drawable.media_video_v_divider));
        return decoration;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // 多列的网格布局
        int spanCount = videoParams.spanCount;
        // Items in one column of a vertical grid. Item width is derived from spanCount below.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 1;
                // The Integer.MIN_VALUE view type spans the full row. Every other item takes one.
                if(videoAdapter.getItemViewType(position) == Integer.MIN_VALUE){
                    spanSize = videoParams.spanCount;
                }
                return spanSize;
            }
        });

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if(videoParams.itemWidth <=0){
            // Default item width splits the screen width into spanCount columns after taking out
            // the gaps. For example, a 1080 px screen with 3 columns and a 30 px dp_10 gives (1080
            // - 2*30)/3 = 340. Height defaults to the width, giving square cells.
            videoParams.itemWidth = (displayMetrics.widthPixels - (spanCount - 1 ) * resources.getDimensionPixelSize(R.dimen.dp_10))/spanCount;
        }
        if(videoParams.itemHeight <=0){
            videoParams.itemHeight = videoParams.itemWidth;
        }
        return mLayoutManager;
    }

    private File createOutputVideoFile(){
        // The name uses the current time in milliseconds, for example "/video_1700000000000.mp4"
        // under the root. The path is saved in tmpFilePath as a fallback, and any file already at
        // that path is deleted first.
        StringBuilder outputPath = new StringBuilder(defaultVideoPath);
        outputPath.append("/video_").append(System.currentTimeMillis()).append(".mp4");
        tmpFilePath = outputPath.toString();
        File file = new File(outputPath.toString());
        if(file.exists()){
            file.delete();
        }
        return file;
    }

    @Override
    public int getPageLimit() {
        // Same page size as pageLimit, so the whole library loads as one page.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onCameraSelected(View view) {
        tracePointVideoChoose.trackClick("camera", lab, view);
        if(getActivity() instanceof VideoChooserActivity){
            ((VideoChooserActivity)getActivity()).checkBasePermission("录制视频需要相机权限", REQUEST_CAMERA_PERMISSIONS, new MTPermissionCheckActivity.PermissionCallback() {
                @Override
                public void onGranted() {
                    startVideoCapture();
                }

                @Override
                public void onDenied() {

                }
            }, Manifest.permission.CAMERA);
        }
    }

    /**
     * Recording is subject to the same count limit as picking. With maxSelectCount 3 and three
     * picks already made, it only shows the limit toast.
     */
    private void startVideoCapture(){
        int chooseSize = (results ==null ? 0 : results.size());
        if (chooseSize >= videoParams.maxSelectCount) {
            ToastUtils2.show(getContext(), String.format(MAX_SELECT_PROMPT, videoParams.maxSelectCount));
            return;
        }

        // Duration is in milliseconds and is shown in seconds, so 30000 becomes "最多拍摄30秒". The
        // text is traced even when the toast is skipped because maxDuration is zero.
        String tips1 = String.format("最多拍摄%d秒", videoParams.maxDuration/1000);
        if (videoParams.maxDuration > 0) {
            ToastUtils2.show(getContext(), tips1);
        }
        lab.put("content", tips1);
        tracePointVideoChoose.trackExposure("b_g40emu68", lab, rootView);

        Intent captureIntent = new Intent();
        captureIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        captureIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // From Android N on, the output file is passed as a content uri from FileProviderUtils,
        // with read and write grants. Older versions get a plain file uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(getActivity(), createOutputVideoFile()));
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createOutputVideoFile()));
        }

        //录制视频清晰度 0 highest quality and largest file size. 1 lowest quality and smallest file size.
        captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        if (videoParams.maxDuration > 0) {
            // EXTRA_DURATION_LIMIT takes seconds, so maxDuration in ms is divided by 1000.
            // EXTRA_SIZE_LIMIT takes bytes and gets maxSize unchanged.
            captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int)(videoParams.maxDuration/1000));
        }
        if (videoParams.maxSize > 0) {
            captureIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, videoParams.maxSize);
        }
        // intent or EXTRA to tell if captured video needs playing back after captured.
        // CameraActivity will take care of the playback issue
        captureIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        startActivityForResult(captureIntent, GET_VIDEO_FROM_CAMERA+10001);
    }

    @Override
    public boolean onVideoChecked(VideoData video, View view) {
        tracePointVideoChoose.trackClick("item", lab, view);

        boolean success = false;
        int chooseSize = (results ==null ? 0 : results.size());

        if (video == null || TextUtils.isEmpty(video.filePath)) {
            ToastUtils2.show(getContext(), "视频文件不存在或者视频损坏");
        }else if(chooseSize >= videoParams.maxSelectCount){
            ToastUtils2.show(getContext(), String.format(MAX_SELECT_PROMPT, videoParams.maxSelectCount));
        }else if(-1 != videoParams.maxSize && video.size > videoParams.maxSize){
            String tips2 = String.format(MAX_SIZE_PROMPT, videoParams.maxSize/(1024*1024));
            ToastUtils2.show(getContext(), tips2);
            lab.put("content", tips2);
            tracePointVideoChoose.trackExposure("b_zccaxvu6", lab, view);
        }else{
            success = true;
        }
        return success;
    }

    @Override
    public void onItemSelectChanged(boolean checked ,VideoData video) {
        if (video != null) {
            if(isMultiChoose){
                if(checked){
                    if(results != null){
                        results.add(video);
                    }
                }else{
                    if(results != null){
                        results.remove(video);
                    }
                }
            }else {
                setSelectResult(video, false);
            }
        }
    }

    @Override
    public boolean itemClickable() {
        return false;
    }

    /**
     * 权限检查结果回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults == null || grantResults.length == 0) {
            if (REQUEST_CAMERA_PERMISSIONS == requestCode) {
                ToastUtils2.show(getContext(), "请打开相机权限");
            } else if (REQUEST_EXTRA_PERMISSIONS == requestCode) {
                ToastUtils2.show(getContext(), "请打开SD卡读取权限");
            }
        } else {
            int result = grantResults[0];
            // 相机权限
            if (REQUEST_CAMERA_PERMISSIONS == requestCode) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    startVideoCapture();
                }else{
                    ToastUtils2.show(getContext(), "请打开相机权限");
                }
            } else if (REQUEST_EXTRA_PERMISSIONS == requestCode) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    // Starts the load directly instead of through loadData, so startScanTime and
                    // SCANTYPE are not set here.
                    getLoaderManager().initLoader(loaderId, null, new VideoCallback(this, 0, null)).forceLoad();
                }else{
                    ToastUtils2.show(getContext(), "请打开SD卡读取权限");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK == resultCode){
            // 来源于相机拍摄
            if(GET_VIDEO_FROM_CAMERA+loaderId == requestCode){
                String videoResultPath = "";
                // 如果采用了官方的系统Camera应用则返回responseUri,自定义的相机则返回录制的路径
                Uri responseUri;
                // The recording's path is found in one of three ways. A media-store uri is looked
                // up through queryVideoPath. On Android N and later, any other uri's last segment
                // is joined to defaultVideoPath. Otherwise the uri's own path is used. With no
                // data uri, tmpFilePath is used if that file exists.
                if(data != null && (responseUri = data.getData()) != null){
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(responseUri);

                    // 适配Android7.0以上Uri处理
                    if(MediaStore.AUTHORITY.equals(responseUri.getAuthority())){
                        videoResultPath = queryVideoPath(responseUri);
                    }else if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && !TextUtils.isEmpty(responseUri.getLastPathSegment())){
                        videoResultPath = new File(defaultVideoPath + File.separator + data.getData().getLastPathSegment()).getAbsolutePath();
                    }else{
                        videoResultPath = responseUri.getPath();
                    }
                }else{
                    File file = new File(tmpFilePath);
                    if(file.isFile()){
                        videoResultPath = tmpFilePath;
                    }
                }

                if(!TextUtils.isEmpty(videoResultPath)){
                    startScanTime = VideoMonitorEvent.getTimeStamp();
                    videoMonitorEvent.addExtra("SCANTYPE",1);
                    // The file is scanned first so that the media store lists it before the loader
                    // queries again. Without the scan, the mode 1 query may not find the new
                    // recording.
                    MediaScannerConnection.scanFile(getContext(), new String[]{videoResultPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            final Uri media = Uri.fromFile(new File(path));
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the refresh if the fragment lost its context while the
                                    // scan was running.
                                    if(getContext() == null){
                                        return;
                                    }

                                    LoaderManager loaderManager = getLoaderManager();
                                    if(loaderManager != null){
                                        Loader<Object> oldLoader = loaderManager.getLoader(loaderId);
                                        if(oldLoader != null){
                                            // Any existing loader under the shared id is destroyed
                                            // first. Otherwise initLoader would reuse it with the
                                            // old callback and mode.
                                            loaderManager.destroyLoader(loaderId);
                                        }
                                        loaderManager.initLoader(loaderId, null, new VideoCallback(VideoChooserFragment.this, 1, media.toString())).forceLoad();
                                    }
                                }
                            });

                        }
                    });
                }
                // Clears the path so that a later camera result without a data uri cannot pick up
                // this file.
                tmpFilePath = "";

            // 视频预览页面返回
            }else if(10003 == requestCode){
                // setSelectResult stored the previewed item at index 0 of SelectedVideos before
                // starting the preview, and that item is returned here.
                List<VideoData> preview = SelectedVideos.get();
                finishForResult(preview.get(0));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        videoAdapter.release();
    }

    private String queryVideoPath(Uri uri){
        // Reads only the DATA column and returns the first row's path. It returns "" when the
        // cursor is null or has no rows, which onActivityResult treats as no recording. The cursor
        // is closed in every case.
        Cursor cursor = getContext().getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if(cursor == null){
            return "";
        }
        try{
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }finally {
            cursor.close();
        }
    }

    /**
     * Returns the first entry whose filePath is contained in the select string, or null when the
     * list or the string is empty or nothing matches.
     */
    private VideoData updateSelect(List<VideoData> orignal, String select){
        VideoData selected = null;
        if(!CollectionUtils2.isEmpty(orignal) && !TextUtils.isEmpty(select)){
            for (int index = 0; index < orignal.size(); index ++){
                VideoData data = orignal.get(index);
                if(select.contains(data.filePath)){
                    selected = data;
                    break;
                }
            }
        }
        return selected;
    }

    private void updateVideos(List<VideoData> newData, int mode, String selectPath){
        // DURATION is measured from the startScanTime set before this load, and VIDEOCOUNTS counts
        // rows, with 0 for a null list.
        videoMonitorEvent.addExtra("DURATION", VideoMonitorEvent.getTimeStamp() - startScanTime);
        videoMonitorEvent.addExtra("VIDEOCOUNTS", newData == null ? 0 : newData.size());
        sendMonitorEvent();
        /**
         * Uri为第一次拍照返回
         */
        if(GET_VIDEO_FROM_CAMERA == mode){
            if(!CollectionUtils2.isEmpty(newData)){
                // In mode 1 the loader stops at the first matching row, so newData holds at most
                // the new recording.
                if(isMultiChoose){
                    // 多选时默认选中
                    VideoData selectItem = updateSelect(newData, selectPath);
                    // 通知刷新
                    results.add(0, selectItem);
                    if(videoAdapter != null){
                        videoAdapter.updateItem(GET_VIDEO_FROM_CAMERA, selectItem);
                        videoAdapter.setData(results);
                        videoAdapter.notifyDataSetChanged();
                    }
                }else{
                    // 单选是直接选中显示预览
                    VideoData selectItem = newData.get(0);
                    // 通知刷新
                    if(videoAdapter != null){
                        videoAdapter.updateItem(GET_VIDEO_FROM_CAMERA, selectItem);
                        videoAdapter.notifyDataSetChanged();
                    }

                    // A recording in single-select mode still goes through the missing-path, count
                    // and size checks. It finishes with mediaFileScaned set to true, so the
                    // preview is skipped.
                    if(onVideoChecked(selectItem, rootView)){
                        // 单选时直接选中
                        setSelectResult(newData.get(0), true);
                    }
                }
            }

        /**
         * 扫描到的全部的视频
         */
        }else if(mode == 0){
            if(newData == null){
                newData = new LinkedList<>();
            }

            // 显示拍摄的第一个位置
            if(videoAdapter != null){
                VideoData camera = new VideoData(1);
                // The camera entry is added only on the first page (mOffset 0), so later pages do
                // not repeat it.
                if(mOffset==0){
                    newData.add(0, camera);
                }
                setupRecyclerList(newData);
            }
        }
    }

    private void setSelectResult(VideoData item, boolean mediaFileScaned){
        // The pick is stored at slot 0 of SelectedVideos before either branch runs, because the
        // preview result handler reads it back from there.
        SelectedVideos.set(0, item);
        // 单选直接预览
        if(videoParams.isNeedPreview && !mediaFileScaned){
            startActivityForResult(VideoPreviewActivity.buildIntent(item.filePath, true), 10003);
            return;
        }

        // 填充返回结果
        finishForResult(item);
    }

    /**
     * Returns either the whole VideoData under "videolocaldata" or only its path under
     * "videoFile", as needCallbackLocalData chooses. A finishing or missing activity gets no
     * result and no report.
     */
    private void finishForResult(VideoData item){
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Intent data = new Intent();
            if(videoParams.needCallbackLocalData){
                data.putExtra("videolocaldata", item);
            }else{
                data.putExtra("videoFile", item.filePath);
            }
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();

            // The extras are cleared before the selection is reported, so that leftover scan
            // extras are not sent again.
            videoMonitorEvent.getPi_extra().clear();
            videoMonitorEvent.addExtra("select",item.filePath);
            videoMonitorEvent.addExtra("videoDuration",item.duration);
            sendMonitorEvent();
        }
    }

    private void setMultiSelectResult(){
        // Multi-select results go back through SelectedVideos instead of the result intent, so
        // setResult carries no data.
        SelectedVideos.setAll(results);

        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    private void showLoading(int mode){
        final FragmentManager fm = getFragmentManager();
        // An existing loading dialog is reused by tag, so repeated loads do not stack dialogs. It
        // is then shown if not yet added, made visible if hidden, or reattached if detached.
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG_VIDEO_LOADING);
        if(fragment != null && fragment instanceof VideoLoading){
            loading = (VideoLoading)fragment;
        }else{
            loading = new VideoLoading();
        }

        // Mode 0 shows the library-query prompt and mode 1 shows the refresh prompt. Any other
        // mode keeps the previous text.
        if(mode == 0){
            loading.setPrompt("查询媒体库...");
        }else if(GET_VIDEO_FROM_CAMERA == mode){
            loading.setPrompt("刷新媒体库...请稍等");
        }

        if(!loading.isAdded()){
            loading.show(fm, FRAGMENT_TAG_VIDEO_LOADING);
        }else{
            if(loading.isHidden()){
                fm.beginTransaction().show(loading).commitAllowingStateLoss();
            }else if(loading.isDetached()){
                fm.beginTransaction().attach(loading).commitAllowingStateLoss();
            }

        }
    }

    private void dismissLoading(){
        if(loading != null){
            loading.dismissAllowingStateLoss();
        }
    }

    @Override
    public View getFooterView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.biz_list_footer_view, null);
    }

    @Override
    public void onResume() {
        // Page tracing resumes before the base class resume runs.
        tracePointVideoChoose.onPageResume(rootView);
        super.onResume();
    }

    /**
     * Background query of the external video table. filterPath selects between a full paged scan
     * and finding one file.
     */
    private static class VideoLoader extends AsyncTaskLoader{
        private Context context;
        private int offset = 0;
        private String filterPath;

        public VideoLoader(Context context, String filterPath){
            super(context);
            this.context = context;
            this.filterPath = filterPath;
        }

        public VideoLoader(Context context, String filterPath, int offset){
            this(context, filterPath);
            this.offset = offset;
        }

        @Override
        public Object loadInBackground() {
            return loadVideos();
        }

        public List<VideoData> loadVideos(){
            List<VideoData> videos = new LinkedList<>();

            if(context != null){
                ContentResolver cr = context.getContentResolver();
                if(cr != null){

                    final String[] PROJECTION = new String[] {
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.DATE_MODIFIED};

                    long startLoad = System.currentTimeMillis();
                    // With no filter, sorts by date with the limit and offset text. The first page
                    // asks for one row fewer to leave room for the camera entry. With a filter,
                    // the whole table is sorted by date with no limit, and the loop stops at the
                    // first match.
                    final String SORT_ORDER = TextUtils.isEmpty(filterPath) ? String.format(VIDEO_SIZE_LIMIT, offset==0 ? (pageLimit -1): pageLimit, offset): MediaStore.Video.Media.DATE_MODIFIED + " desc";
                    Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, SORT_ORDER);
                    while(cursor != null && cursor.moveToNext()) {
                        VideoData data = new VideoData(2);
                        // A row whose columns fail to read is logged and skipped instead of ending
                        // the scan.
                        try{
                            data.fileId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            data.filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            data.fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                            data.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            data.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                            // 有筛选路径时只取第一个匹配的视频
                            if(TextUtils.isEmpty(filterPath)){
                                videos.add(data);
                            }else if(filterPath.contains(data.filePath)){
                                videos.add(data);
                                break;
                            }
                        }catch (Exception e){
                            if(e != null){
                                LogUtils.log(e.getMessage());
                            }
                        }
                    }
                    if(cursor != null){
                        cursor.close();
                    }
                }
            }
            return videos;
        }
    }

    /**
     * Bridges loader events to the fragment through a weak reference, so a pending load does not
     * keep the fragment reachable. The mode and path given here decide how updateVideos treats the
     * result.
     */
    private static class VideoCallback implements LoaderManager.LoaderCallbacks {
        private Context context;
        private int mode;
        private String path;
        private WeakReference<VideoChooserFragment> fragmentRef;

        public VideoCallback(VideoChooserFragment fragment, int mode, String path){
            this.mode = mode;
            this.path = path;
            this.context = fragment.getActivity();
            fragmentRef = new WeakReference<VideoChooserFragment>(fragment);
        }

        @Override
        public Loader<List<VideoData>> onCreateLoader(int id, Bundle args) {
            int offset = 0;
            if(fragmentRef != null){
                VideoChooserFragment fragment = fragmentRef.get();
                if(fragment != null){
                    fragment.showLoading(mode);
                    offset = fragment.mOffset;
                }
            }
            return new VideoLoader(context, path, offset);
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            deliverVideos(loader, (List<VideoData>) data);
        }

        public void deliverVideos(Loader<List<VideoData>> loader, List<VideoData> data) {
            if(fragmentRef != null){
                VideoChooserFragment fragment = fragmentRef.get();
                if(fragment != null){
                    // Order matters here: the adapter is updated first, then the dialog and
                    // progress are cleared, and finally the shared loader id is released so that
                    // the next load gets a new loader and callback.
                    fragment.updateVideos(data, mode, path);
                    fragment.dismissLoading();
                    fragment.handleProgress(false);
                    fragment.getLoaderManager().destroyLoader(loaderId);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    }

    /**
     * Every report sends the event's current extras, so callers add or clear extras before calling
     * this.
     */
    private void sendMonitorEvent(){
        MonitorManager.getInstance().report(videoMonitorEvent);
    }
}
