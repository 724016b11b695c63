/*
 * Finishes a stopped recording. It saves a JPEG frame beside the video, builds the stop response
 * from container temp paths and, when compression is asked for, transcodes to a temp file and puts
 * the result over the original before answering. Any IOException or RuntimeException becomes a
 * failure reply. The callback is cleared after each reply, so it fires at most once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.meituan.msi.api.component.camera.CameraApi;
import com.meituan.msi.api.component.camera.cameralmode.param.StopRecordParam;
import com.meituan.msi.api.component.camera.cameralmode.param.StopRecordResp;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class VideoStopTask implements Runnable {

    static {
        com.meituan.android.paladin.a.c(-6831617036895058499L);
    }

    /**
     * Held weakly so a pending task does not keep the context alive. If the context is gone, the
     * thumbnail is skipped but the reply still goes out.
     */
    public WeakReference<Context> contextRef;
    public String videoPath;
    public StopRecordParam stopParam;
    public MiniAppFileApi tempFileProvider;
    public CameraApi.ApiCallback callback;

    public VideoStopTask(Context context, String videoPath, StopRecordParam stopParam,
                  CameraApi.ApiCallback callback, MiniAppFileApi tempFileProvider) {
        this.contextRef = new WeakReference<>(context);
        this.videoPath = videoPath;
        this.stopParam = stopParam;
        this.callback = callback;
        this.tempFileProvider = tempFileProvider;
    }

    //获取视频帧
    private boolean extractThumbnail(Context context, Uri uri, File targetPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            Bitmap bitmap = retriever.getFrameAtTime();
            return BitmapUtils7.saveBitmap(bitmap, targetPath, Bitmap.CompressFormat.JPEG, 90);
        } finally {
            // Runs even when setDataSource or the frame grab throws, so the retriever is always
            // freed.
            retriever.release();
        }
    }

    @Override
    public void run() {
        File videoFile = new File(videoPath);
        File thumbFile;
        try {
            // The thumbnail swaps the extension and stays in the same folder; for example,
            // clip.mp4 becomes clip.jpg.
            thumbFile = new File(videoFile.getParentFile(), videoFile.getName().replace(".mp4", ".jpg"));

            if (contextRef.get() != null) {
                // The save result is not checked, so the reply names the thumbnail path whether or
                // not the file was written.
                extractThumbnail(contextRef.get(), Uri.fromFile(videoFile), thumbFile);
            }

            // The response is built before compression, so its paths name the original video file,
            // which the transcoded output later replaces.
            final StopRecordResp resp = new StopRecordResp();
            resp.tempVideoPath = tempFileProvider.getContainerTmpFile(videoFile.getName());
            resp.tempThumbPath = tempFileProvider.getContainerTmpFile(thumbFile.getName());
            resp.uri = Uri.fromFile(videoFile).toString();

            if (stopParam != null && stopParam.compressed) {
                //压缩
                Uri originUri = Uri.parse(videoPath);
                String compress = CameraUtils.generateUniqueName(".mp4");
                final String tempPath = CameraUtils.createFilePath(new File(tempFileProvider.getTmpDir()),
                        tempFileProvider.getTempFileName(compress, 0));
                VideoTranscoder.startVideoEncode(originUri, tempPath, 0, 0, 2160000, new VideoTranscoder.EncodeListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        // After a successful encode, the temp file is copied over the original,
                        // and only if that copy fails is the temp file renamed onto it. A failed
                        // encode leaves the original in place and still reports success.
                        if (isSuccess && !PicassoHelper.copyFile(tempPath, videoPath, stopParam._mt != null ? stopParam._mt.sceneToken : null)) {
                            new File(tempPath).renameTo(videoFile);
                        }
                        if (callback != null) {
                            callback.onSuccess(resp);
                            callback = null;
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(float progress) {
                    }
                });
            } else if (callback != null) {
                callback.onSuccess(resp);
                callback = null;
            }
        } catch (IOException | RuntimeException e) {
            if (callback != null) {
                callback.onFail(e.getMessage(), com.meituan.msi.api.e.d(57998));
                callback = null;
            }
        }
    }
}
