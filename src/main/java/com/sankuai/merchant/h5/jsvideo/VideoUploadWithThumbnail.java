/*
 * A dialog fragment that uploads a chosen video and builds a thumbnail for it at the same time.
 * upload stores the video, params and listener and shows the dialog, and onStart then starts both
 * jobs: a background task that encodes the video's mini thumbnail as a base64 JPEG data URI, and
 * an upload request that yields a key. The flags isInBase64 and isInUpload mark which job is still
 * running, and both jobs write into the shared uploadResult. When each job finishes it clears its
 * flag and calls notifyVideoUploadResult, which reports to the listener only once both flags are
 * false. A failed upload instead cancels the thumbnail job, reports the message and dismisses.
 */
package com.sankuai.merchant.h5.jsvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.android.knb.KNBRuntime;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.video.VideoChooserParams;
import com.sankuai.merchant.platform.fast.media.video.VideoData;
import com.sankuai.merchant.platform.fast.media.video.upload.VideoResponse;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.sankuai.merchant.platform.fast.media.bigfile.BigFileCallback;
import unnamed.ApiRequestBuilder;
import unnamed.LogHelper;

public class VideoUploadWithThumbnail extends DialogFragment {

    /**
     * The %s receives the base64 text of the compressed JPEG bytes.
     */
    public static final String IMAGE_BASE64 = "data:image/jpeg;base64,%s";
    public static final String UPLOAD_TAG = "video_upload";

    public TextView prompt;
    public UploadListener uploadListener;
    public VideoData video;
    public VideoChooserParams videoParams;
    /**
     * Filled by both jobs: previewUrl in onStart, key on upload success and base64Image by the
     * thumbnail task; created in onCreate, so it exists before onStart or cancelBase64 use it.
     */
    public VideoUploadWithThumbnailResult uploadResult;

    public ThumbnailFetchTask fetchThumbnailFromVideoTask;
    public AsyncTask uploadTask;
    public boolean isInBase64;
    public boolean isInUpload;

    static {
        a.c(8565498507659866998L);
    }

    /**
     * Any failure here yields an empty string rather than an error, so a missing thumbnail never
     * fails the upload.
     */
    private class ThumbnailFetchTask extends AsyncTask<VideoData, Void, String> {

        @Override
        public String doInBackground(VideoData... videoDatas) {
            isInBase64 = true;
            if (videoDatas == null) {
                isInBase64 = false;
                return "";
            }

            if (videoDatas.length == 0) {
                isInBase64 = false;
                return "";
            }
            // getContext returns null once the fragment is detached, so the runtime's context is
            // used instead.
            Context context = getContext();
            if (context == null) {
                context = KNBRuntime.getRuntime().getContext();
            }
            Bitmap bitmap;
            try {
                // The thumbnail is looked up in MediaStore by the video's fileId, not by its path,
                // at the small MINI_KIND size.
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoDatas[0].fileId, MediaStore.Video.Thumbnails.MINI_KIND, null);
            } catch (Exception e) {
                LogHelper.logException(e, "getthumbnail fail");
                // isInBase64 stays true on this path, but onPostExecute still runs and clears it.
                return "";
            }
            if (bitmap == null) {
                return "";
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            String base64Image = "";

            try {
                // Base64.DEFAULT wraps lines, so the data URI may contain newlines.
                base64Image = String.format(IMAGE_BASE64, Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
            } catch (OutOfMemoryError ignored) {
                // 内存不足，则上送默认空字符串，不影响正常上送
            } finally {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            return base64Image;
        }

        @Override
        public void onPostExecute(String s) {
            // Clears the flag before notifying, so if the upload already finished this call is the
            // one that reports success.
            isInBase64 = false;
            uploadResult.base64Image = s;
            notifyVideoUploadResult();
        }
    }

    /**
     * Receives either the finished result or a failure message; the dialog dismisses itself after
     * either.
     */
    public interface UploadListener {

        void onSuccess(VideoUploadWithThumbnailResult result);

        void onFailure(String message);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadResult = new VideoUploadWithThumbnailResult();
        isInBase64 = false;
        isInUpload = false;
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UploadDailog);
    }

    /**
     * Stops both jobs when the fragment is destroyed and resets the upload flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelBase64();
        if (uploadTask != null) {
            uploadTask.cancel(true);
            uploadTask = null;
        }
        isInUpload = false;
    }

    /**
     * Cancels only a task that is still running, but always empties base64Image, so a failure path
     * reports no partial thumbnail.
     */
    private void cancelBase64() {
        if (fetchThumbnailFromVideoTask != null && isInBase64) {
            fetchThumbnailFromVideoTask.cancel(true);
            isInBase64 = false;
        }
        uploadResult.base64Image = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                WindowManager.LayoutParams params = window.getAttributes();
                // The dialog is four fifths of the screen width and half as tall as that; for
                // example, 1080 px gives 864 by 432.
                params.width = displayMetrics.widthPixels * 4 / 5;
                params.height = params.width / 2;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // upload shows the dialog only when filePath is non-empty; without one, no job starts and
        // nothing dismisses the dialog.
        if (video != null && !TextUtils.isEmpty(video.filePath)) {
            uploadResult.previewUrl = String.valueOf(video.filePath);
            // onStart can run again after the fragment is stopped, so any earlier task is
            // cancelled and both jobs restart.
            if (fetchThumbnailFromVideoTask != null) {
                fetchThumbnailFromVideoTask.cancel(true);
            }
            // Set on the main thread before execute, so a fast upload callback cannot find both
            // flags false and report without a thumbnail.
            isInBase64 = true;
            (fetchThumbnailFromVideoTask = new ThumbnailFetchTask()).execute(video);
            // Without chooser params, both business types default to "common".
            String bizType = "common";
            String subBizType = "common";
            if (videoParams != null) {
                bizType = videoParams.bizType;
                subBizType = videoParams.subBizType;
            }
            if (uploadTask != null) {
                uploadTask.cancel(true);
            }
            uploadTask = new ApiRequestBuilder<VideoResponse>()
                    .setUrl("video")
                    .setMethod(video.filePath).setTag("/api/uploader/video/v2").setResultType(VideoResponse.class)
                    .addParam("type", "0,1,2")
                    .addParam("bizType", bizType)
                    .addParam("subBizType", subBizType)
                    .execute(new BigFileCallback<VideoResponse>() {

                        @Override
                        public void onError(ApiResponse.Error error) {
                            String message = null;
                            // Uses the server's message when there is one, otherwise the generic
                            // upload-failure string.
                            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                message = error.getMessage();
                            } else {
                                message = getString(R.string.pictures_media_video_upload_fail);
                            }
                            onUploadFail(message);
                        }

                        @Override
                        public void onSuccess(VideoResponse response) {
                            // A null response leaves key unset, so the empty-key check below
                            // treats it as a failure.
                            if (response != null) {
                                uploadResult.key = response.key;
                            }
                            if (TextUtils.isEmpty(uploadResult.key)) {
                                onUploadFail(getString(R.string.pictures_media_video_upload_fail));
                            } else {
                                // Dismissal still waits for the thumbnail task if it has not
                                // finished.
                                isInUpload = false;
                                notifyVideoUploadResult();
                                LogHelper.debug(uploadResult.key);
                            }
                        }

                    });
            // Marks the upload as running once the request has been handed off.
            isInUpload = true;
        }
    }

    /**
     * This is where the two jobs join: whichever finishes last triggers onSuccess.
     * dismissAllowingStateLoss is used because the callbacks can arrive after the activity has
     * saved its state.
     */
    private void notifyVideoUploadResult() {
        if (!isInUpload && !isInBase64) {
            if (uploadListener != null) {
                uploadListener.onSuccess(uploadResult);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Clears the upload flag and cancels the thumbnail task first, so no later success report can
     * follow this failure.
     */
    private void onUploadFail(String message) {
        isInUpload = false;
        cancelBase64();
        if (uploadListener != null) {
            uploadListener.onFailure(message);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prompt = (TextView) view.findViewById(R.id.process_prompt);
        prompt.setText(getString(R.string.pictures_media_video_uploading));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(a.d(R.layout.media_video_process), null);
    }

    /**
     * This is the entry point. A null video or an empty path is ignored without any listener
     * callback; otherwise the fields are stored before show, because onStart reads them.
     */
    public void upload(android.support.v4.app.FragmentManager fragmentManager, VideoData video, VideoChooserParams videoParam, UploadListener listener) {
        if (video != null && !TextUtils.isEmpty(video.filePath)) {
            this.video = video;
            videoParams = videoParam;

            uploadListener = listener;
            show(fragmentManager, UPLOAD_TAG);
        }
    }

}
