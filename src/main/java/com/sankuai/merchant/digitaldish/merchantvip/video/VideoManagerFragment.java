/*
 * Runs the video management page for one store (poi): it checks video privilege, loads the server
 * video list, and restores pending local uploads from a per-poi preferences cache checked against
 * MediaStore rows. Chosen videos go through VideoUploadManager, whose callbacks update row states;
 * once a cover frame exists, the video is bound on the server and moves from the local list to the
 * server list. The edit mode (listState 1) drops the leading add-video placeholder so items can be
 * sorted, renamed and deleted, and leaving it restores the placeholder and reloads. localDataList
 * and cacheDataList are kept aligned by index, and the lab map gathers tracking fields that each
 * logged tracking call sends and then clears.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.MediaManagerMainActivity;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.Pois;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.TipData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.VideoModePopWindowData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.view.ImmersiveVideoGuideDialog;
import com.sankuai.merchant.digitaldish.merchantvip.util.MediaViewModel;
import com.sankuai.merchant.digitaldish.merchantvip.video.Utils.VideoListUtils;
import com.sankuai.merchant.digitaldish.merchantvip.video.block.BaseVideoBlock;
import com.sankuai.merchant.digitaldish.merchantvip.video.block.HeadVideoBlock;
import com.sankuai.merchant.digitaldish.merchantvip.video.block.LocalVideoBlock;
import com.sankuai.merchant.digitaldish.merchantvip.video.block.NetVideoBlock;
import com.sankuai.merchant.digitaldish.merchantvip.video.block.PoiBlock;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.BindVideoResponse;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.LocalCacheData;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.NetVideoData;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.PrivilegeCheck;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.UploadVideoAuthorization;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.VideoGenerateInfo;
import com.sankuai.merchant.digitaldish.merchantvip.video.ui.ImmersiveDialog;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.EditDialog;
import com.sankuai.merchant.platform.fast.media.video.VideoChooserParams;
import com.sankuai.merchant.platform.fast.media.video.VideoData;
import com.sankuai.merchant.platform.fast.media.video.VideoLocalData;
import com.sankuai.merchant.platform.fast.media.video.VideoPreviewActivity;
import com.sankuai.merchant.platform.fast.media.video.uploadv2.FrameOption;
import com.sankuai.merchant.platform.fast.media.video.uploadv2.VideoUploadManager;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import unnamed.ActivityTrace;
import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;
import unnamed.CompletionListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.ItemListAdapter;
import unnamed.LifecycleCallback;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.MerchantStatistics;
import unnamed.NetworkHelper3;
import unnamed.PoiIdParser;
import unnamed.SharedPrefsProvider;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;
import unnamed.ToastUtils;
import unnamed.UiUtils;
import unnamed.UriRouter;
import unnamed.AppEnvironment;
import android.arch.lifecycle.Observer;
import unnamed.ValueUtils;
import unnamed.VideoApiHolder;
import unnamed.VideoChooserPanel;
import unnamed.VideoDataHolder;
import unnamed.VideoUploadItem;

/**
 * 视频管理主页
 * 包括 已有的视频展示
 */
public class VideoManagerFragment extends BaseFragment implements PoiBlock.PoiSelectListener, VideoUploadManager.UploadListener {

    /**
     * Bucket name given both to the upload manager and to the signature request in
     * fetchUploadSign, so an upload and its authorization refer to the same bucket.
     */
    public static final String VIDEO_S3_BUCKET = "merchant-official-video";
    /**
     * Preferences key set to true the first time the generate-video overlay is shown;
     * onViewCreated reads it into isShowOverView so the overlay appears at most once per install.
     */
    public static final String IS_SHOW_DIALOG = "video_show_over_view";

    /**
     * Request codes dispatched in onActivityResult: the two chooser codes queue the picked files
     * for upload, and the others rerun handlePrivilegeCheck with flags chosen per code.
     */
    public static final int MADE_VIDEO_REQUEST_CODE = 1002;
    public static final int HEAD_VIDEO_CHANGE_REQUEST_CODE = 1004;
    public static final int HEAD_VIDEO_NEW_REQUEST_CODE = 1005;
    public static final int OPEN_PRIVILEGE_REQUEST_CODE = 1003;
    public static final int CHOOSE_VIDEO_UPLOAD_SINGLE = 1001;
    public static final int CHOOSE_VIDEO_UPLOAD_MULTI = 1006;
    /**
     * Page id passed with every statistics call from this fragment.
     */
    public static final String cid = "c_h1fcb3vm";
    public PoiBlock poiBlock;
    public NetVideoBlock netVideoBlock;
    public LocalVideoBlock localVideoBlock;
    public HeadVideoBlock headVideoBlock;
    public String fromSource;

    public TextView tipView;

    /**
     * 0 is the normal view and 1 is the edit mode; the edit button listener toggles it, and it
     * decides whether the server list carries the add-video placeholder at index 0.
     */
    public int listState = 0;
    //当前数据状态 0：有视频数据  1：无
    public int dataState = 0;
    /**
     * Created in initData; its progress comes back through the UploadListener methods, it is
     * cancelled on poi change and when hidden, and it is released in onDestroy.
     */
    public VideoUploadManager videoUploadQueue;
    /**
     * Network-type source for isWifiEnable; while it is null, uploads are treated as being on
     * Wi-Fi.
     */
    public NetworkHelper3 networkInfoHelper;
    /**
     * Activity-scoped model shared with the host; its live value holds the current poi id and is
     * posted to on every poi change.
     */
    public MediaViewModel viewModel;
    /**
     * Child blocks told about listState changes in changeChildeShow and about teardown in
     * notiyDestroy.
     */
    public ArrayList<LifecycleCallback> viewChanges = new ArrayList<>();
    /**
     * Poi id as a string, "-1" until resolved; it keys the upload cache and is sent with every
     * request.
     */
    public String mpoid = "-1";
    /**
     * Server list; handleMessage and the edit-mode exit put an add-video placeholder bean at index
     * 0, which the counts and index math elsewhere subtract.
     */
    public NetVideoData mNetVideoData;
    /**
     * Maximum length of a video name in the rename dialog.
     */
    public static final int NAMELEN = 7;
    /**
     * Persisted upload entries (file id and status) for the current poi, index-aligned with
     * localDataList.
     */
    public ArrayList<LocalCacheData> cacheDataList = new ArrayList<>();
    /**
     * Local videos waiting, uploading or failed, shown in the local block outside edit mode.
     */
    public ArrayList<VideoLocalData> localDataList = new ArrayList<>();
    /**
     * Videos bound while the list is in edit mode; onEditComplete appends them so the reordered
     * list is not changed mid-edit.
     */
    public ArrayList<NetVideoData.VideosBean> tmpNewAddNetBeans = new ArrayList<>();
    /**
     * Edit-mode snapshot of local items that are not uploading; the local block shows this list
     * while editing.
     */
    public ArrayList<VideoLocalData> tmplocalDatas = new ArrayList<>();
    /**
     * Set when an item is dragged to a new place; leaving edit mode with it set sends the new
     * order to the server.
     */
    public boolean sortedChanged = false;
    /**
     * Tracking fields added before a logged click or view; trackClickLogged and trackViewLogged
     * send the map and clear it, so a key put without a following logged call rides along with the
     * next event.
     */
    public Map lab = new HashMap();
    /**
     * Set once local data has been shown; onResume only repeats the page exposure after that.
     */
    public boolean isLoadedData = false;
    /**
     * Set by the drag callback; on leaving edit mode without sortedChanged, it causes only a
     * tracking event with the current id order.
     */
    public boolean isNetItemDraged = false;
    /**
     * False until the first onResume, which skips refreshing the head video block.
     */
    public boolean isFirstIn = false;
    public ConstraintLayout overLayout;
    public MerchantButton cancelBtn;
    public MerchantButton submitBtn;
    /**
     * Loaded from preferences; once true, the overlay stays hidden and queryMadeVideoGuideLayer
     * passes false for its flag.
     */
    public boolean isShowOverView = false;
    /**
     * Last generate-video info, read by onClickMadeVideo; the request's completion listener clears
     * it.
     */
    public VideoGenerateInfo videoGenerateInfo;
    /**
     * Batch upload permission from the privilege check; it selects multi-select or single-select
     * in chooseVideo.
     */
    public boolean isMultiUpload = false;

    /**
     * Consent to upload without Wi-Fi; once true, later uploads skip the dialog until the user
     * cancels a dialog, which resets it.
     */
    public boolean hasAgreeWifiWarning = false;
    // 标记提示框是否正在显示，避免重复触发多个弹窗
    public boolean isShowingWifiWarning = false;

    /**
     * Handles the local block's events: retry, preview, delete, and the retry-all action.
     */
    public ItemListAdapter.ItemActionListener<VideoLocalData> localListener = new ItemListAdapter.ItemActionListener<VideoLocalData>() {

        // Re-queues each listed local video not already uploading, passing its index so the
        // existing row is updated and not appended again.
        @Override
        public void onEnd() {
            // 重新上传所有未在上传中的视频
            if (!localDataList.isEmpty() && videoUploadQueue != null) {
                for (int i = 0; i < localDataList.size(); i++) {
                    VideoLocalData data = localDataList.get(i);
                    // Items at status 1 are already in the queue; enqueueing them again would
                    // upload the same file twice.
                    if (data != null && data.uploadStatus != 1) {
                        prepareUploadVideo(data, i);
                    }
                }
            }
        }

        // A tap on a row that is not uploading retries it in place at its index.
        @Override
        public void onItemClick(int pos, VideoLocalData item) {
            if (item.uploadStatus != 1) {
                prepareUploadVideo(item, pos);
                lab.put("content", 2);
                lab.put("ld", 0);
                trackClickLogged("b_ydh0o2j5", null);
            }
        }


        // Opens the local file in the preview screen.
        @Override
        public void onItemSelect(int pos, VideoLocalData item) {
            lab.put("content", 0);
            lab.put("ld", 0);
            trackClickLogged("b_ydh0o2j5", null);
            gotoPriview(item.filePath);
        }

        // Deletion goes through a confirmation dialog that dispatches by item type.
        @Override
        public void onActionClick(int pos, VideoLocalData item) {
            showDeleteDailog(pos, item);
        }
    };

    /**
     * Handles the server block's events: add, status dialogs, rename, delete, preview and drag
     * sorting.
     */
    public ItemListAdapter.ItemActionListener<NetVideoData.VideosBean> netListner = new ItemListAdapter.ItemActionListener<NetVideoData.VideosBean>() {

        // The add-video tile was tapped.
        @Override
        public void onStart() {
            //点击第一个上传视频按钮
            lab.put("content", dataState == 0 ? 1 : 0);
            trackClickLogged("b_hkjwbzhz", null);

            // The server list still holds the placeholder here, so the sum counts it: with a limit
            // of 10, 3 local items and a list of placeholder plus 6 videos, 3 + 7 = 10 passes,
            // leaving room for one more video.
            if (mNetVideoData!=null&&localDataList.size() +mNetVideoData.getVideos().size() <=mNetVideoData.getLimitCount()){
                chooseVideo();
            } else {
                ToastUtils.show(getContext(), mNetVideoData == null ? getString(R.string.biz_data_error)
                        : "待上传与已上传总和不能超过" + mNetVideoData.getLimitCount());
            }
        }

        // Status 3 shows the joined fail reasons and tracks the tap; status 2 shows the
        // under-review description; other statuses do nothing.
        @Override
        public void onItemClick(int pos, final NetVideoData.VideosBean item) {

            if (item.getStatus() == 3) {

                if (!ListUtils.isEmpty(item.getFailReason())) {
                    new BaseDialog.Builder<>().setTitleRes(R.string.video_invalid).setMessage(TextUtils.join("；", item.getFailReason())).addButtonText("我知道了", 1, null).create().show(getContext());
                }
                lab.put("content", 1);
                lab.put("Id", item.getId());
                trackClickLogged("b_ydh0o2j5", null);
            } else if (item.getStatus() == 2) {
                if (!TextUtils.isEmpty(item.getOnCheckingDesc())) {
                    new BaseDialog.Builder<>().setTitle("审核中").setMessage(item.getOnCheckingDesc()).addButtonText("我知道了", 1, null).create().show(getContext());
                }
            }
        }

        @Override
        public void onItemChanged(int position, NetVideoData.VideosBean item) {
            //重命名
            showRenameDialog(position, item);

        }

        @Override
        public void onActionClick(final int position, final NetVideoData.VideosBean item) {
            showDeleteDailog(position, item);

        }

        // Preview and tracking happen only in view mode; in edit mode a tap does nothing.
        @Override
        public void onItemSelect(int pos, NetVideoData.VideosBean item) {
            if (listState == 0) {
                if (!TextUtils.isEmpty(item.getUrl())) {
                    gotoPriview(item.getUrl());
                }
                lab.put("content", 0);
                lab.put("Id", item.getId());
                trackClickLogged("b_ydh0o2j5", null);
            }
        }

        @Override
        public void onCancel() {
            //排序事件
            isNetItemDraged = true;
        }

        // Moves the item in the data list and the adapter by the same indices, so both keep the
        // same order; the list has no placeholder during editing.
        @Override
        public void onItemMoved(int from, int to) {
            VideoListUtils.move(from, to, mNetVideoData.getVideos());
            sortedChanged = true;
            netVideoBlock.moveItem(from, to);

        }
    };

    /**
     * Sends the comma-joined ids of the server list in their current order; the success path logs
     * the order and finishes editing, and the completion listener refreshes the adapter, shows the
     * network error toast and finishes editing as well.
     */
    private void changeNetVideoSort() {
        if (mNetVideoData.getVideos().isEmpty()) {
            return;
        }

        // The ids are computed synchronously, before the edit-exit handler puts the placeholder
        // back, so they cover only real videos.
        String sortIds = VideoListUtils.joinWithComma(mNetVideoData.getVideos(), new VideoListUtils.ItemToString<NetVideoData.VideosBean>() {
            @Override
            public String toText(NetVideoData.VideosBean videosBean) {
                return String.valueOf(videosBean.getId());
            }
        });

        showProgressDialog("");
        new MerchantRequest<String>(this).setCall(VideoApiHolder.getVideoApiService().sortVideo(PoiIdParser.passThrough(mpoid), sortIds)).setSuccessListener(new SuccessCallback<String>() {
            @Override
            public void onSuccess(@NonNull String s) {
                hideProgressDialog();
                mcSort(sortIds);
                onEditComplete();

            }

        }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                hideProgressDialog();
                netVideoBlock.refreshAdapter();
                handleNetWorkError();
                onEditComplete();

            }
        }).execute();
    }

    /**
     * Opens the video picker with a 300 MB size cap (300 * 1024 * 1024 = 314,572,800 bytes) and a
     * channel label chosen by whether fromSource is set; the result returns to onActivityResult.
     */
    private void chooseVideo() {
        if (mNetVideoData == null) {
            return;
        }

        VideoChooserParams params = new VideoChooserParams();
        params.isNeedPreview = true;
        params.needCallbackLocalData = true;
        params.title = "视频";
        if (!TextUtils.isEmpty(fromSource)) {
            params.channel = "经营宝相册管理";
        } else {
            params.channel = "商户通相册管理";
        }
        params.maxSize = 300 * 1024 * 1024;
        if (isMultiUpload) {
            // The -1 discounts the placeholder: with a limit of 10, 2 local items and placeholder
            // plus 5 videos, 10 - (2 + 6 - 1) = 3 files may be chosen; the floor of 0 stops a
            // negative count once the limit is exceeded.
            params.maxSelectCount = Math.max(0,mNetVideoData.getLimitCount()- (localDataList.size() + mNetVideoData.getVideos().size() - 1));
            startActivityForResult(VideoChooserPanel.buildChooserIntent(params), CHOOSE_VIDEO_UPLOAD_MULTI);
        } else {
            params.maxSelectCount = 1;
            startActivityForResult(VideoChooserPanel.buildChooserIntent(params), CHOOSE_VIDEO_UPLOAD_SINGLE);

        }
    }

    /**
     * Removes a local entry from both aligned lists and the block, then persists the cache; once
     * the last local item goes while data is present, changeShowState refreshes the blocks.
     */
    private void removeLocalData(int position) {
        localDataList.remove(position);
        localVideoBlock.onItemRemoved(position);
        if (cacheDataList.size() > position) {
            cacheDataList.remove(position);
        }
        if (dataState == 0 && localDataList.size() == 0) {
            changeShowState();
        }
        updateCacheDates();
    }

    /**
     * The item may sit at different indices in the edit snapshot and in localDataList, so it is
     * looked up in each; the snapshot index drives the block's removal because the block shows the
     * snapshot while editing.
     */
    private void deleteLocalVideo(VideoLocalData item, View view) {
        int idx = tmplocalDatas.indexOf(item);
        if (idx >= 0) {
            tmplocalDatas.remove(idx);
            localVideoBlock.onItemRemoved(idx);
        }
        if (tmplocalDatas.size() == 0) {
            changeShowState();
        }

        int indx = localDataList.indexOf(item);
        // Both aligned lists are trimmed only when the index exists in each, keeping localDataList
        // and cacheDataList paired by position.
        if (indx < cacheDataList.size() && indx >= 0) {
            localDataList.remove(indx);
            cacheDataList.remove(indx);
        }

        updateCacheDates();

        changeDataState();

        // The tracking status is taken before the item leaves every list.
        int status = convertToTraceStatus(item);
        lab.put("content", status);
        lab.put("poiid",mpoid);
        lab.put("Id", 0);
        trackClickLogged("b_15m8xs5n", view);
    }

    /**
     * Builds a local entry from the cursor's current MediaStore row and appends it; a failed
     * column read is logged and the row is not added.
     */
    private void addCacheData(Cursor cursor, int uploadState) {
        try {
            VideoLocalData data = new VideoLocalData();
            data.fileId = cursor.getInt(cursor.getColumnIndex("_id"));
            data.filePath = cursor.getString(cursor.getColumnIndex("_data"));
            data.fileName = cursor.getString(cursor.getColumnIndex("_display_name"));
            data.duration = cursor.getLong(cursor.getColumnIndex("duration"));
            data.size = cursor.getLong(cursor.getColumnIndex("_size"));
            data.uploadStatus = uploadState;

            localDataList.add(data);
        } catch (Exception exp) {
            LogUtils.debug(exp.getMessage());
        }
    }

    /**
     * Saves cacheDataList under the current poi id; every change to the cache list must end with
     * this call to survive a restart.
     */
    private void updateCacheDates() {
        VideoListUtils.saveUploadCache(getSharePreferences(), "" + mpoid, cacheDataList);
    }


    /**
     * True when there is no helper or its network type equals 1; any other type makes
     * prepareUploadVideo ask for consent first.
     */
    private boolean isWifiEnable() {
        return networkInfoHelper == null || networkInfoHelper.getNetworkType() == 1;
    }

    /**
     * A negative videoPos means a newly picked file, which is appended and cached first. Without
     * Wi-Fi and consent the item is parked at status 4 and the dialog is shown; onAgreeWifiWarning
     * later re-queues it and onCancelWifiWarning resets it to 0. Otherwise it is marked 1, stamped
     * with the poi, and enqueued.
     */
    private void prepareUploadVideo(VideoLocalData localData, int videoPos) {

        // 新增上传
        if (videoPos < 0) {
            addLocalData(localData);
        }

        if (!isWifiEnable() && !hasAgreeWifiWarning) {
            trackViewLogged("b_hgxx4aa4");
            // 非WiFi环境，等待用户确认后再上传
            localData.uploadStatus = 4;
            showNoWifiDialog();
        } else {
            // 变成等待上传状态，同时改状态和item。
            localData.uploadStatus = 1;
            // The stamped poi is used by bindNetVideo, so a video is bound to the poi it was
            // picked for even if the user switches stores during the upload.
            localData.poiId = String.valueOf(mpoid);
            changeLocalData(localData, videoPos);

            videoUploadQueue.addVideo(localData);
        }


    }

    /**
     * Appends a new local item and its cache entry; the first local item in view mode triggers
     * changeShowState so the local block appears.
     */
    private void addLocalData(VideoLocalData localData) {
        localDataList.add(localData);
        localVideoBlock.refreshLastItem();
        if (localDataList.size() == 1 && listState == 0) {
            changeShowState();
        }
        saveNewUPloadData(localData);
        changeDataState();
    }

    /**
     * Only the file id and status are persisted; loadCacheData later rebuilds the remaining fields
     * from the MediaStore row with that id.
     */
    private void saveNewUPloadData(VideoLocalData localData) {
        LocalCacheData cacheData = new LocalCacheData();
        cacheData.fileId = localData.fileId;
        cacheDataList.add(cacheData);
        cacheData.uploadState = localData.uploadStatus;
        updateCacheDates();
    }

    /**
     * Maps a local upload status to a tracking value: 2 and 3 give 1, everything else gives 0.
     */
    private int convertToTraceStatus(VideoLocalData item) {
        switch (item.uploadStatus) {
            case 2:
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Maps a server status to a tracking value: 0, 1, 2, 3 and 4 give 2, 3, 5, 6 and 7, anything
     * else gives 0.
     */
    private int convertToTraceStatus(NetVideoData.VideosBean item) {
        switch (item.getStatus()) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 6;
            case 4:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Redraws the row and copies the status into the aligned cache entry; negative indices do
     * nothing, and the cache reaches preferences only at the next updateCacheDates call.
     */
    private void changeLocalData(VideoLocalData data, int index) {
        if (index >= 0) {
            localVideoBlock.refreshItem(index);
            if (index < cacheDataList.size()) {
                LocalCacheData cacheData = cacheDataList.get(index);
                cacheData.uploadState = data.uploadStatus;
            }
        }
    }

    /**
     * Resolves the poi id in order: the shared model's value overrides the argument; on a fresh
     * start a negative or unparseable id falls back to UiUtils.getPoiId(); after a restore the
     * saved CURRENTPOIID wins. No request is sent here; loading starts from onChange,
     * onActivityResult, onEditComplete or an error retry.
     */
    private void initData(Bundle bundle) {
        networkInfoHelper = new NetworkHelper3(getContext());
        if (viewModel != null && viewModel.getMediaLiveData() != null && viewModel.getMediaLiveData().getValue() != null) {
            mpoid = viewModel.getMediaLiveData().getValue();
        }

        setPageStatus(1);
        if (bundle == null) {
            long poiid = -1;
            try {
                // A non-numeric id leaves poiid at -1 and so takes the fallback below.
                poiid = Long.parseLong(mpoid);
            } catch (Exception e) {
            }

            if (poiid < 0 && UiUtils.getPoiId() != null) {
                mpoid = "0";
                try {
                    mpoid = UiUtils.getPoiId();
                } catch (Exception e) {
                }
            }
        } else {
            mpoid = bundle.getString("CURRENTPOIID", "-1");
        }

        // 构造上传配置
        VideoUploadManager.FrameConfig config = new VideoUploadManager.FrameConfig();
        // The cover frame is requested at 480 by 360 with format code 2; onFrameSuccess binds
        // using the resulting coverPath.
        FrameOption coverConfig = new FrameOption();
        coverConfig.format = 2;
        FrameOption.Resolution resolution = new FrameOption.Resolution();
        resolution.width = 480;
        resolution.height = 360;
        coverConfig.resolution = resolution;
        config.frameOption = coverConfig;

        // The signer lambda calls fetchUploadSign, which blocks until the signature request
        // returns.
        videoUploadQueue = new VideoUploadManager(getActivity(),
                VIDEO_S3_BUCKET,
                config, this, key -> fetchUploadSign(key));
        refreshData();

    }

    /**
     * Does nothing unless the host is the media manager activity.
     */
    private void jumpToPhotoTabAndSwitchMode() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof MediaManagerMainActivity)) {
            return;
        }
        ((MediaManagerMainActivity) activity).resetToPhotoMode();
    }

    /**
     * Marks the item as uploading and stamps the poi; the index is looked up again because the
     * list may have changed since the item was queued.
     */
    @Override
    public void onPreUpload(VideoLocalData videoFileData) {
        if (videoFileData == null) return;

        String.format("onPreUpload:%s", videoFileData.toString());

        videoFileData.uploadStatus = 1;
        videoFileData.poiId = String.valueOf(mpoid);
        // 触发更改
        int index = localDataList.indexOf(videoFileData);
        if (index >= 0) {
            changeLocalData(videoFileData, index);
        }
    }

    public void onUploading(VideoLocalData videoFileData, int videoPos) {

    }

    /**
     * Nothing is bound here; binding waits for onFrameSuccess, which also carries the cover path.
     */
    @Override
    public void onUploadSuccess(VideoUploadItem data) {
        if (data == null || data.getLocalData() == null) return;

        String.format("onUploadSuccess:%s", data.title);
    }

    @Override
    public void onFrameSuccess(final VideoUploadItem data) {

        if (data == null || data.getLocalData() == null) return;

        String.format("onFrameSuccess:%s", data.coverPath);

        bindNetVideo(data);
    }

    @Override
    public void onFail(final VideoUploadItem data, int errCode, String failDesc) {
        if (data == null || data.getLocalData() == null) return;

        String.format("onUploadFail:%s", failDesc);

        VideoLocalData uploadPhotoFileData = data.getLocalData();
        // 上传失败状态
        uploadPhotoFileData.uploadStatus = 3;
        int index = localDataList.indexOf(uploadPhotoFileData);
        if (index >= 0) {
            changeLocalData(uploadPhotoFileData, index);
        }
    }

    /**
     * Binds an uploaded file to a poi: the item's title is sent as url and its coverPath as
     * frameUrl, with an empty name. A missing title or cover fails right away with code -31, and
     * both error callbacks set the row to failed.
     */
    public void bindNetVideo(final VideoUploadItem uploadFileData) {
        if (uploadFileData == null || uploadFileData.getLocalData() == null
                || TextUtils.isEmpty(uploadFileData.title) || TextUtils.isEmpty(uploadFileData.coverPath)) {
            onFail(uploadFileData, -31, "绑定视频失败,参数未空");
            return;
        }
        String poiid;
        // Uses the poi stamped at enqueue time and falls back to the current poi when none was
        // stamped.
        if (TextUtils.isEmpty(uploadFileData.getLocalData().poiId)) {
            poiid = String.valueOf(mpoid);
        } else {
            poiid = uploadFileData.getLocalData().poiId;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("poiId", poiid);
        param.put("name", "");
        param.put("url", uploadFileData.title);
        param.put("frameUrl", uploadFileData.coverPath);

        final String poiidFinal = poiid;
        new MerchantRequest<BindVideoResponse>(this).setCall(VideoApiHolder.getVideoApiService().bindVideo(param)).setSuccessListener(response ->
                handleBindResponse(poiidFinal, uploadFileData, response)).setErrorListener(new ErrorCallback<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                // set status upload failed after bind failed.
                VideoLocalData localData = uploadFileData.getLocalData();
                localData.uploadStatus = 3;
                int idx = localDataList.indexOf(localData);
                if (idx >= 0) {
                    changeLocalData(localData, idx);
                }
                handleOtherError(error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "视频绑定异常");
            }

            @Override
            public void onError(Throwable throwable) {
                // set status upload failed after bind failed.
                VideoLocalData localData = uploadFileData.getLocalData();
                localData.uploadStatus = 3;
                int idx = localDataList.indexOf(localData);
                if (idx >= 0) {
                    changeLocalData(localData, idx);
                }
                handleNetWorkError();
            }
        }).execute();
    }

    /**
     * A missing common response or a code other than 200 counts as failure. On success, and only
     * if the user is still on the same poi, a server bean is added: in view mode directly, in edit
     * mode via tmpNewAddNetBeans. The local row is then removed.
     */
    private void handleBindResponse(String poiid, VideoUploadItem uploadFileData, BindVideoResponse bindVideoResponse) {
        if (bindVideoResponse.commonResp == null || bindVideoResponse.commonResp.getCode() != 200) {
            VideoLocalData localData = uploadFileData.getLocalData();
            localData.uploadStatus = 3;
            int idx = localDataList.indexOf(localData);
            if (idx >= 0) {
                changeLocalData(localData, idx);
            }
            handleOtherError(bindVideoResponse.commonResp != null && !TextUtils.isEmpty(bindVideoResponse.commonResp.getMsg()) ? bindVideoResponse.commonResp.getMsg() : "视频绑定异常");
            return;
        }

        if (mNetVideoData != null && TextUtils.equals(poiid, String.valueOf(mpoid))) {
            if (mNetVideoData.getVideos() == null) {
                mNetVideoData.setVideos(new ArrayList<>());
                netVideoBlock.setData(mNetVideoData);
            }

            NetVideoData.VideosBean netVideo = localToNetData(uploadFileData.getLocalData(), bindVideoResponse.id);
            if (listState == 0) {
                mNetVideoData.getVideos().add(netVideo);
                // Size 1 after the add means the list held nothing before, as when it was just
                // created above without a placeholder.
                if (mNetVideoData.getVideos().size() == 1) {
                    changeShowState();
                }
                changeDataState();
                netVideoBlock.refreshLastItem();
            } else {
                tmpNewAddNetBeans.add(netVideo);
            }

            // 移除本地列表对应item.
            int index = localDataList.indexOf(uploadFileData.getLocalData());
            if (index >= 0) {
                removeLocalData(index);
            }
        }
    }

    /**
     * The local file path serves as both frame and url, so the new tile can preview before the
     * server list is reloaded.
     */
    private NetVideoData.VideosBean localToNetData(VideoLocalData localData, int id) {
        NetVideoData.VideosBean bean = new NetVideoData.VideosBean();
        bean.setId(id);
        bean.setFrameUrl(localData.filePath);
        // The cast applies before the division, so milliseconds become whole seconds: 65,432 ms
        // gives 65.
        bean.setDuration((int) localData.duration / 1000);
        bean.setStatus(0);
        bean.setUrl(localData.filePath);
        return bean;
    }


    /**
     * Requests the upload authorization for a file name synchronously; a null result yields an
     * empty string.
     */
    private static String fetchUploadSign(String fileName) {
        // 用来获取上传token凭证
        UploadVideoAuthorization authorization = new MerchantRequest<UploadVideoAuthorization>().setCall(VideoApiHolder.getVideoApiService().getSign(VIDEO_S3_BUCKET, fileName)).executeSync();
        if (authorization != null) {
            return authorization.authorization;
        } else {
            return "";
        }
    }


    /**
     * 创建新的fragment
     */
    public static VideoManagerFragment newInstance(String poiids, String fromSource) {
        // The argument keys must match those read in onViewCreated.
        VideoManagerFragment fragment = new VideoManagerFragment();
        Bundle args = new Bundle();
        args.putString("poiIdStr", poiids);
        args.putString("source", fromSource);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 通知子模块销毁
     */
    private void notiyDestroy() {
        // Each registered block receives onDestroy, in registration order.
        for (LifecycleCallback cb : viewChanges) {
            cb.onDestroy();
        }
    }

    /**
     * 编辑完成，多个模块情况处理
     */
    private void onEditComplete() {
        // Bound videos collected during editing are appended at the end, then the snapshot is
        // cleared, the full local list is shown again, and the privilege check reloads everything.
        if (!ListUtils.isEmpty(tmpNewAddNetBeans)) {
            mNetVideoData.getVideos().addAll(tmpNewAddNetBeans);
        }
        tmpNewAddNetBeans.clear();
        // 清空已选中本地数据
        tmplocalDatas.clear();
        localVideoBlock.setLocalDatas(localDataList);
        showProgressDialog("");
        //权限查询
        handlePrivilegeCheck(false, false);
    }

    /**
     * Shows the toast only while attached, since getString needs the host.
     */
    private void handleNetWorkError() {
        if (getActivity() != null) {
            handleOtherError(getString( R.string.photomanagement_fetch_data_failed));
        }

    }

    /**
     * 初始化子view
     */
    private void initView(View view) {
        // Wires the views; viewChanges ends up holding the server, local, poi and head blocks in
        // that order.
        overLayout = view.findViewById(R.id.video_overly_layout);
        cancelBtn = view.findViewById(R.id.made_video_cancel);
        submitBtn = view.findViewById(R.id.made_video_submit);
        tipView = view.findViewById(R.id.video_tip);
        localVideoBlock = view.findViewById(R.id.localblock);
        netVideoBlock = view.findViewById(R.id.netblock);
        poiBlock = view.findViewById(R.id.poiblock);
        headVideoBlock = view.findViewById(R.id.head_video_block);

        viewChanges.add(netVideoBlock);
        viewChanges.add(localVideoBlock);

        localVideoBlock.setEvenListner(localListener);
        netVideoBlock.setEvenListner(netListner);
        // Toggles edit mode. Entering removes the placeholder and snapshots the local items that
        // are not uploading. Leaving either sends the new order or only logs it, finishes editing,
        // and puts the placeholder back. Both paths end in changeShowState.
        netVideoBlock.setEditViewListener(new BaseVideoBlock.EditViewListener() {
            @Override
            public void onClick(View view) {
                if (listState == 0) {
                    listState = 1;
                    //移除添加按钮
                    if (!ListUtils.isEmpty(mNetVideoData.getVideos())) {
                        // Index 0 is taken as the placeholder put there by handleMessage or the
                        // previous edit exit.
                        mNetVideoData.getVideos().remove(0);
                        netVideoBlock.setData(mNetVideoData);
                    }

                    lab.put("poiid",mpoid);
                    trackClickLogged("b_u8enoho6", view);
                    //重置本地选择数据
                    tmplocalDatas = VideoListUtils.filter(localDataList, new VideoListUtils.ItemFilter<VideoLocalData>() {
                        @Override
                        public boolean test(VideoLocalData videoLocalData) {
                            return (videoLocalData.uploadStatus != 1);
                        }
                    });
                } else {
                    listState = 0;
                    if (sortedChanged) {
                        changeNetVideoSort();
                        sortedChanged = false;
                    } else {
                        //点击完成时如果视频发生拖动排序 调mcSort
                        if (isNetItemDraged) {
                            isNetItemDraged = false;
                            String sortIds; //排好序的videoId拼装字符串
                            sortIds = videosIdToString();
                            mcSort(sortIds);
                        }
                        onEditComplete();
                    }
                    // Runs after changeNetVideoSort has already built its id string, so the sort
                    // request never includes the placeholder.
                    List<NetVideoData.VideosBean> tmpVideoBeans = new ArrayList<>();
                    NetVideoData.VideosBean bean = new NetVideoData.VideosBean();
                    bean.setAddVideo(true);
                    tmpVideoBeans.add(bean);
                    if (!ListUtils.isEmpty(mNetVideoData.getVideos())) {
                        tmpVideoBeans.addAll(mNetVideoData.getVideos());
                    }
                    mNetVideoData.setVideos(tmpVideoBeans);
                    lab.put("currentPage_poi_id", mpoid);
                    trackClickLogged("b_merchant_noe8gi34_mc", view);
                }
                changeShowState();

            }
        });
        setPageStatus(1);

        //选择poi后相关数据重新刷新，
        poiBlock.setSelectPoi(this);
        viewChanges.add(poiBlock);
        viewChanges.add(headVideoBlock);

        // The head block's add button opens the same picker as the add tile.
        headVideoBlock.setAddVideoListener(this::onAddVideoClick);

        // The overlay consumes every touch so the list underneath cannot be tapped while it is
        // shown.
        overLayout.setOnTouchListener((v, event) -> onOverlayTouch(v, event));

        cancelBtn.setOnClickListener(this::onCancelOverlay);
        submitBtn.setOnClickListener(this::onSubmitOverlay);

    }


    private static boolean onOverlayTouch(View v, MotionEvent event) {
        return true;
    }

    private void onCancelOverlay(View view) {
        overLayout.setVisibility(View.GONE);
    }

    private void onSubmitOverlay(View view) {
        onClickMadeVideo();
    }

    private void onAddVideoClick() {
        chooseVideo();
    }

    private void clearVideoGenerateInfo() {
        videoGenerateInfo = null;
    }

    /**
     * Stores the info and shows the overlay only if it was never shown and the response asks for
     * it; showing it persists the flag at once.
     */
    private void onVideoGenerateInfo(VideoGenerateInfo info) {
        // 显示视频生成营销
        videoGenerateInfo = info;

        // 已经提示过了或者不需要显示
        if (isShowOverView || !info.isDisplayBlockedTips()) {
            overLayout.setVisibility(View.GONE);
        } else {
            isShowOverView = true;
            SharedPrefsProvider.getMerchantPrefsEditor().putBoolean(IS_SHOW_DIALOG, true).apply();
            overLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the overlay; if fewer approved pictures exist than required (3 of 5, for example), a
     * dialog offers to go upload more, otherwise the generate URL is opened for result and a
     * return rechecks privileges.
     */
    public void onClickMadeVideo() {
        overLayout.setVisibility(View.GONE);
        if (videoGenerateInfo == null) {
            return;
        }
        if (videoGenerateInfo.getPassPicCount() < videoGenerateInfo.getMinPicCount()) {
            int minPicCount = videoGenerateInfo.getMinPicCount();
            new BaseDialog.Builder<>().setTitle("官方相册数量不足")
                    .setMessage("最少需要" + minPicCount + "张图片才可以生成视频!")
                    .addButtonText("去上传", 1, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            UriRouter.open(getContext(), Uri.parse("merchant://merchant.example/albummanager/home?tabIndex=0"));
                        }
                    }).addButtonText("知道了", 0, null).create().show(getContext());
        } else if (!TextUtils.isEmpty(videoGenerateInfo.getVideoGenUrl())) {
            UriRouter.openForResult(getActivity(), Uri.parse(videoGenerateInfo.getVideoGenUrl()), MADE_VIDEO_REQUEST_CODE);
        }
    }

    /**
     * isLoadCache decides whether handleMessage restores the local upload cache, and defaultIsOpen
     * picks the immersive-mode guide over the generate-video guide; both flags pass through to
     * requestData.
     */
    public void handlePrivilegeCheck(boolean isLoadCache, boolean defaultIsOpen) {

        new MerchantRequest<PrivilegeCheck>()
                .setCall(VideoApiHolder.getVideoApiService().getPrivilegeCheck(PoiIdParser.passThrough(mpoid), 3, true, true))
                .setSuccessListener(privilegeCheck -> {
                    handlePrivilegeResult(isLoadCache, defaultIsOpen, privilegeCheck);
                }).setErrorListener(new ErrorCallback<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                if (getActivity() != null) {
                    handleError(error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : getString(R.string.biz_data_error));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getActivity() != null) {
                    handleError(getString(R.string.biz_data_error));
                }
            }
        }).execute();
    }

    /**
     * Without privilege, it shows the no-permission page (with a jump button when a URL exists),
     * hides the title's right view, and stops. Otherwise it applies the head video and batch
     * permissions and loads the page data.
     */
    private void handlePrivilegeResult(boolean isLoadCache, boolean defaultIsOpen, PrivilegeCheck privilegeCheck) {
        if (!privilegeCheck.isHasPrivilege()) {
            // 无视频权限处理
            hideProgressDialog();
            if (TextUtils.isEmpty(privilegeCheck.getJumpUrl())) {
                setPageStatus(2, getString(R.string.video_privilege_false_title), privilegeCheck.getTipInfo());
            } else {
                setPageStatus(2, getString(R.string.video_privilege_false_title), privilegeCheck.getTipInfo(), getString(R.string.video_privilege_false_majorBtnText),
                        view -> onPrivilegeJump(privilegeCheck, view));
            }
            if (getActivity() != null && getActivity() instanceof MediaManagerMainActivity) {
                ((MediaManagerMainActivity) getActivity()).setTitleRightViewVisible(false);
            }
            return;
        }

        // 首图视频权限
        headVideoBlock.setAddImageEnabled(privilegeCheck.isHasHeadVideoPrivilege());

        // 批量上传权限
        switchMultiUploadStatus(privilegeCheck.isHasBatchPrivilege());

        // 有视频权限时显示标题栏右侧按钮
        if (getActivity() != null && getActivity() instanceof MediaManagerMainActivity) {
            ((MediaManagerMainActivity) getActivity()).setTitleRightViewVisible(true);
        }

        requestData(isLoadCache, defaultIsOpen);

    }

    private void onPrivilegeJump(PrivilegeCheck data, View series) {
        Uri targetUri = Uri.parse(data.getJumpUrl());
        UriRouter.openForResult(getActivity(), targetUri, OPEN_PRIVILEGE_REQUEST_CODE);
    }

    /**
     * Keeps the flag and the block's upload mode in step.
     */
    private void switchMultiUploadStatus(boolean value) {
        isMultiUpload = value;
        if (netVideoBlock != null) {
            netVideoBlock.setMultiUploadStatus(value);
        }
    }

    /**
     * Sends the guide query, the tip query and the video list request independently, so they may
     * complete in any order; only the list response drives the page state.
     */
    private void requestData(boolean isLoadCache, boolean defaultIsOpen) {

        if (defaultIsOpen) {
            queryImmersiveVideoSettingGuideDialog();
        } else {
            queryMadeVideoGuideLayer();
        }

        new MerchantRequest<TipData>(this).setCall(MerchantVipApiProvider.getService().getTip(PoiIdParser.passThrough(mpoid), 1))
                .setSuccessListener(this::onTipData).setLoadingListener(this::hideTipView).execute();

        headVideoBlock.setPoiId(mpoid);

        dataState = 0;
        new MerchantRequest<NetVideoData>(this).setCall(VideoApiHolder.getVideoApiService().getVideoList(PoiIdParser.passThrough(mpoid))).setSuccessListener(new SuccessCallback<NetVideoData>() {
            @Override
            public void onSuccess(@NonNull NetVideoData netVideoData) {
                handleMessage(netVideoData, isLoadCache);
            }

        }).setErrorListener(new ErrorCallback<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                if (getActivity() != null) {
                    handleError(error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : getString(R.string.biz_data_error));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getActivity() != null) {
                    handleError(getString(R.string.biz_data_error));
                }
            }
        }).execute();
    }

    /**
     * An empty tip hides the view; otherwise it logs an exposure and shows the text.
     */
    private void onTipData(TipData data) {
        if (TextUtils.isEmpty(data.getTipContent())) {
            tipView.setVisibility(View.GONE);
            return;
        }
        HashMap<String, Object> values = new HashMap<>();
        values.put("currentPage_poi_id", mpoid);
        MerchantStatistics.writeView("merchant", this, "b_merchant_rv7k4ra5_mv", values, cid, tipView);
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(data.getTipContent());
    }

    private void hideTipView() {
        tipView.setVisibility(View.GONE);
    }

    private void queryImmersiveVideoSettingGuideDialog() {
        new MerchantRequest<VideoModePopWindowData>(this)
                .setCall(MerchantVipApiProvider.getService().queryImmersiveVideoPopWindow(PoiIdParser.passThrough(mpoid), 1))
                .setSuccessListener(this::onImmersivePopWindowData).execute();
    }

    /**
     * Only type 2 with content opens the dialog; a config that fails to parse leaves it unshown.
     */
    private void onImmersivePopWindowData(VideoModePopWindowData data) {
        if (data.type == 2 && !TextUtils.isEmpty(data.content)) {
            try {
                showImmersiveVideoSettingGuideDialog(data.getPopWindowConfig());
            } catch (JSONException e) {
                // 显示异常
            }
        }
    }

    /**
     * Builds a non-cancelable guide dialog whose action button switches to the photo tab; the
     * exposure event carries the account id only when a user service exists.
     */
    private void showImmersiveVideoSettingGuideDialog(VideoModePopWindowData.PopWindowConfig data) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        ImmersiveVideoGuideDialog view = new ImmersiveVideoGuideDialog(context);
        view.setData(data);

        //创建框体样式
        BaseDialog d = (new ImmersiveDialog.Builder().setCustomView(view).setStyle2(1002)
                .addButtonText(data.actionBtnText, 1, this::onImmersiveActionClick)
                .addButtonText(data.cancelBtnText, 0, VideoManagerFragment::dismissDialog)
                .setCancelable(false)).create();

        d.show(getContext());

        Map<String, String> value = null;
        if (AppEnvironment.getUserService() != null) {
            value = new HashMap<>();
            value.put("accountId", AppEnvironment.getUserService().getAccountId());
        }
        trackView("b_merchant_985bsntv_mv", value);

    }

    private void onImmersiveActionClick(BaseDialog baseDialog) {

        if (baseDialog != null) {
            baseDialog.dismiss();
        }
        jumpToPhotoTabAndSwitchMode();

        Map<String, String> value = null;
        if (AppEnvironment.getUserService() != null) {
            value = new HashMap<>();
            value.put("accountId", AppEnvironment.getUserService().getAccountId());
        }
        trackClick("b_merchant_48rpyvjr_mc", value, null);
    }

    private static void dismissDialog(BaseDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.video_main;
    }

    /**
     * The flag asks for the overlay tips only while the overlay has never been shown.
     */
    private void queryMadeVideoGuideLayer() {
        new MerchantRequest<VideoGenerateInfo>(this)
                .setCall(VideoApiHolder.getVideoApiService().getVideoGenerateInfo(PoiIdParser.passThrough(mpoid), !isShowOverView))
                .setSuccessListener(this::onVideoGenerateInfo).setLoadingListener(this::clearVideoGenerateInfo).execute();
    }


    /**
     * Resets edit mode and both local lists, then hands the poi id to the poi block.
     */
    private void refreshData() {
        listState = 0;
        localDataList.clear();
        cacheDataList.clear();
        poiBlock.setCurrentPoi(mpoid);
    }


    /**
     * Last step of the load path: shows the local list, marks the page loaded, refreshes the
     * blocks and logs the exposure.
     */
    private void handleLocalData() {
        localVideoBlock.setLocalDatas(localDataList);
        setPageStatus(0);
        changeShowState();
        mvPage();
        isLoadedData = true;
    }


    @Override
    public void onChange(String oldpoiIdStr, String newpoiidStr, Pois pois) {
        // "-1000" as the first argument means there are no stores, and the empty page is shown.
        if (oldpoiIdStr.equals("-1000")) {
            setPageStatus(3, "", getActivity() != null ? getString(R.string.photomanagement_none_pois) : "");
            return;
        }

        // The first argument is taken as the poi to show; switching to another poi cancels the
        // queued uploads first.
        if (!this.mpoid.equals(oldpoiIdStr)) {
            if (videoUploadQueue != null) {
                videoUploadQueue.cancelAll();
            }
            this.mpoid = oldpoiIdStr;
        }


        if (viewModel != null) {
            viewModel.postMedia(this.mpoid);
        }

        setPageStatus(1);


        // Uploads are cancelled and the local lists cleared here too, so data from the previous
        // poi never mixes into the reload, which restores the new poi's cache.
        if (videoUploadQueue != null) {
            videoUploadQueue.cancelAll();
        }
        localDataList.clear();
        cacheDataList.clear();
        if (localVideoBlock != null) {
            localVideoBlock.setLocalDatas(localDataList);
        }
        handlePrivilegeCheck(true, false);
    }


    /**
     * With local items listed, the page stays and a toast shows; with none, a full error page
     * offers a retry that reruns the privilege check with cache loading.
     */
    public final void handleError(String s) {
        hideProgressDialog();
        if (localDataList.size() > 0) {
            ToastUtils.show(getContext(), s);
        } else {
            setPageStatus(3, s, view -> handlePrivilegeCheck(true, false));
        }
    }

    private void handleOtherError(String msg) {
        ToastUtils.show(getContext(), msg);
        hideProgressDialog();
    }

    /**
     * Stores the list with the placeholder prepended. When cacheData is set, the local cache is
     * restored and handleLocalData later draws the list; otherwise the server block is filled at
     * once. Counts are updated right away in both cases.
     */
    private void handleMessage(NetVideoData data, boolean cacheData) {
        hideProgressDialog();
        mNetVideoData = data;
        List<NetVideoData.VideosBean> tmpVideoBeans = new ArrayList<>();
        NetVideoData.VideosBean bean = new NetVideoData.VideosBean();
        bean.setAddVideo(true);
        tmpVideoBeans.add(bean);
        if (!ListUtils.isEmpty(mNetVideoData.getVideos())) {
            tmpVideoBeans.addAll(mNetVideoData.getVideos());
        }
        mNetVideoData.setVideos(tmpVideoBeans);
        if (cacheData) {
            loadCacheData();
        } else {
            netVideoBlock.setData(mNetVideoData);
            mvPage();
        }
        changeDataState();

    }

    /**
     * Counts real videos: in view mode the placeholder is subtracted, in edit mode the whole list
     * counts. For placeholder plus 2 videos and 1 local item it shows a total of 3 and dataState
     * 0; the edit button hides only when the view-mode total is 0.
     */
    public void changeDataState() {
        int netCounts = 0, localCounts = 0;
        if (listState == 0) {
            netCounts = (mNetVideoData != null && !ListUtils.isEmpty(mNetVideoData.getVideos()) && mNetVideoData.getVideos().size() > 1) ? mNetVideoData.getVideos().size() - 1 + netCounts : netCounts;
        } else {
            netCounts = (mNetVideoData != null && !ListUtils.isEmpty(mNetVideoData.getVideos())) ? mNetVideoData.getVideos().size() + netCounts : netCounts;
        }
        localCounts = !ListUtils.isEmpty(localDataList) ? localDataList.size() + localCounts : localCounts;
        localVideoBlock.setVisibility(localCounts > 0 ? View.VISIBLE : View.GONE);
        dataState = ((netCounts == 0) && (localCounts == 0)) ? 1 : 0;
        netCounts = localCounts + netCounts;
        netVideoBlock.setOfficialTitle(netCounts);
        if(netCounts<1&&0==listState){
            netVideoBlock.setVideoEditVisible(false);
        }else {
            netVideoBlock.setVideoEditVisible(true);
            if (listState == 0) {
                netVideoBlock.setVideoEditContent("编辑视频");
            }
        }


    }

    /**
     * Page exposure with content 1 when any data exists and 0 otherwise.
     */
    private void mvPage() {

        lab.put("content", (dataState == 0) ? 1 : 0);
        lab.put("poiid",mpoid);
        trackViewLogged("b_x174ra5u");
    }


    /**
     * Expects localDataList to be empty, because validCacheData appends to it. A non-empty cache
     * is checked against MediaStore by file id, the trimmed cache is saved, and the loader is
     * destroyed once the result arrives; an empty cache goes straight to handleLocalData.
     */
    private void loadCacheData() {
        this.cacheDataList = VideoListUtils.loadUploadCache(getSharePreferences(), "" + mpoid);
        new StringBuilder().append("cacheData").append(this.cacheDataList.toString());

        if (this.cacheDataList.size() > 0 && getContext() != null) {
            final VideoLoaderCallbacks loader = new VideoLoaderCallbacks<>(getContext(), "_id in  " + VideoListUtils.formatFileIds(this.cacheDataList), null);
            loader.setCallback(new VideoLoaderCallbacks.VideoResultCallback() {
                @Override
                public Object convertCursor(Cursor cursor) {
                    validCacheData(cursor);
                    cursor.close();
                    // check existence
                    updateCacheDates();
                    return localDataList;
                }

                @Override
                public void onResult(Object data) {
                    handleLocalData();
                    getLoaderManager().destroyLoader(loader.hashCode());
                }
            });
            // The loader id is the callbacks' hash code, the same id used to destroy it in
            // onResult; forceLoad starts the query right away.
            this.getLoaderManager().initLoader(loader.hashCode(), null, loader).forceLoad();
        } else {
            handleLocalData();
        }
    }

    /**
     * Rebuilds localDataList from the cached entries whose MediaStore row still exists, in cache
     * order, so localDataList and cacheDataList stay aligned by index. Entries with no matching
     * row are dropped from the cache. When the cursor has no rows at all, every cached entry is
     * dropped. Each cached entry rescans the whole cursor from the first row.
     */
    private void validCacheData(Cursor cursor) {
        if (cursor.getCount() > 0) {
            Iterator<LocalCacheData> iterator = this.cacheDataList.iterator();

            while (iterator.hasNext()) {
                LocalCacheData cacheData = iterator.next();
                // exists in the repository
                boolean exists = false;

                // The cursor is rewound for every cached entry, so a cache of n entries against m
                // rows costs up to n times m reads.
                cursor.moveToFirst();
                do {
                    try {
                        int idSever = cursor.getInt(cursor.getColumnIndex("_id"));

                        if (idSever == cacheData.fileId) {
                            exists = true;
                            if (cacheData.uploadState == 1) {
                                // 视频缓存丢失，以失败状态展示之
                                cacheData.uploadState = 2;
                            }
                            // Appending in cache order keeps localDataList aligned with the
                            // surviving cacheDataList entries.
                            addCacheData(cursor, cacheData.uploadState);
                            break;
                        }
                    } catch (Exception exp) {
                        LogUtils.debug(exp.getMessage());
                    }
                } while (cursor.moveToNext());

                if (!exists) {
                    iterator.remove();
                }
            }
        } else {
            this.cacheDataList.clear();
        }
    }


    /**
     * Pushes the current listState to every registered block.
     */
    public void changeChildeShow() {
        for (LifecycleCallback cb : viewChanges) {
            cb.onStateChanged(listState);
        }
    }

    /**
     * View mode refreshes the server block and sets the edit button from the previous dataState;
     * edit mode labels it done, logs an exposure and shows the snapshot. An empty snapshot is
     * shown only when there is no server data or its list is not empty. changeDataState then
     * recomputes counts and button visibility before the blocks are notified.
     */
    public void changeShowState() {
        if (0 == listState) {
            if (mNetVideoData != null) {
                netVideoBlock.setData(mNetVideoData);
            }
            if (dataState == 0) {
                netVideoBlock.setVideoEditVisible(true);
                netVideoBlock.setVideoEditContent("编辑视频");
            } else {
                netVideoBlock.setVideoEditVisible(false);
            }
        } else {
            netVideoBlock.setVideoEditVisible(true);
            netVideoBlock.setVideoEditContent("完成");
            lab.put("poiid",mpoid);
            trackViewLogged("b_o31iw2rf");
            if (tmplocalDatas.size() == 0) {
                if (mNetVideoData == null || mNetVideoData.getVideos().size() != 0) {
                    localVideoBlock.setLocalDatas(tmplocalDatas);
                }
            } else {
                localVideoBlock.setLocalDatas(tmplocalDatas);
            }
        }
        changeDataState();

        changeChildeShow();
    }

    private void gotoPriview(String url) {
        Intent pre = VideoPreviewActivity.buildDefaultPreviewIntent(url);
        getContext().startActivity(pre);
    }


    /**
     * Builds a rename dialog capped at NAMELEN characters. After a 300 ms delay, a watcher keeps
     * the confirm button enabled only while the text is non-empty; if the edit text or button is
     * still missing then, no watcher is attached.
     */
    private void showRenameDialog(int position, final NetVideoData.VideosBean videosBean) {
        EditDialog.EditDialogBuilder dialogBuilder = new EditDialog.EditDialogBuilder()
                .setTitle("请输入视频名称")
                .setHint(String.format("输入视频，名称最多%d个", NAMELEN))
                .setText(videosBean.getName());
        dialogBuilder.setMaxLength(NAMELEN);
        dialogBuilder.addButtonText("确认", 1, new BaseDialog.ButtonClickListener<EditDialog>() {
            @Override
            public void onClick4(EditDialog dialog) {
                renameNetVideo(position, videosBean, dialog.getEditText().getText().toString());
            }
        });
        dialogBuilder.addButtonText("取消", 0, null);
        final EditDialog dialog = (EditDialog) dialogBuilder.create();
        dialog.show(getContext());
        dialog.setDialogShowingCompleteListener(new BaseDialog.ShowingCompleteListener() {
            @Override
            public void onShowingComplete() {
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final EditText editText = dialog.getEditText();
                final Button button = dialog.getButton(-1);
                if (editText == null || button == null) {
                    return;
                }
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        button.setEnabled(
                                !TextUtils.isEmpty(editable));
                    }
                });
            }
        }, 300);

    }


    /**
     * Joins the ids in current list order; it is called while the placeholder is absent, so only
     * real ids appear.
     */
    private String videosIdToString() {
        if (ListUtils.isEmpty(mNetVideoData.getVideos())) {
            return "";
        }

        return VideoListUtils.joinWithComma(mNetVideoData.getVideos(), new VideoListUtils.ItemToString<NetVideoData.VideosBean>() {
            @Override
            public String toText(NetVideoData.VideosBean videosBean) {
                return String.valueOf(videosBean.getId());
            }
        });
    }

    /**
     * Tracking only; no request is sent.
     */
    private void mcSort(String strIds) {
        lab.put("poiid",mpoid);
        lab.put("Id", strIds);
        trackClickLogged("b_p8r0x8c3", null);
    }


    /**
     * The showing flag stops several dialogs from stacking when many files reach
     * prepareUploadVideo in one pass, as in a multi-select result.
     */
    private void showNoWifiDialog() {
        if (!hasAgreeWifiWarning && !isShowingWifiWarning) {
            isShowingWifiWarning = true;
            BaseDialog.Builder builder = new BaseDialog.Builder<>();
            builder.setTitle("提示");
            builder.setMessageRes(R.string.video_nowifi_tip);
            builder.addButtonText("继续上传", 1, baseDialog -> onAgreeWifiWarning(baseDialog));
            builder.addButtonText("取消", 0, baseDialog -> onCancelWifiWarning(baseDialog));
            builder.create().show(getActivity());
        }
    }

    /**
     * Consent is recorded before the loop, so prepareUploadVideo now enqueues the parked status-4
     * items in place instead of showing the dialog again.
     */
    private void onAgreeWifiWarning(BaseDialog dialog) {
        hasAgreeWifiWarning = true;

        for (int i = 0; i < localDataList.size(); i++) {
            VideoLocalData data = localDataList.get(i);
            if (data.uploadStatus == 4) {
                prepareUploadVideo(data, i);
            }
        }
        lab.put("content", 1);

        trackClickLogged("b_j47sv8nw", dialog.getButton(0));

        isShowingWifiWarning = false;
    }

    /**
     * Parked items go back to status 0 so they can be retried by a tap, and consent stays off.
     */
    private void onCancelWifiWarning(BaseDialog dialog) {
        for (int i = 0; i < localDataList.size(); i++) {
            VideoLocalData data = localDataList.get(i);
            if (data.uploadStatus == 4) {
                //重置上传状态
                data.uploadStatus = 0;
                changeLocalData(data, i);
            }
        }
        lab.put("content", 0);
        trackClickLogged("b_j47sv8nw", dialog.getButton(1));
        hasAgreeWifiWarning = false;
        // 点击取消后重置标记
        isShowingWifiWarning = false;
    }

    /**
     * On confirm, the dialog closes and the given runnable, if any, runs.
     */
    private void showPreventLeaveDialog(Runnable runnable) {
        new BaseDialog.Builder<>().setMessageRes(R.string.video_prevent_leave)
                .addButtonText("确定", 1, dialog -> onConfirmLeave(runnable, dialog))
                .addButtonText("取消", 0, BaseDialog::dismiss).create().show(getContext());
    }

    private static void onConfirmLeave(Runnable runnable, BaseDialog dialog) {
        dialog.dismiss();
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * The confirm button dispatches by runtime type, so one dialog serves both lists; other types
     * do nothing.
     */
    private void showDeleteDailog(final int position, final Object item) {
        BaseDialog.Builder builder = new BaseDialog.Builder<>().setTitleRes(R.string.video_delete_tip);
        builder.addButtonText("确定", 1, new BaseDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                if (item == null) {
                    return;
                }
                if (item instanceof NetVideoData.VideosBean) {
                    deleteNetVideo(position, (NetVideoData.VideosBean) item);
                } else if (item instanceof VideoLocalData) {
                    deleteLocalVideo((VideoLocalData) item, dialog.getButton(0));
                }
            }
        });
        builder.addButtonText("取消", 0, null);

        builder.create().show(getContext());
    }

    /**
     * 重命名
     */
    private void renameNetVideo(final int pos, final NetVideoData.VideosBean item, final String name) {

        // On success, the name is updated in the bean and the row redrawn; the completion listener
        // shows a rename failure toast.
        showProgressDialog("");
        new MerchantRequest<String>(this).setCall(VideoApiHolder.getVideoApiService().renameVideo(PoiIdParser.passThrough(mpoid), item.getId(), name)).setSuccessListener(new SuccessCallback<String>() {
            @Override
            public void onSuccess(@NonNull String resp) {
                item.setName(name);
                netVideoBlock.refreshItem(pos);

                lab.put("name", name);
                lab.put("poiid",mpoid);
                lab.put("Id", item.getId());
                trackClickLogged("b_fmriuizm", null);
                hideProgressDialog();
            }

        }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                handleOtherError("视频重命名失败");
            }
        }).execute();


    }

    /**
     * The position indexes mNetVideoData's list and the block's removal notice alike; the
     * completion listener shows a delete failure toast.
     */
    private void deleteNetVideo(final int position, final NetVideoData.VideosBean item) {

        showProgressDialog("");
        new MerchantRequest<String>(this).setCall(VideoApiHolder.getVideoApiService().deleteVideo(PoiIdParser.passThrough(mpoid), item.getId())).setSuccessListener(new SuccessCallback<String>() {
            @Override
            public void onSuccess(@NonNull String resp) {
                mNetVideoData.getVideos().remove(position);
                netVideoBlock.onItemRemoved(position);
                changeDataState();

                int status = convertToTraceStatus(item);
                lab.put("content", status);
                lab.put("poiid",mpoid);
                lab.put("Id", item.getId());
                trackClickLogged("b_15m8xs5n", null);

                hideProgressDialog();
            }

        }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                handleOtherError("视频删除失败");
            }
        }).execute();


    }


    /**
     * Observes the shared poi value for the fragment's lifecycle; without a model nothing is
     * observed.
     */
    private void subscribe() {
        if (viewModel == null) {
            return;
        }

        Observer<String> observer = poiIdStr -> {
            onPoiIdChanged(poiIdStr);
        };

        viewModel.getMediaLiveData().observe(this, observer);
    }

    /**
     * The argument only gates the update; mpoid is copied from the model's current value.
     */
    private void onPoiIdChanged(String oldpoiIdStr) {
        if (oldpoiIdStr != null) {
            if (viewModel != null && viewModel.getMediaLiveData() != null && viewModel.getMediaLiveData().getValue() != null) {
                mpoid = viewModel.getMediaLiveData().getValue();
            }
        }
    }

    /**
     * The model, arguments and overlay flag must be ready before initView and initData, and
     * initView must run first because initData's refreshData uses the poi block.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null && !getActivity().getSupportFragmentManager().isDestroyed()) {
            viewModel = ViewModelProviders.of(getActivity()).get(MediaViewModel.class);
        }


        if (getArguments() != null) {
            fromSource = getArguments().getString("source");
            mpoid = getArguments().getString("poiIdStr");
            if (ValueUtils.isEmptyValue(mpoid)) {
                // When the string argument is empty, the int argument is used, which yields "0" if
                // it is absent.
                mpoid = "" + getArguments().getInt("poiId");
            }
        }

        isShowOverView = SharedPrefsProvider.getMerchantPrefs().getBoolean(IS_SHOW_DIALOG, false);
        initView(view);
        initData(savedInstanceState);
    }

    /**
     * Retries getting the model if onViewCreated could not, then subscribes, which needs the
     * model.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (viewModel == null && getActivity() != null && !getActivity().getSupportFragmentManager().isDestroyed()) {
            viewModel = ViewModelProviders.of(getActivity()).get(MediaViewModel.class);
        }
        subscribe();
    }

    /**
     * Acts only on RESULT_OK (-1). Picked files come from VideoDataHolder and are queued as new
     * items; 1002 and 1004 recheck privileges without the cache, 1003 with the cache, and 1005
     * also opens the immersive guide.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.enter();
        super.onActivityResult(requestCode, resultCode, data);
        // 短视频选择返回
        if (resultCode == -1) {

            if (requestCode == CHOOSE_VIDEO_UPLOAD_SINGLE || requestCode == CHOOSE_VIDEO_UPLOAD_MULTI) {

                List<VideoData> fileResult = VideoDataHolder.getVideoDataList();
                if (fileResult == null || fileResult.isEmpty()) {
                    ActivityTrace.exit();
                    return;
                }
                // Each file is queued as new; off Wi-Fi they all park at status 4 behind a single
                // dialog.
                for (VideoData videoData : fileResult) {
                    prepareUploadVideo(videoData, -1);
                }
            } else if (requestCode == MADE_VIDEO_REQUEST_CODE) {
                handlePrivilegeCheck(false, false);
            } else if (requestCode == OPEN_PRIVILEGE_REQUEST_CODE) {
                handlePrivilegeCheck(true, false);
            } else if (requestCode == HEAD_VIDEO_CHANGE_REQUEST_CODE) {
                handlePrivilegeCheck(false, false);
            } else if (requestCode == HEAD_VIDEO_NEW_REQUEST_CODE) {
                handlePrivilegeCheck(false, true);
            }
        }

        ActivityTrace.exit();
    }

    /**
     * The upload queue is released before the base teardown, and the blocks are told afterwards.
     */
    @Override
    public void onDestroy() {
        if (videoUploadQueue != null) {
            videoUploadQueue.release();
        }
        super.onDestroy();
        notiyDestroy();
    }

    /**
     * With pending uploads, leaving requires confirmation and the runnable runs only on confirm;
     * otherwise it runs at once.
     */
    public void onFinish(Runnable runnable) {
        // 仍有上传任务时先提示用户
        if (videoUploadQueue != null && videoUploadQueue.hasPendingWork()) {
            showPreventLeaveDialog(runnable);
        } else if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Showing reapplies the poi and logs a page view; hiding cancels all queued uploads and logs
     * page disappearance.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            poiBlock.setCurrentPoi(mpoid);
            MerchantStatistics.writePageView("merchant", this, cid, null);
        } else {
            if (videoUploadQueue != null) {
                videoUploadQueue.cancelAll();
            }
            MerchantStatistics.writePageDisappear("merchant", this, cid, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MerchantStatistics.writePageDisappear("merchant", this, cid, null);
    }

    /**
     * The first call only sets isFirstIn; later resumes refresh the head video block for the
     * current poi.
     */
    @Override
    public void onResume() {
        super.onResume();
        MerchantStatistics.writePageView("merchant", this, cid, null);
        if (isLoadedData) {
            mvPage();
        }
        // 首次进入不刷新首图视频
        if (isFirstIn) {
            headVideoBlock.setPoiId(mpoid);
        } else {
            isFirstIn = true;
        }
    }

    /**
     * Saved so initData restores the same poi after recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("CURRENTPOIID", mpoid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onChooserVisible() {
        trackViewLogged("b_o232qqst");
    }

    @Override
    public void onClickChooser() {
        trackClickLogged("b_cpuz19tq", null);
    }

    /**
     * 记录点击事件
     */
    private void trackClick(String item, Map<String, String> content, View view) {
        // Extra values are nested under the "custom" key.
        Map<String, Object> objectMap = new HashMap<>();
        if (content != null) {
            objectMap.put("custom", content);
        }
        MerchantStatistics.writeClick("merchant", this, item, objectMap, cid, view);

    }

    /**
     * 记录曝光事件
     */
    private void trackView(String item, Map<String, String> values) {
        // Extra values are nested under the "custom" key, the same as in trackClick.
        Map<String, Object> m = new HashMap<>();
        if (values != null) {
            m.put("custom", values);
        }
        MerchantStatistics.writeView("merchant", this, item, m, cid, null);
    }

    /**
     * Sends the accumulated lab fields and then clears them, so each event carries only the keys
     * put since the last logged call.
     */
    private void trackClickLogged(String event, View view) {
        MerchantStatistics.writeClick("merchant", this, event, lab, cid, view);
        lab.clear();
    }

    /**
     * Same send-then-clear rule as trackClickLogged, for exposure events.
     */
    private void trackViewLogged(String event) {
        MerchantStatistics.writeView("merchant", this, event, lab, cid, null);
        lab.clear();
    }

}
