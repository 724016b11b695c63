/*
 * Runs video composition on a dedicated HandlerThread and reports progress and results to an
 * optional BlockLifecycle listener. The required order is configure, which creates the worker
 * thread, handler, composer, progress ticker and cache folder, then start with a protocol string,
 * which sets running, initializes the codec and posts message 2 so doCompose runs on the worker.
 * release posts message 3 to free the composer and end the thread. The volatile running flag and
 * lock are the shared state: doCompose clears running and notifies under lock, while stop and
 * flush wait on it; progress is polled each second on the main looper during composition.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.config.CodecConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;

public class VideoComposerTask implements VideoEncoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Monitor for running: doCompose notifies on it after clearing running, and stop and flush
     * wait on it.
     */
    public Object lock;
    public VideoEditorWrapper composer;
    public HandlerThread workerThread;
    /**
     * Null until configure runs; release checks for that, but start does not.
     */
    public Handler handler;
    public OutputInfo outputInfo;
    public CodecConfig config;
    public String protocol;
    /**
     * Set true by start and cleared by doCompose on the worker thread; volatile so stop, flush and
     * isRunning on other threads see the change.
     */
    public volatile boolean running;
    public ProgressTask progressTask;
    /**
     * Optional; every use in this class checks it for null first.
     */
    public BlockLifecycle listener;
    /**
     * Process id for which old cache folders were last removed; starts at 0, so the first
     * initCacheFile always cleans up.
     */
    public int cachePid;

    static {
        com.meituan.android.paladin.a.c(-8848432124655481318L);
    }

    public VideoComposerTask(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14687193)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14687193);
        } else {
            this.lock = new Object();
            // context must not be null; only its application context is kept.
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Multiplies the composer's progress by 100 and truncates toward zero, e.g. 0.456 becomes 45.
     * Skipped once running is false, so a tick that fires after composition ends reports nothing.
     */
    private void notifyProgress() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12225347)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12225347);
        } else if (this.listener != null && this.running) {
            this.listener.setStatus((int) (getProgress() * 100));
        }
    }

    /**
     * Runs on the worker thread for message 2, after start has set running and initialized the
     * codec.
     */
    private void doCompose() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8371297)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8371297);
            return;
        }
        BlockLifecycle listener = this.listener;
        if (listener != null) {
            listener.setLabel(this.protocol);
        }
        // Any existing file at the output path is deleted before composing begins.
        String output = this.outputInfo.getOutput();
        if (!TextUtils.isEmpty(output)) {
            File file = new File(output);
            if (file.exists()) {
                file.delete();
            }
        }
        Logger20.info("ElsaClipper_", "ComposerTask", "=== outputPath:" + output);
        if (EnvironmentUtils.isOffline()) {
            Intent intent = new Intent("elsaDumpProtocol");
            intent.putExtra("protocol", this.protocol);
            this.context.sendBroadcast(intent);
        }
        // Timing starts here, so the elapsed time passed to reportEvent covers the optional size
        // adjustment as well as composition.
        long currentTimeMillis = System.currentTimeMillis();
        this.progressTask.startTicking();
        // Formats equal to ElsaConfig.stateSecond or stateThird keep their requested size; any
        // other format goes through adjustOutputInfo and may get fixed smaller dimensions.
        if (this.outputInfo.getOutputFormat() != ElsaConfig.stateSecond && this.outputInfo.getOutputFormat() != ElsaConfig.stateThird) {
            this.outputInfo = adjustOutputInfo(this.config);
        }
        Logger20.info("ElsaClipper_", "ComposerTask", "compose out width:" + this.outputInfo.getWidth() + " ,height:" + this.outputInfo.getHeight());
        int generateComposeVideo = this.composer.generateComposeVideo(this.protocol, this.outputInfo);
        Logger20.info("ElsaClipper_", "ComposerTask", "compose result:" + generateComposeVideo);
        // Ticks are removed before running is cleared, so no new tick is queued once the result is
        // ready.
        this.progressTask.stopTicking();
        Logger20.info("ElsaClipper_", "ComposerTask", "执行完毕progressTask.stop");
        // Clearing running and notifying under lock wakes any stop or flush caller blocked in
        // lock.wait.
        synchronized (this.lock) {
            this.running = false;
            this.lock.notifyAll();
        }
        // A result of -14 gets no reportEvent. Every other code is reported, always with true as
        // the first argument.
        if (generateComposeVideo != -14) {
            BlockLifecycle resultListener = this.listener;
            if (resultListener != null) {
                resultListener.reportEvent(true, generateComposeVideo, this.outputInfo.getOutput(), System.currentTimeMillis() - currentTimeMillis);
            }
        }
    }

    /**
     * Called on the worker thread for message 3. quitSafely lets messages already due finish
     * before the looper ends; messages sent afterwards, such as one from a later start, are not
     * handled.
     */
    private void releaseComposer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1633107)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1633107);
            return;
        }
        this.composer.release();
        this.workerThread.quitSafely();
    }

    @Override
    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10720295)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10720295);
            return;
        }
        Logger20.info("ElsaClipper_", "ComposerTask", "stop");
        // Returns after a warning when nothing is running, including before start and after
        // doCompose has finished.
        if (!this.running) {
            Logger20.warn("ElsaClipper_", "ComposerTask", "not started");
            return;
        }
        this.progressTask.stopTicking();
        // stopGenerateVideo is handed to an executor, so this method goes on to wait on lock
        // without waiting for that call to return.
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                VideoComposerTask.this.composer.stopGenerateVideo();
            }
        });
        if (this.running) {
            synchronized (this.lock) {
                try {
                    // Waits at most 3 s for doCompose to clear running. start() below is called
                    // even if it has not.
                    if (this.running) {
                        this.lock.wait(3000L);
                    }
                } catch (InterruptedException e) {
                    Logger20.error("ElsaClipper_", "ComposerTask", e);
                }
            }
        }
        BlockLifecycle listener = this.listener;
        if (listener != null) {
            listener.start();
        }
    }

    /**
     * Prepares a folder named after the current process id inside the elsa_cache external path and
     * stores its absolute path in config.resources_save_dir. config must already be set, which
     * configure does just before calling this.
     */
    private void initCacheFile() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4049080)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4049080);
        } else if (this.context != null) {
            Logger20.info("ElsaClipper_", "ComposerTask", "initCacheFile: begin");
            int myPid = android.os.Process.myPid();
            String valueOf = String.valueOf(myPid);
            File requestExternalFilePath = CIPStorageCenter.requestExternalFilePath(this.context, ElsaConfig.clipperTag, "elsa_cache");
            File file = new File(requestExternalFilePath, valueOf);
            // A missing root, or one that is not a directory, is created and no cleanup runs; if
            // mkdirs fails the method returns without setting resources_save_dir.
            if (!requestExternalFilePath.exists() || !requestExternalFilePath.isDirectory()) {
                if (!requestExternalFilePath.mkdirs()) {
                    Logger20.info("ElsaClipper_", "ComposerTask", "initCacheFile: mkdir fail.");
                    return;
                }
            } else {
                File[] listFiles = requestExternalFilePath.listFiles();
                // Remove cache folders left by other processes once per process id
                if (myPid != this.cachePid && listFiles != null) {
                    this.cachePid = myPid;
                    for (File file2 : listFiles) {
                        // Every entry whose name differs from this pid is deleted, e.g. with pid
                        // 4321 and folders 1234 and 4321 present, only 1234 is removed.
                        if (!valueOf.equals(file2.getName())) {
                            FileUtils.deleteFile(file2);
                        }
                    }
                }
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            this.config.resources_save_dir = file.getAbsolutePath();
            Logger20.info("ElsaClipper_", "ComposerTask", "initCacheFile: end");
        }
    }

    /**
     * Returns the same OutputInfo when either input is null, when both hardware flags are on, or
     * when the device level is HIGH; otherwise it builds a new OutputInfo with fixed dimensions
     * chosen by orientation.
     */
    private OutputInfo adjustOutputInfo(CodecConfig codecConfig) {
        Object[] objArr = {codecConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8294526)) {
            return (OutputInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8294526);
        }
        if (this.outputInfo == null || codecConfig == null) {
            return this.outputInfo;
        }
        // Both flags must be true to keep the size; if either is off, the decision falls to the
        // device level.
        if (codecConfig.enable_hw_decodec && codecConfig.enable_hw_encodec) {
            return this.outputInfo;
        }
        String deviceLevel = ResourcePathResolver.getDeviceLevel(this.context);
        Logger20.info("ElsaClipper_", "ComposerTask", "device level:" + deviceLevel);
        if ("HIGH".equals(deviceLevel)) {
            return this.outputInfo;
        }
        // Portrait (width < height) gives i2 720 and i 1280; landscape or square gives i2 1280 and
        // i 720. These values replace the original size even when it was smaller, e.g. 480x854.
        int i = 720;
        int i2 = this.outputInfo.getWidth() < this.outputInfo.getHeight() ? 720 : 1280;
        if (this.outputInfo.getWidth() < this.outputInfo.getHeight()) {
            i = 1280;
        }
        // Frame rate, output path and both bit rates are copied from the current outputInfo.
        return new OutputInfo.b().c(this.outputInfo.getFps()).e(this.outputInfo.getOutput()).h(i2).d(i).b(this.outputInfo.getAudioBitRate()).g(this.outputInfo.getVideoBitRate()).a();
    }

    @Override
    public void configure(CodecConfig codecConfig, OutputInfo outputInfo) {
        Object[] objArr = {codecConfig, outputInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16151378)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16151378);
            return;
        }
        Logger20.info("ElsaClipper_", "ComposerTask", "init, width:" + outputInfo.getWidth() + " ,height:" + outputInfo.getHeight());
        this.config = codecConfig;
        this.outputInfo = outputInfo;
        HandlerThread handlerThread = new HandlerThread("compose");
        this.workerThread = handlerThread;
        handlerThread.start();
        this.handler = new ComposeHandler(this.workerThread.getLooper());
        this.composer = new VideoEditorWrapper();
        // Progress ticks run on the main looper, so listener.setStatus is called on that thread.
        this.progressTask = new ProgressTask(new Handler(Looper.getMainLooper()));
        // Runs last because it writes into config, which is assigned above.
        initCacheFile();
    }

    @Override
    public void flush() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16573661)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16573661);
            return;
        }
        Logger20.info("ElsaClipper_", "ComposerTask", "waitFinish");
        if (!this.running) {
            return;
        }
        while (this.running) {
            synchronized (this.lock) {
                try {
                    if (this.running) {
                        this.lock.wait(10000L);
                    }
                } catch (InterruptedException e) {
                    Logger20.error("ElsaClipper_", "ComposerTask", e);
                }
            }
        }
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9044709)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9044709);
            return;
        }
        Logger20.info("ElsaClipper_", "ComposerTask", "release");
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(3);
    }

    @Override
    public void start(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2951929)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2951929);
            return;
        }
        Logger20.info("ElsaClipper_", "ComposerTask", "start");
        this.protocol = str;
        this.running = true;
        Logger20.info("ElsaClipper_", "ComposerTask", "enable_hw_encodec:" + this.config.enable_hw_encodec + ", enable_hw_decodec:" + this.config.enable_hw_decodec);
        this.composer.initCodec(this.config);
        this.handler.sendEmptyMessage(2);
    }

    /**
     * Dispatches by message.what: 2 composes, 3 releases, and anything else is ignored. Messages
     * are handled one at a time on the compose thread, so a release waits for a compose queued
     * ahead of it.
     */
    private class ComposeHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ComposeHandler(Looper looper) {
            super(looper);
            Object[] objArr = {VideoComposerTask.this, looper};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15340849)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15340849);
            }
        }

        @Override
        public void handleMessage(Message message) {
            Object[] objArr = {message};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10611452)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10611452);
                return;
            }
            super.handleMessage(message);
            int i = message.what;
            if (i != 2) {
                if (i != 3) {
                    return;
                }
                VideoComposerTask.this.releaseComposer();
                return;
            }
            VideoComposerTask.this.doCompose();
        }
    }

    public static VideoEditorWrapper getComposer(VideoComposerTask videoComposerTask) {
        return videoComposerTask.composer;
    }

    public static void runNotifyProgress(VideoComposerTask videoComposerTask) {
        videoComposerTask.notifyProgress();
    }

    /**
     * runCompose and runRelease call the same methods the handler does, but on the caller's thread
     * instead of the compose thread.
     */
    public static void runCompose(VideoComposerTask videoComposerTask) {
        videoComposerTask.doCompose();
    }

    public static void runRelease(VideoComposerTask videoComposerTask) {
        videoComposerTask.releaseComposer();
    }

    private double getProgress() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2573965) ? (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2573965) : this.composer.getComposeProgress();
    }

    @Override
    public void setListener(BlockLifecycle listener) {
        this.listener = listener;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    /**
     * Replacing config after configure does not move resources_save_dir, which initCacheFile wrote
     * into the earlier object; start passes whichever config is current to initCodec.
     */
    public void setConfig(CodecConfig codecConfig) {
        this.config = codecConfig;
    }

    /** Reports progress once per second while composing. */
    private class ProgressTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Handler tickHandler;
        public Runnable tickRunnable;

        public ProgressTask(Handler handler) {
            Object[] objArr = {VideoComposerTask.this, handler};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4217998)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4217998);
                return;
            }
            // The runnable posts itself again 1000 ms after each run, so ticks go on until
            // stopTicking removes it; the first tick runs as soon as startTicking posts it.
            this.tickRunnable = new Runnable() {
                @Override
                public void run() {
                    VideoComposerTask.this.notifyProgress();
                    ProgressTask.this.tickHandler.postDelayed(ProgressTask.this.tickRunnable, 1000L);
                }
            };
            this.tickHandler = handler;
        }

        public static Runnable getTickRunnable(ProgressTask progressTask) {
            return progressTask.tickRunnable;
        }

        public static Handler getTickHandler(ProgressTask progressTask) {
            return progressTask.tickHandler;
        }

        public void startTicking() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11783988)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11783988);
                return;
            }
            this.tickHandler.post(this.tickRunnable);
        }

        public void stopTicking() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3914000)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3914000);
                return;
            }
            // Removes every queued post of tickRunnable from the handler, including the pending
            // delayed one.
            this.tickHandler.removeCallbacks(this.tickRunnable);
        }
    }
}
