/*
 * Transcodes video with VideoTranscoderEngine, reading from a file descriptor. transcode checks
 * the context, privacy token and read and write permissions, then opens the source from a content
 * URI or a file path. It passes the descriptor to transcodeWithDescriptor, which calls
 * transcodeSync on the calling thread; a wrapping callback closes the opened input once completed
 * or failed fires. transcodeVideo does its own open and transcodeSync run on one shared
 * single-thread executor and returns a Future. startVideoEncode starts a FileUploadTask with AVC
 * as the MIME type, and getInstance lazily builds one shared instance.
 */
package unnamed;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.dianping.video.model.TranscodeVideoModel;
import com.dianping.video.videofilter.transcoder.engine.VideoTranscoderEngine;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class VideoTranscoder {
    /**
     * Marked volatile so that the double-checked initialisation in getInstance hands other threads
     * a fully built instance.
     */
    public static volatile VideoTranscoder instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2500192463818909099L);
        com.meituan.android.paladin.a.c(1433780126225987378L);
    }

    /**
     * startVideoEncode passes this to FileUploadTask; nothing in this class calls its methods.
     */
    public interface EncodeListener {
        void onResult(boolean z);

        void onProgress(float f);

        void onStart();
    }

    /**
     * Arguments are packed by position into execute, with the AVC MIME type added as the sixth
     * element. The task must therefore read them in the order uri, str, i, i2, i3, mime. The task
     * is returned at once so the caller keeps a handle to it.
     */
    public static FileUploadTask startVideoEncode(Uri uri, String str, int i, int i2, int i3, EncodeListener encodeListener) {
        Object[] objArr = {uri, str, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), encodeListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16396704)) {
            return (FileUploadTask) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16396704);
        }
        FileUploadTask fileUploadTask = new FileUploadTask(encodeListener);
        fileUploadTask.execute(new Object[]{uri, str, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), MediaFormat.MIMETYPE_VIDEO_AVC});
        return fileUploadTask;
    }

    public static VideoTranscoder getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13299117)) {
            return (VideoTranscoder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13299117);
        }
        // The first null check skips the lock once the instance exists. The second check, inside
        // the lock, stops two threads that race past the first check from each creating an
        // instance.
        if (instance == null) {
            synchronized (VideoTranscoder.class) {
                if (instance == null) {
                    instance = new VideoTranscoder();
                }
            }
        }
        return instance;
    }

    /**
     * 校验读写权限后打开输入视频并转码，转码结束后关闭输入。
     * <p>
     * context 为 null、privacyToken 为空或没有读写权限时，回调 {@link IllegalArgumentException} 并返回 false。
     *
     * @return 转码结果
     */
    public boolean transcode(Context context, TranscodeVideoModel videoModel, String privacyToken, TranscodeCallback transcodeCallback) throws Exception {
        Object[] objArr = new Object[]{context, videoModel, privacyToken, transcodeCallback};
        ChangeQuickRedirect changeQuickRedirect = VideoTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9219265)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9219265);
        }
        if (context != null && !TextUtils.isEmpty(privacyToken)) {
            // Once context and token pass, videoModel must be non-null, because both of its paths
            // are read here.
            boolean canRead = VideoMediaUtils.canReadPath(context, videoModel.originVideoPath, privacyToken);
            boolean canWrite = VideoMediaUtils.canWritePath(context, videoModel.targetVideoPath, privacyToken);
            if (canRead && canWrite) {
                ParcelFileDescriptor parcelFileDescriptor = null;
                FileInputStream inputStream = null;
                FileDescriptor fd;
                try {
                    // Content URIs are opened read-only through a privacy-aware ContentResolver,
                    // and any other string is treated as a file path. The opened object must stay
                    // open for the whole transcode, so it is closed only by the callback below.
                    if (URLUtil.isContentUrl(videoModel.originVideoPath)) {
                        // 根据URI权限获取FileDescriptor
                        parcelFileDescriptor = Privacy
                                .createContentResolver(context, privacyToken)
                                .openFileDescriptor(Uri.parse(videoModel.originVideoPath), "r");
                        fd = parcelFileDescriptor.getFileDescriptor();
                    } else {
                        inputStream = new FileInputStream(videoModel.originVideoPath);
                        fd = inputStream.getFD();
                    }
                } catch (IOException e) {
                    // If opening fails, a FileInputStream that was already created is closed
                    // before the exception is rethrown. The caller's callback hears nothing in
                    // this case.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e2) {
                            Logger16.getInstance().log(VideoTranscoder.class, "edit_video", "Can't close input stream when get file FD with error: " + e2.getMessage());
                        }
                    }
                    throw e;
                }

                // Effectively final copies are needed inside the anonymous callback. When this
                // point is reached, exactly one of the two is non-null.
                FileInputStream finalInputStream = inputStream;
                ParcelFileDescriptor finalParcelFileDescriptor = parcelFileDescriptor;
                // transcodeWithDescriptor runs synchronously and always fires completed or failed,
                // so the input is closed before this call returns or throws.
                return transcodeWithDescriptor(context, fd, videoModel, privacyToken, new TranscodeCallback() {
                    @Override
                    public void onTranscodeCompleted() {
                        closeInputPipe();
                        if (transcodeCallback != null) {
                            transcodeCallback.onTranscodeCompleted();
                        }
                    }

                    // Only one holder is non-null, so at most one close actually runs.
                    private void closeInputPipe() {
                        try {
                            if (finalInputStream != null) {
                                finalInputStream.close();
                            }
                            if (finalParcelFileDescriptor != null) {
                                finalParcelFileDescriptor.close();
                            }
                        } catch (IOException e) {
                            // 关闭失败时忽略
                        }
                    }

                    @Override
                    public void onTranscodeFailed(Exception exception) {
                        closeInputPipe();
                        if (transcodeCallback != null) {
                            transcodeCallback.onTranscodeFailed(exception);
                        }
                    }

                    @Override
                    public void onTranscodeProgress(double progress) {
                        // Progress is forwarded unchanged and does not close the input, since more
                        // work follows.
                        if (transcodeCallback != null) {
                            transcodeCallback.onTranscodeProgress(progress);
                        }
                    }
                });
            } else {
                // Logs the token, both paths and both permission results. It then reports an
                // IllegalArgumentException through the callback and falls through to return false.
                Logger16.getInstance().log(VideoTranscoder.class, "privacyToken=" + privacyToken + ", videoModel.originVideoPath=" + videoModel.originVideoPath
                        + ", hasPermissionToRead = " + canRead + ", videoModel.targetVideoPath=" + videoModel.targetVideoPath +
                        ", hasPermissionToWrite=" + canWrite);
                if (transcodeCallback != null) {
                    transcodeCallback.onTranscodeFailed(new IllegalArgumentException());
                }
            }

        } else {
            Logger16.getInstance().log(VideoTranscoder.class, "MediaTranscoder", "context == null or privacyToken");
            if (transcodeCallback != null) {
                transcodeCallback.onTranscodeFailed(new IllegalArgumentException());
            }
        }
        // Reached only on the rejected paths; when the input opens, the method returns the
        // transcode result above instead.
        return false;
    }

    /**
     * 同步转码：成功或失败都会回调，失败时记录日志并抛出异常
     */
    @Deprecated
    public boolean transcodeSync(FileDescriptor fileDescriptor, final TranscodeVideoModel videoModel, final TranscodeCallback callback)
            throws Exception {
        Object[] objArr = new Object[]{fileDescriptor, videoModel, callback};
        ChangeQuickRedirect changeQuickRedirect = VideoTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9487246)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9487246);
        }
        // Any exception is caught, reported to the callback, logged and then rethrown, so callers
        // get both the callback and the throw. result is the engine's own return value, and
        // completed still fires when the engine returns false without throwing.
        Exception exception = null;
        boolean result = false;
        try {
            final VideoTranscoderEngine engine = new VideoTranscoderEngine();
            // The progress callback is registered before setDataSource and transcodeVideo, so
            // progress from the whole run is forwarded.
            engine.setProgressCallback(new VideoTranscoderEngine.ProgressCallback() {
                @Override
                public void onProgress(double progress) {
                    if (callback != null) {
                        callback.onTranscodeProgress(progress);
                    }
                }
            });
            engine.setDataSource(fileDescriptor);
            result = engine.transcodeVideo(videoModel);

        } catch (IOException e) {
            exception = e;
        } catch (InterruptedException e) {
            exception = e;
        } catch (RuntimeException e) {
            exception = e;
        } catch (Exception e1){
            exception = e1;
            e1.printStackTrace();
        }

        if (exception == null) {
            if (callback != null) {
                callback.onTranscodeCompleted();
            }
        } else {
            if (callback != null) {
                callback.onTranscodeFailed(exception);
            }
            Logger16.getInstance().log(VideoTranscoder.class, "transcodeVideoSync", ThrowableUtils.getStackTraceString(exception));
        }
        // The throw comes after the callback, so listeners hear of the failure before the caller
        // sees the exception.
        if (exception != null) {
            throw exception;
        }
        return result;
    }

    /**
     * 直接使用给定的FileDescriptor同步转码，context 与 privacyToken 不参与处理
     */
    public boolean transcodeWithDescriptor(Context context, FileDescriptor fileDescriptor, TranscodeVideoModel videoModel, String privacyToken,
                                           TranscodeCallback callback) throws Exception {
        Object[] objArr = new Object[]{context, fileDescriptor, videoModel, privacyToken, callback};
        ChangeQuickRedirect changeQuickRedirect = VideoTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12193264)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12193264);
        }
        // The calling thread blocks until the engine finishes, so a caller on the main thread
        // waits for the whole transcode.
        return transcodeSync(fileDescriptor, videoModel, callback);
    }

    /**
     * Transcodes the file at inPath into an MP4 at outPath on a worker thread and returns at once.
     * The listener hears progress, then exactly one of completed or failed, from that thread. The
     * engine copies the encoded samples, so formatStrategy's output format is not applied.
     *
     * @throws IOException when inPath cannot be opened; the listener then hears nothing.
     */
    public Future<Void> transcodeVideo(String inPath, String outPath, ImageCompressor formatStrategy,
                                       final TranscodeListener listener) throws IOException {
        final FileInputStream inputStream = new FileInputStream(inPath);
        // Only the two paths are set on the model; every other TranscodeVideoModel field keeps its
        // default.
        final TranscodeVideoModel videoModel = new TranscodeVideoModel();
        videoModel.originVideoPath = inPath;
        videoModel.targetVideoPath = outPath;
        // All transcodes share one worker thread, so a second call waits until the first one ends.
        // From here on, the task owns inputStream and closes it in its finally block.
        return TRANSCODE_EXECUTOR.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    FileDescriptor fd;
                    try {
                        fd = inputStream.getFD();
                    } catch (IOException e) {
                        // No callback has fired yet, so the listener hears this failure here.
                        if (listener != null) {
                            listener.onTranscodeFailed(e);
                        }
                        throw e;
                    }
                    // transcodeSync tells the callback of any failure itself, then rethrows it.
                    transcodeSync(fd, videoModel, new TranscodeCallback() {
                        @Override
                        public void onTranscodeCompleted() {
                            if (listener != null) {
                                listener.onTranscodeCompleted();
                            }
                        }

                        @Override
                        public void onTranscodeFailed(Exception exception) {
                            if (listener == null) {
                                return;
                            }
                            // An InterruptedException from the run becomes onTranscodeCanceled.
                            // Every other exception, runtime ones included, goes to
                            // onTranscodeFailed.
                            if (exception instanceof InterruptedException) {
                                listener.onTranscodeCanceled();
                            } else {
                                listener.onTranscodeFailed(exception);
                            }
                        }

                        @Override
                        public void onTranscodeProgress(double progress) {
                            if (listener != null) {
                                listener.onTranscodeProgress(progress);
                            }
                        }
                    });
                } finally {
                    // The stream is closed whether transcodeSync succeeded or threw. A close
                    // failure is ignored so that it cannot replace the transcode's own outcome.
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                // The Future yields null on success; on failure, Future.get throws an
                // ExecutionException that wraps the rethrown exception.
                return null;
            }
        });
    }

    /**
     * Static and single-threaded, so transcodes from every VideoTranscoder run one at a time, in
     * the order they were submitted.
     */
    private static final ExecutorService TRANSCODE_EXECUTOR = Executors.newSingleThreadExecutor();

    /** Hears a transcode started by transcodeVideo: progress, then one of the three ends. */
    public interface TranscodeListener {
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    /**
     * Hears progress and then exactly one of completed or failed for each transcodeSync run.
     * Unlike TranscodeListener, it has no canceled case.
     */
    public interface TranscodeCallback {
        void onTranscodeCompleted();

        void onTranscodeFailed(Exception exception);

        void onTranscodeProgress(double progress);
    }
}
