/*
 * Shows a small progress dialog that uploads a local video file, Base64-encodes its thumbnail
 * bitmap at the same time, and then polls the server for the video's review state. upload() stores
 * the video, the chooser parameters and the listener, then shows the dialog. onStart launches the
 * encoding task and the upload request. A successful upload stores the returned key and posts
 * StateChecker on the handler, which posts itself again every checkerSpan ms while the review is
 * pending. The flags isInBase64 and isInUpload decide which of the encoding or the review poll
 * finishes last; that one calls onSuccess3 and dismisses the dialog, while errors go through
 * onUploadFail.
 */
package com.sankuai.merchant.platform.fast.media.video.upload;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.video.VideoChooserParams;
import com.sankuai.merchant.platform.fast.media.video.VideoData;
import com.sankuai.merchant.platform.fast.media.video.VideoLocalData;
import com.sankuai.merchant.platform.fast.media.video.datacollect.VideoMonitorEvent;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import unnamed.ApiRequestBuilder;
import unnamed.CompletionListener;
import unnamed.ImageToBase64Task;
import unnamed.LogUtils8;
import unnamed.MonitorEventUtil;
import unnamed.NetworkMonitor2;
import unnamed.RequestSuccessCallback;
import com.sankuai.merchant.platform.fast.media.bigfile.BigFileCallback;
import unnamed.VideoUploadApiHolder;

public class VideoUpload extends DialogFragment implements ImageToBase64Task.Base64Callback {
    /**
     * Tag under which upload() adds the dialog to the fragment manager.
     */
    public static final String UPLOAD_TAG = "video_upload";
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageToBase64Task base64Task;
    /**
     * Wall-clock time in ms taken when the upload returned a key; each poll measures the elapsed
     * review time from it.
     */
    public long checkerStart;
    /**
     * Delay in ms between review polls, 500 from the constructor, so a review reaching the 120000
     * ms limit allows at most about 240 polls.
     */
    public int checkerSpan;
    public Handler handler;
    /**
     * True while the thumbnail encoding runs; a successful poll reads it to decide whether to
     * deliver the result itself or leave that to onBase64Finish.
     */
    public boolean isInBase64;
    /**
     * True from the start of the upload until the review succeeds, the upload fails or the
     * fragment is destroyed; onBase64Finish delivers success only when it is false.
     */
    public boolean isInUpload;
    /**
     * Review time limit of 120000 ms; the checks in StateChecker use the same value written out as
     * a number.
     */
    public int MAX_TIME_OUT;
    public TextView prompt;
    public StateChecker stateChecker;
    public UploadListener uploadListener;
    /**
     * Result being assembled: the key comes from the upload response, the thumbnail from the
     * encoding, and the other fields from the review poll, which replaces this object but carries
     * the thumbnail over.
     */
    public VideoUploadResult uploadResult;
    /**
     * Handle of the running upload request, kept so onDestroy can cancel it; non-null also stops
     * onStart from starting another upload.
     */
    public AsyncTask uploadTask;
    public VideoData video;
    public VideoChooserParams videoParams;

    static {
        a.c(-4672438069621023781L);
    }

    /**
     * Receives the outcome, either onSuccess3 with the merged result or onFail with a message
     * string; the dialog is dismissed right after either call.
     */
    public interface UploadListener {
        void onFail(String str);

        void onSuccess3(VideoUploadResult videoUploadResult);
    }

    public VideoUpload() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a Robust patch is installed for this method, the call is handed to it and the body
        // below is skipped; every method here begins with the same check.
        if (PatchProxy.isSupport(objArr, this, redirect, 15987130)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 15987130);
            return;
        }
        // Defaults: a 120000 ms review limit and 500 ms between polls.
        this.MAX_TIME_OUT = 120000;
        this.checkerSpan = 500;
    }

    /**
     * Stops a running thumbnail encoding. The thumbnail is cleared even when no encoding was
     * running, so after this call uploadResult.thumbnail is empty. Needs onCreate to have run,
     * because uploadResult is created there.
     */
    private void cancelBase64() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 8709667)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 8709667);
            return;
        }
        AsyncTask asyncTask = this.base64Task;
        if (asyncTask != null && this.isInBase64) {
            asyncTask.cancel(true);
            this.isInBase64 = false;
        }
        this.uploadResult.thumbnail = "";
    }

    /**
     * Shared failure path for an upload error, an empty key, a rejected review and a review
     * timeout. dismissAllowingStateLoss is used because these calls come from network callbacks
     * that may arrive after the activity has saved its state, where a plain dismiss would throw.
     */
    private void onUploadFail(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 15139268)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 15139268);
            return;
        }
        this.isInUpload = false;
        cancelBase64();
        UploadListener listener = this.uploadListener;
        if (listener != null) {
            listener.onFail(message);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Reports one VIDEOTRANSFER monitor event with the elapsed review time in ms, the outcome and
     * the video key. It is sent when the review succeeds or times out, but not when the review
     * returns status 2.
     */
    private void sendTransforEvent(long duration, boolean success) {
        Object[] objArr = {new Long(duration), new Byte(success ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 4655928)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 4655928);
            return;
        }
        BaseMonitorEvent videoMonitorEvent = new VideoMonitorEvent("VIDEOTRANSFER");
        videoMonitorEvent.addExtra("DURATION", duration);
        videoMonitorEvent.addExtra("isScuccess", success);
        videoMonitorEvent.addExtra("videokey", this.uploadResult.key);
        MonitorEventUtil.fillMonitorEvent(null, videoMonitorEvent);
        NetworkMonitor2.getInstance().report(videoMonitorEvent);
    }

    /**
     * Stores the encoded thumbnail. If a successful poll has already cleared isInUpload, that poll
     * left delivery to this method, so success is reported here; otherwise the poll copies this
     * thumbnail when it succeeds.
     */
    @Override
    public void onBase64Finish(ImageToBase64Task.ImageInfo imageInfo, String thumbnail) {
        Object[] objArr = {imageInfo, thumbnail};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1844078)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 1844078);
            return;
        }
        LogUtils8.debug("video thumail base64 has finished : " + thumbnail);
        this.isInBase64 = false;
        this.uploadResult.thumbnail = thumbnail;
        if (!this.isInUpload) {
            UploadListener listener = this.uploadListener;
            if (listener != null) {
                listener.onSuccess3(this.uploadResult);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onBase64Start(ImageToBase64Task.ImageInfo imageInfo) {
        Object[] objArr = {imageInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 3405673)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 3405673);
            return;
        }
        LogUtils8.debug("video thumail base64 has started");
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 16700392)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 16700392);
            return;
        }
        super.onCreate(bundle);
        this.handler = new Handler();
        this.stateChecker = new StateChecker();
        this.uploadResult = new VideoUploadResult();
        this.isInBase64 = false;
        this.isInUpload = false;
        setStyle(1, R.style.UploadDailog);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6652412)) {
            return (View) PatchProxy.accessDispatch(objArr, this, redirect, 6652412);
        }
        return layoutInflater.inflate(a.d(R.layout.media_video_process), null);
    }

    /**
     * Cancels both tasks and any pending poll so their callbacks do not run against a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 3885535)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 3885535);
            return;
        }
        super.onDestroy();
        this.handler.removeCallbacks(this.stateChecker);
        cancelBase64();
        AsyncTask asyncTask = this.uploadTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            this.uploadTask = null;
        }
        this.isInUpload = false;
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12784886)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 12784886);
            return;
        }
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Sizes the dialog to 80% of the screen width at a 2:1 ratio; for example, a 1080
                // px wide screen gives 864 x 432 px.
                attributes.width = (displayMetrics.widthPixels * 4) / 5;
                attributes.height = attributes.width / 2;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * onStart runs each time the dialog becomes visible. An upload is started only once per
     * fragment. Encoding is started only when a thumbnail bitmap exists, so
     * otherwise isInBase64 stays false.
     */
    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 15070094)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 15070094);
            return;
        }
        super.onStart();
        VideoLocalData videoData = this.video;
        // video is set only through upload(). A fragment that the system recreates with the
        // no-argument constructor therefore has no video and starts nothing.
        if (videoData != null && !TextUtils.isEmpty(videoData.filePath) && this.uploadTask == null) {
            if (this.video.thumbnail != null) {
                ImageToBase64Task.ImageInfo imageInfo = new ImageToBase64Task.ImageInfo();
                imageInfo.bitmap = this.video.thumbnail;
                this.base64Task = new ImageToBase64Task(imageInfo);
                this.base64Task.setCallback(this);
                this.base64Task.execute(new Void[0]);
                this.isInBase64 = true;
            }
            // Without chooser params, both bizType and subBizType are "common".
            String bizType = "common";
            String subBizType = bizType;
            if (this.videoParams != null) {
                bizType = this.videoParams.bizType;
                subBizType = this.videoParams.subBizType;
            }
            if (this.uploadTask != null) {
                this.uploadTask.cancel(true);
            }
            // Sends the file with type, bizType and subBizType parameters and parses the reply
            // into a VideoResponse. The task that execute returns is kept in uploadTask so that
            // onDestroy can cancel it.
            this.uploadTask = new ApiRequestBuilder<>().setUrl("video").setMethod(this.video.filePath).setTag("/api/uploader/video/v2").setResultType(VideoResponse.class).addParam("type", "0,1,2").addParam("bizType", bizType).addParam("subBizType", subBizType).execute(new BigFileCallback<VideoResponse>() {
                @Override
                public void onSuccess(VideoResponse videoResponse) {
                    if (videoResponse != null) {
                        VideoUpload.this.uploadResult.key = videoResponse.key;
                    }
                    // A missing or empty key counts as failure, even when the request itself
                    // succeeded.
                    if (TextUtils.isEmpty(VideoUpload.this.uploadResult.key)) {
                        VideoUpload.this.onUploadFail(VideoUpload.this.getString(R.string.pictures_media_video_upload_fail));
                        return;
                    }
                    LogUtils8.debug(VideoUpload.this.uploadResult.key);
                    // Review timing starts when the key arrives, so the 120000 ms limit covers
                    // only the review polling and not the file transfer.
                    VideoUpload.this.checkerStart = System.currentTimeMillis();
                    VideoUpload.this.prompt.setText(VideoUpload.this.getString(R.string.pictures_media_video_reviewing));
                    // The first poll runs checkerSpan ms later; each later poll is posted from the
                    // previous poll's callbacks.
                    VideoUpload.this.handler.postDelayed(VideoUpload.this.stateChecker, VideoUpload.this.checkerSpan);
                }

                @Override
                public void onError(ApiResponse.Error error) {
                    String message;
                    // Falls back to the generic upload-failure text when there is no error or its
                    // message is empty.
                    if (error == null || TextUtils.isEmpty(error.getMessage())) {
                        message = VideoUpload.this.getString(R.string.pictures_media_video_upload_fail);
                    } else {
                        message = error.getMessage();
                    }
                    VideoUpload.this.onUploadFail(message);
                }
            });
            // Marks the upload-and-review phase as running, so onBase64Finish holds success back
            // until a successful poll clears this flag.
            this.isInUpload = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6272301)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 6272301);
            return;
        }
        super.onViewCreated(view, bundle);
        // prompt is kept because the upload callback later changes its text to the reviewing
        // message.
        this.prompt = (TextView) view.findViewById(R.id.process_prompt);
        this.prompt.setText(getString(R.string.pictures_media_video_uploading));
    }

    /**
     * Entry point: stores the inputs and shows the dialog, and onStart then begins the work. A
     * null video or an empty file path is ignored without any listener call.
     */
    public void upload(android.support.v4.app.FragmentManager fragmentManager, VideoData videoData, VideoChooserParams videoChooserParams, UploadListener listener) {
        Object[] objArr = {fragmentManager, videoData, videoChooserParams, listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 3522691)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 3522691);
            return;
        }
        if (videoData != null && !TextUtils.isEmpty(videoData.filePath)) {
            this.video = videoData;
            this.videoParams = videoChooserParams;
            this.uploadListener = listener;
            show(fragmentManager, UPLOAD_TAG);
        }
    }

    /**
     * Polls the review state of the uploaded video until it succeeds, fails or times out.
     */
    private class StateChecker implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public StateChecker() {
            Object[] objArr = {VideoUpload.this};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 10516179)) {
                PatchProxy.accessDispatch(objArr, this, redirect, 10516179);
            }
        }

        /**
         * Each run sends one state query for uploadResult.key, and the next run is posted only
         * from that query's callbacks. With an empty key nothing is sent and polling stops.
         */
        @Override
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 13843102)) {
                PatchProxy.accessDispatch(objArr, this, redirect, 13843102);
            } else if (!TextUtils.isEmpty(VideoUpload.this.uploadResult.key)) {
                ((MerchantRequest) ((MerchantRequest) new MerchantRequest().setCall(VideoUploadApiHolder.getVideoUploadApi().queryState(VideoUpload.this.uploadResult.key)).setSuccessListener(new RequestSuccessCallback<VideoUploadResult>() {
                    // Returns early once the fragment is detached, so no result is delivered and
                    // no further poll is posted after the activity is gone.
                    @Override
                    public void onSuccess(@NonNull VideoUploadResult videoUploadResult) {
                        if (VideoUpload.this.getActivity() == null) {
                            return;
                        }
                        // Elapsed review time since the key arrived, used both for the timeout
                        // check and for the monitor event.
                        long currentTimeMillis = System.currentTimeMillis() - VideoUpload.this.checkerStart;
                        // Status 0 is treated as success, 1 as still pending and 2 as rejected;
                        // any other status reports nothing and posts no further poll.
                        if (videoUploadResult.status == 0) {
                            VideoUpload.this.isInUpload = false;
                            // If encoding has already finished, this poll delivers now. The
                            // thumbnail is copied into the server's object first, because
                            // replacing uploadResult would otherwise lose it.
                            if (!VideoUpload.this.isInBase64) {
                                videoUploadResult.thumbnail = VideoUpload.this.uploadResult.thumbnail;
                                VideoUpload.this.uploadResult = videoUploadResult;
                                if (VideoUpload.this.uploadListener != null) {
                                    VideoUpload.this.uploadListener.onSuccess3(VideoUpload.this.uploadResult);
                                }
                                VideoUpload.this.dismissAllowingStateLoss();
                            } else {
                                // Encoding is still running, so the server result is stored;
                                // onBase64Finish adds the thumbnail and delivers it.
                                VideoUpload.this.uploadResult = videoUploadResult;
                            }
                            VideoUpload.this.sendTransforEvent(currentTimeMillis, true);
                        } else if (1 == videoUploadResult.status) {
                            // Example: a video still pending 120000 ms or more after its key
                            // arrived fails with the timeout message instead of being polled
                            // again.
                            if (currentTimeMillis >= 120000) {
                                VideoUpload.this.onUploadFail(VideoUpload.this.getString(R.string.pictures_media_video_review_timeout));
                                VideoUpload.this.sendTransforEvent(currentTimeMillis, false);
                            } else if (currentTimeMillis >= 0) {
                                VideoUpload.this.handler.postDelayed(VideoUpload.this.stateChecker, VideoUpload.this.checkerSpan);
                            }
                        } else if (2 == videoUploadResult.status) {
                            // A rejected review fails the upload without sending a transfer event.
                            VideoUpload.this.onUploadFail(VideoUpload.this.getString(R.string.pictures_media_video_review_fail));
                        }
                    }
                })).setLoadingListener(new CompletionListener() {
                    // Heard when a poll request fails: past the same 120000 ms limit the upload
                    // fails, otherwise the next poll is scheduled.
                    @Override
                    public void onComplete() {
                        long currentTimeMillis = System.currentTimeMillis() - VideoUpload.this.checkerStart;
                        if (currentTimeMillis >= 120000) {
                            VideoUpload.this.onUploadFail(VideoUpload.this.getString(R.string.pictures_media_video_review_timeout));
                            VideoUpload.this.sendTransforEvent(currentTimeMillis, false);
                        } else if (currentTimeMillis >= 0 && VideoUpload.this.getActivity() != null) {
                            VideoUpload.this.handler.postDelayed(VideoUpload.this.stateChecker, VideoUpload.this.checkerSpan);
                        }
                    }
                })).execute();
            }
        }
    }
}
