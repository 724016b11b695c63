/*
 * Uploads a chosen video file behind a small progress dialog, then polls the server until the
 * video's review ends, and hands the result to a caller-supplied callback. startUpload stores the
 * video, chooser params and callback and shows the dialog; onStart then launches the file upload
 * and, when the video has a thumbnail, a thumbnail task that runs in parallel. Once the upload
 * returns a key, PollTask queries the review state every 500 ms until it passes, fails, or two
 * minutes pass. Success is delivered only after both the review and the thumbnail are done, with
 * uploadInProgress and thumbnailLoading recording which side is still pending; failures go through
 * failUpload.
 */
package com.sankuai.merchant.media.video.upload;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.bigfile.FileUpload;
import com.sankuai.merchant.coremodule.monitor.aopmonitor.MonitorHelper;
import com.sankuai.merchant.coremodule.monitor.aopmonitor.MonitorManager;
import com.sankuai.merchant.coremodule.net.base.ApiCallback;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;
import com.sankuai.merchant.media.video.VideoChooserParams;
import com.sankuai.merchant.media.video.VideoData;
import com.sankuai.merchant.media.video.api.ApiClient;
import com.sankuai.merchant.media.video.datacollect.VideoMonitorEvent;
import com.sankuai.merchant.pictures.picupload.util.ThumbnailTask;

public class VideoUpload extends DialogFragment implements ThumbnailTask.ThumbnailListener {
    /**
     * Robust patch hook shared by every guarded method below; when a patch applies, the method
     * body is skipped entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView processPrompt;
    /**
     * One instance is reused for every poll, which is what lets onDestroy remove any pending post
     * with a single removeCallbacks.
     */
    private PollTask pollTask;
    private int reviewTimeoutMillis;
    private int pollIntervalMillis;
    private Handler handler;
    /**
     * Wall-clock time taken when the upload returns its key; PollTask measures both the two-minute
     * limit and the reported duration from it.
     */
    private long uploadStartTime;
    private VideoData videoData;
    private VideoChooserParams chooserParams;
    /**
     * Starts empty in onCreate, receives the key from the upload and the thumbnail from the
     * thumbnail task, and is replaced by the server's result when review passes.
     */
    private VideoUploadResult uploadResult;
    private UploadCallback callback;
    private ThumbnailTask thumbnailTask;
    /**
     * True only while the thumbnail task is running; PollTask checks it to decide whether to
     * deliver success now or leave it to onThumbnailFinish.
     */
    private boolean thumbnailLoading;
    /**
     * True from upload start until review passes or the upload fails or is destroyed;
     * onThumbnailFinish reads false as "review already done, deliver now".
     */
    private boolean uploadInProgress;
    /**
     * Non-null once the upload has started, which keeps later onStart calls from starting a second
     * upload.
     */
    private AsyncTask uploadTask;

    public VideoUpload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccce27e08c1de330be4f7ae4640f8b68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccce27e08c1de330be4f7ae4640f8b68", new Class[0], Void.TYPE);
            return;
        }
        // 1000 * 120 = 120000 ms, two minutes.
        this.reviewTimeoutMillis = 1000 * 120;
        // Delay before each review poll.
        this.pollIntervalMillis = 500;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "fd660558c47bc5933b31a0bc1420a89c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "fd660558c47bc5933b31a0bc1420a89c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // A Handler built with no Looper binds to the creating thread; onCreate runs on the main
        // thread, so the poll runnable is posted there.
        this.handler = new Handler();
        this.pollTask = new PollTask();
        this.uploadResult = new VideoUploadResult();
        this.thumbnailLoading = false;
        this.uploadInProgress = false;
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.UploadDailog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent; the dialog window's size is set separately in onResume.
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "68e3a5bb68f714f4a09b7020490404b6", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "68e3a5bb68f714f4a09b7020490404b6", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : layoutInflater.inflate(R.layout.media_video_process, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "fb7a887ec2aa8df811347a04b96a1bd3", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "fb7a887ec2aa8df811347a04b96a1bd3", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        this.processPrompt = (TextView) view.findViewById(R.id.process_prompt);
        this.processPrompt.setText(getString(R.string.pictures_media_video_uploading));
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0a2adb601981cc53bff2034db1b91a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0a2adb601981cc53bff2034db1b91a6", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Runs on every onStart; the upload and thumbnail work start only once per fragment.
        if (this.videoData != null && !TextUtils.isEmpty(this.videoData.videoPath) && this.uploadTask == null) {
            // Without a thumbnail, thumbnailLoading stays false, so a passed review is delivered
            // at once without waiting for thumbnail work.
            if (this.videoData.thumbnail != null) {
                ThumbnailTask.ThumbnailParams thumbnailParams = new ThumbnailTask.ThumbnailParams();
                thumbnailParams.image = this.videoData.thumbnail;
                this.thumbnailTask = new ThumbnailTask(thumbnailParams);
                this.thumbnailTask.setListener(this);
                this.thumbnailTask.execute(new Void[0]);
                // Set so that a review passing before the thumbnail is ready defers delivery to
                // onThumbnailFinish.
                this.thumbnailLoading = true;
            }
            // Both business types default to "common" when no chooser params were given; with
            // params, their values are sent as they are.
            String bizType = "common";
            String subBizType = "common";
            if (this.chooserParams != null) {
                bizType = this.chooserParams.bizType;
                subBizType = this.chooserParams.subBizType;
            }
            if (this.uploadTask != null) {
                this.uploadTask.cancel(true);
            }
            // Sends the file as form field "video" with the three extra params and parses the
            // reply into VideoResponse; the returned task is kept so onDestroy can cancel it.
            this.uploadTask = new FileUpload.UploadBuilder<>().filePath(this.videoData.videoPath).name("video").url("/api/uploader/video/v2").responseClass(VideoResponse.class).addParam("type", "0,1,2").addParam("bizType", bizType).addParam("subBizType", subBizType).execute(new com.sankuai.merchant.bigfile.UploadCallback<VideoResponse>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "09993b9bd86faff62fb397d1f5bb9623", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "09993b9bd86faff62fb397d1f5bb9623", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    String message;
                    // The server's error text is preferred; a null error or an empty message falls
                    // back to the generic upload-failure string.
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        message = error.getMessage();
                    } else {
                        message = VideoUpload.this.getString(R.string.pictures_media_video_upload_fail);
                    }
                    VideoUpload.failUpload(VideoUpload.this, message);
                }

                @Override
                public void onSuccess(VideoResponse videoResponse) {
                    if (PatchProxy.isSupport(new Object[]{videoResponse}, this, changeQuickRedirect, false, "1d01db6d85c28afd0d1cc5b4f7b0bf3a", 4611686018427387904L, new Class[]{VideoResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{videoResponse}, this, changeQuickRedirect, false, "1d01db6d85c28afd0d1cc5b4f7b0bf3a", new Class[]{VideoResponse.class}, Void.TYPE);
                        return;
                    }
                    // A null response and a response with an empty key both end in the same
                    // generic failure below.
                    if (videoResponse != null) {
                        VideoUpload.getUploadResult(VideoUpload.this).key = videoResponse.key;
                    }
                    if (TextUtils.isEmpty(VideoUpload.getUploadResult(VideoUpload.this).key)) {
                        VideoUpload.failUpload(VideoUpload.this, VideoUpload.this.getString(R.string.pictures_media_video_upload_fail));
                        return;
                    }
                    LogUtils.log(VideoUpload.getUploadResult(VideoUpload.this).key);
                    // Taken after the file transfer has finished, so the timeout and the reported
                    // duration cover only the review wait, not the upload itself.
                    VideoUpload.setUploadStartTime(VideoUpload.this, System.currentTimeMillis());
                    VideoUpload.getProcessPrompt(VideoUpload.this).setText(VideoUpload.this.getString(R.string.pictures_media_video_reviewing));
                    // The first review query runs 500 ms after the key arrives; later ones are
                    // rescheduled by PollTask itself.
                    VideoUpload.getHandler(VideoUpload.this).postDelayed(VideoUpload.getPollTask(VideoUpload.this), VideoUpload.getPollIntervalMillis(VideoUpload.this));
                }
            });
            // Marks the review as pending; cleared when review passes, in failUpload, or in
            // onDestroy.
            this.uploadInProgress = true;
        }
    }

    @Override
    public void onThumbnailStart(ThumbnailTask.ThumbnailParams thumbnailParams) {
        if (PatchProxy.isSupport(new Object[]{thumbnailParams}, this, changeQuickRedirect, false, "4fcc2539bf3698d0207a1c177c9176ba", 4611686018427387904L, new Class[]{ThumbnailTask.ThumbnailParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{thumbnailParams}, this, changeQuickRedirect, false, "4fcc2539bf3698d0207a1c177c9176ba", new Class[]{ThumbnailTask.ThumbnailParams.class}, Void.TYPE);
        } else {
            LogUtils.log("video thumail base64 has started");
        }
    }

    @Override
    public void onThumbnailFinish(ThumbnailTask.ThumbnailParams thumbnailParams, String thumbnail) {
        if (PatchProxy.isSupport(new Object[]{thumbnailParams, thumbnail}, this, changeQuickRedirect, false, "ae78cdb489c065be1dec68ac20f68abf", 4611686018427387904L, new Class[]{ThumbnailTask.ThumbnailParams.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{thumbnailParams, thumbnail}, this, changeQuickRedirect, false, "ae78cdb489c065be1dec68ac20f68abf", new Class[]{ThumbnailTask.ThumbnailParams.class, String.class}, Void.TYPE);
            return;
        }
        LogUtils.log("video thumail base64 has finished : " + thumbnail);
        // Whichever of the thumbnail and the review finishes last delivers the result: if the
        // review already passed, uploadResult is by now the server's result, and it gets the
        // thumbnail here before being handed on.
        this.thumbnailLoading = false;
        this.uploadResult.thumbnail = thumbnail;
        if (!this.uploadInProgress) {
            if (this.callback != null) {
                this.callback.onUploaded(this.uploadResult);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd35415e3aef184132a4a9b64fccbdbd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd35415e3aef184132a4a9b64fccbdbd", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Width is four fifths of the screen and height half of that; a 1080-pixel-wide
                // screen gives 864 by 432.
                attributes.width = (displayMetrics.widthPixels * 4) / 5;
                attributes.height = attributes.width / 2;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7157912d541039c1ed67b3ee282a9103", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7157912d541039c1ed67b3ee282a9103", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Removes any queued poll so it cannot fire after destruction; a query already in flight
        // is dropped by the getActivity() check in PollTask.
        this.handler.removeCallbacks(this.pollTask);
        // Also clears the stored thumbnail to an empty string.
        cancelThumbnail();
        if (this.uploadTask != null) {
            this.uploadTask.cancel(true);
            this.uploadTask = null;
        }
        this.uploadInProgress = false;
    }

    /**
     * Must be called on a fresh instance; the fields are set before show() so that onStart finds
     * them. A null video or empty path is ignored with no callback at all.
     */
    public void startUpload(FragmentManager fragmentManager, VideoData videoData, VideoChooserParams videoChooserParams, UploadCallback uploadCallback) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager, videoData, videoChooserParams, uploadCallback}, this, changeQuickRedirect, false, "592663dfe298d15aa0cddecd50d06410", 4611686018427387904L, new Class[]{FragmentManager.class, VideoData.class, VideoChooserParams.class, UploadCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager, videoData, videoChooserParams, uploadCallback}, this, changeQuickRedirect, false, "592663dfe298d15aa0cddecd50d06410", new Class[]{FragmentManager.class, VideoData.class, VideoChooserParams.class, UploadCallback.class}, Void.TYPE);
        } else if (videoData != null && !TextUtils.isEmpty(videoData.videoPath)) {
            this.videoData = videoData;
            this.chooserParams = videoChooserParams;
            this.callback = uploadCallback;
            if (videoData != null) {
                show(fragmentManager, "video_upload");
            }
        }
    }

    private void cancelThumbnail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20b4b1f9755c1d35d642b0b7baca048c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20b4b1f9755c1d35d642b0b7baca048c", new Class[0], Void.TYPE);
            return;
        }
        // Cancels only while the task is still running, but clears the thumbnail either way, so a
        // failed or destroyed upload carries an empty thumbnail.
        if (this.thumbnailTask != null && this.thumbnailLoading) {
            this.thumbnailTask.cancel(true);
            this.thumbnailLoading = false;
        }
        this.uploadResult.thumbnail = "";
    }

    private void failUpload(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "a38b9c00d1f9f8932c202155daaaab2b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "a38b9c00d1f9f8932c202155daaaab2b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // With uploadInProgress now false, onThumbnailFinish would take its success path, which is
        // why the thumbnail task is cancelled next, before the failure callback runs.
        this.uploadInProgress = false;
        cancelThumbnail();
        if (this.callback != null) {
            this.callback.onUploadFailed(message);
        }
        // State-loss-tolerant dismiss, since this can run from a network callback while the
        // activity is already saving state.
        dismissAllowingStateLoss();
    }

    /**
     * Called from the poll only on timeout (success false) and on a passed review (success true);
     * a rejected review and an upload error send no transfer event.
     */
    private void reportTransfer(long duration, boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Long(duration), new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d9b0fc4702c00ddd8c48ff59947f44ef", 4611686018427387904L, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(duration), new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d9b0fc4702c00ddd8c48ff59947f44ef", new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoMonitorEvent videoMonitorEvent = new VideoMonitorEvent(VideoMonitorEvent.VIDEOTRANSFER);
        videoMonitorEvent.addExtra(VideoMonitorEvent.EXRTRA_DURATION, duration);
        videoMonitorEvent.addExtra("isScuccess", success);
        // Reads the key from the current uploadResult, which after a passed review is the polled
        // server result rather than the upload response.
        videoMonitorEvent.addExtra("videokey", this.uploadResult.key);
        MonitorHelper.process(null, videoMonitorEvent);
        MonitorManager.getInstance().report(videoMonitorEvent);
    }

    public interface UploadCallback {
        void onUploaded(VideoUploadResult videoUploadResult);

        void onUploadFailed(String message);
    }

    /**
     * These static accessors let the anonymous callbacks and PollTask reach private state; each
     * reads or writes a single field, and the setters return the value they set.
     */
    public static VideoUploadResult getUploadResult(VideoUpload videoUpload) {
        return videoUpload.uploadResult;
    }

    public static VideoUploadResult setUploadResult(VideoUpload videoUpload, VideoUploadResult videoUploadResult) {
        videoUpload.uploadResult = videoUploadResult;
        return videoUploadResult;
    }

    public static void failUpload(VideoUpload videoUpload, String message) {
        videoUpload.failUpload(message);
    }

    public static boolean setUploadInProgress(VideoUpload videoUpload, boolean uploadInProgress) {
        videoUpload.uploadInProgress = uploadInProgress;
        return uploadInProgress;
    }

    public static TextView getProcessPrompt(VideoUpload videoUpload) {
        return videoUpload.processPrompt;
    }

    public static PollTask getPollTask(VideoUpload videoUpload) {
        return videoUpload.pollTask;
    }

    public static int getPollIntervalMillis(VideoUpload videoUpload) {
        return videoUpload.pollIntervalMillis;
    }

    public static Handler getHandler(VideoUpload videoUpload) {
        return videoUpload.handler;
    }

    public static void reportTransfer(VideoUpload videoUpload, long duration, boolean success) {
        videoUpload.reportTransfer(duration, success);
    }

    public static boolean isThumbnailLoading(VideoUpload videoUpload) {
        return videoUpload.thumbnailLoading;
    }

    public static long getUploadStartTime(VideoUpload videoUpload) {
        return videoUpload.uploadStartTime;
    }

    public static long setUploadStartTime(VideoUpload videoUpload, long uploadStartTime) {
        videoUpload.uploadStartTime = uploadStartTime;
        return uploadStartTime;
    }

    public static UploadCallback getCallback(VideoUpload videoUpload) {
        return videoUpload.callback;
    }

    /**
     * Inner, non-static class, so each run reads the enclosing fragment's key, start time and
     * handler.
     */
    private class PollTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PollTask() {
            if (PatchProxy.isSupport(new Object[]{VideoUpload.this}, this, changeQuickRedirect, false, "8177bf678fb46c35f8b2025305fe727e", 4611686018427387904L, new Class[]{VideoUpload.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{VideoUpload.this}, this, changeQuickRedirect, false, "8177bf678fb46c35f8b2025305fe727e", new Class[]{VideoUpload.class}, Void.TYPE);
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ec2a91ebfb9fe1e7247f52c0d416bfa", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ec2a91ebfb9fe1e7247f52c0d416bfa", new Class[0], Void.TYPE);
            } else if (!TextUtils.isEmpty(VideoUpload.getUploadResult(VideoUpload.this).key)) {
                ApiCaller.enqueue(ApiClient.getService().queryState(VideoUpload.getUploadResult(VideoUpload.this).key), new ApiCallback<VideoUploadResult>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(ApiResponse<VideoUploadResult> apiResponse) {
                        if (PatchProxy.isSupport(new Object[]{apiResponse}, this, changeQuickRedirect, false, "862f937b17b20c6c5811d755981dddc1", 4611686018427387904L, new Class[]{ApiResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{apiResponse}, this, changeQuickRedirect, false, "862f937b17b20c6c5811d755981dddc1", new Class[]{ApiResponse.class}, Void.TYPE);
                        } else if (VideoUpload.this.getActivity() != null) {
                            VideoUploadResult videoUploadResult = null;
                            // A failed or null response is treated like "no result yet" and
                            // retried until the time limit.
                            if (apiResponse != null && apiResponse.isSuccess()) {
                                videoUploadResult = apiResponse.getData();
                            }
                            // Example: key received at time T and response at T + 121000 gives
                            // elapsed 121000, which is at least 120000, so the upload fails with
                            // the review-timeout message.
                            long elapsed = System.currentTimeMillis() - VideoUpload.getUploadStartTime(VideoUpload.this);
                            if (videoUploadResult == null && elapsed >= 120000L) {
                                VideoUpload.failUpload(VideoUpload.this, VideoUpload.this.getString(R.string.pictures_media_video_review_timeout));
                                VideoUpload.reportTransfer(VideoUpload.this, elapsed, false);
                            } else if (videoUploadResult == null) {
                                // Retry after 500 ms; since each cycle waits at least that long,
                                // at most about 240 queries start before the two-minute limit.
                                VideoUpload.getHandler(VideoUpload.this).postDelayed(VideoUpload.getPollTask(VideoUpload.this), VideoUpload.getPollIntervalMillis(VideoUpload.this));
                            } else if (videoUploadResult != null) {
                                // status 0: review passed, 1: still under review, 2: review failed
                                if (videoUploadResult.status == 0) {
                                    // Cleared first, so that a thumbnail finishing later in
                                    // onThumbnailFinish knows the review is done.
                                    VideoUpload.setUploadInProgress(VideoUpload.this, false);
                                    if (!VideoUpload.isThumbnailLoading(VideoUpload.this)) {
                                        // The server result has no local thumbnail, so the one
                                        // already built is copied in before the result replaces
                                        // uploadResult.
                                        videoUploadResult.thumbnail = VideoUpload.getUploadResult(VideoUpload.this).thumbnail;
                                        VideoUpload.setUploadResult(VideoUpload.this, videoUploadResult);
                                        if (VideoUpload.getCallback(VideoUpload.this) != null) {
                                            VideoUpload.getCallback(VideoUpload.this).onUploaded(VideoUpload.getUploadResult(VideoUpload.this));
                                        }
                                        VideoUpload.this.dismissAllowingStateLoss();
                                    } else {
                                        // Thumbnail still running: only store the result;
                                        // onThumbnailFinish attaches the thumbnail, notifies the
                                        // callback and dismisses.
                                        VideoUpload.setUploadResult(VideoUpload.this, videoUploadResult);
                                    }
                                    // Duration counts from key receipt to this response, so it
                                    // covers the review wait only.
                                    VideoUpload.reportTransfer(VideoUpload.this, elapsed, true);
                                } else if (1 == videoUploadResult.status) {
                                    // Still under review: give up after 120000 ms, otherwise poll
                                    // again in 500 ms.
                                    if (elapsed >= 120000L) {
                                        VideoUpload.failUpload(VideoUpload.this, VideoUpload.this.getString(R.string.pictures_media_video_review_timeout));
                                        VideoUpload.reportTransfer(VideoUpload.this, elapsed, false);
                                    } else if (elapsed >= 0L) {
                                        VideoUpload.getHandler(VideoUpload.this).postDelayed(VideoUpload.getPollTask(VideoUpload.this), VideoUpload.getPollIntervalMillis(VideoUpload.this));
                                    }
                                } else if (2 == videoUploadResult.status) {
                                    // A rejected review fails with its own message and sends no
                                    // transfer event.
                                    VideoUpload.failUpload(VideoUpload.this, VideoUpload.this.getString(R.string.pictures_media_video_review_fail));
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
