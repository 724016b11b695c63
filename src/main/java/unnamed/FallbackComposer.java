/*
 * Wraps a VideoComposerTask, registers itself as its listener and forwards progress, label and
 * result callbacks to an outer listener. When a run fails with a hardware-decode error (codes
 * -2000 to -2999) or hardware-encode error (-3000 to -3999) while that hardware path is on, it
 * switches to software, persists the choice in CipStorageHolder, reports the failure and restarts
 * on the same source. The running flag and lock let flush block until a run finishes. configure
 * must come before start(String), because both fallback checks need codecConfig.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.config.CodecConfig;

import java.util.HashMap;

/**
 * 自带fallback的封装
 */
public class FallbackComposer implements VideoEncoder, BlockLifecycle {


    /**
     * Outer callback target; may be null, and every forward checks for that.
     */
    public BlockLifecycle listener;
    public VideoComposerTask composer;
    public String sourcePath;
    public String resolution;
    public CodecConfig codecConfig;
    /**
     * True from start(String) until a final start() (stopped) or reportEvent (completed). flush waits on lock until it clears.
     */
    public volatile boolean running;
    /**
     * Monitor shared by the result callbacks and flush; they clear running under it and call
     * notifyAll so waiting threads wake.
     */
    public Object lock;
    public Context context;

    public FallbackComposer(Context context) {
        lock = new Object();
        composer = new VideoComposerTask(context);
        // Registering itself here is what routes the composer's results back through reportEvent.
        composer.setListener(this);
        this.context = context;
    }

    /**
     * 硬编或硬解失败后上报一次
     */
    private void reportCodecFailure(String failType) {
        // resolution is the width string recorded by start(String), so this reports the width of
        // the source that failed.
        HashMap map = new HashMap<>();
        String deviceInfo = Build.BRAND + "_" + Build.MODEL;

        //设备的细节表格
        map.put("MODEL", deviceInfo);
        //硬解失败上报1,硬编失败上报2
        map.put("CODEC_FAIL_TYPE", failType);
        //资源的分辨率值
        map.put("CODEC_FAIL_RESOLUTION", resolution);
        //上报codec_fail的表格
        ElsaClipperStatistics.getInstance(context).sendStatistics("elsaclipper_hw_codec_fail", 0.0F, map);
    }


    @Override
    public void start() {
        if (listener != null) {
            listener.start();
        }
        // Clears running only after the listener has been told, then wakes any thread waiting in
        // flush.
        synchronized (lock) {
            running = false;
            lock.notifyAll();
        }

    }

    @Override
    public void reportEvent(boolean successed, int err, String msg, long startT) {
        //任务成功,解锁,完成即可
        if (err == 0) {
            // On success the listener hears first, then running clears and flush waiters wake.
            if (listener != null) {
                listener.reportEvent(successed, err, msg, startT);
            }
            synchronized (lock) {
                running = false;
                lock.notifyAll();
            }
        }
        /*
         * 软硬编失败的降级处理: 硬解报错 > 硬编报错
         */
        else if (isHardDecodeError(err)) {
            // Example: err -2100 with hardware decode on matches -2100 <= -2000 and > -3000.
            // Decode is turned off and the same source restarts while running stays true, so flush
            // keeps waiting. A later decode-range error no longer matches, since enable_hw_decodec
            // is now false.
            Logger20.e("ElsaClipper_", "FallbackComposer",
                    "hard decode error, fall back!");

            //硬解失败后,改成软解后直接尝试一次
            codecConfig.enable_hw_decodec = false;

            //回写本地config数据
            CipStorageHolder.enabled = false;

            //设置本地config类
            composer.setConfig(codecConfig);

            //重新解码
            composer.start(sourcePath);

            //硬解失败后上报硬解次数
            reportCodecFailure("1");
        } else if (isHardEncodeError(err)) {
            // The software-encode choice is stored per width; for a 1280-wide source the key is
            // "1280_resolution".
            Logger20.e("ElsaClipper_", "FallbackComposer",
                    "hard encode error, fall back!");
            //硬改失败后改成软编
            codecConfig.enable_hw_encodec = false;
            //回写本地hashMap数据
            CipStorageHolder.booleanFlags.put
                    (resolution+ "_resolution", false);

            //设置本地config类
            composer.setConfig(codecConfig);

            //重新解码
            composer.start(sourcePath);

            //硬编失败后上报硬编次数
            reportCodecFailure("2");
        } else {
            // Any other failure ends the run: running clears before the listener hears, unlike the
            // success branch.
            synchronized (lock) {
                running = false;
                lock.notifyAll();
            }
            if (listener != null) {
                listener.reportEvent(successed, err, msg, startT);
            }
        }
    }

    @Override
    public void setStatus(int percent) {
        if (listener != null) {
            listener.setStatus(percent);
        }
    }

    @Override
    public void configure(CodecConfig config, OutputInfo outInfo) {
        this.codecConfig = config;
        composer.configure(config, outInfo);
    }

    @Override
    public void flush() {
        //当前编码已经停止,不需要重刷
        if (!running) {
            // No run in progress, so there is nothing to wait for.
            return;
        }
        //等待任务结束
        while (running) {
            synchronized (lock) {
                try {
                    // Each wait times out after 10 s, and the loop re-checks running, so a missed
                    // notify only delays the exit.
                    lock.wait(10000);
                } catch (InterruptedException e) {
                    Logger20.d("ElsaClipper_", "FallbackComposer", e);
                    // Restores the interrupt flag and stops waiting even though the run may still
                    // be going.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @Override
    public void start(String srcPath) {
        // Set before the composer starts, so flush called during this start already blocks.
        running = true;
        //资源对应的分辨率值
        resolution= String.valueOf(ComposeUtils.getComposeWidth(srcPath));
        //如果硬解已经fallback, 无论如何都要回退
        if (codecConfig != null && codecConfig.enable_hw_decodec) {
            // A persisted decode fallback forces software decode on every later run.
            if (!CipStorageHolder.enabled) {
                codecConfig.enable_hw_decodec = false;
            }
        }
        //如果硬编已经fallback, 无论如何都要回退
        if (codecConfig != null && codecConfig.enable_hw_encodec) {
            // Only consulted while hardware encode is on; a value stored for this width overrides
            // it, and the shown code stores only false.
            if(CipStorageHolder.booleanFlags.get(resolution
                    + "_resolution")!=null){
                codecConfig.enable_hw_encodec =
                        CipStorageHolder.booleanFlags.get(resolution
                                + "_resolution");
            }
        }
        // Kept so the fallback branches in reportEvent can restart on the same source.
        this.sourcePath = srcPath;
        // The config, possibly adjusted above, must reach the composer before it starts.
        composer.setConfig(codecConfig);
        composer.start(srcPath);
    }

    @Override
    public void setLabel(String info) {
        if (listener != null) {
            listener.setLabel(info);
        }
    }

    /**
     * 硬解错误
     *
     */
    private boolean isHardDecodeError(int err) {
        // Counts as a decode error only while hardware decode is on and err is in -2999..-2000.
        return codecConfig != null && codecConfig.enable_hw_decodec
                && err <= -2000
                && err > -3000;
    }

    /**
     * 硬编错误
     *
     */
    private boolean isHardEncodeError(int err) {

        // Counts as an encode error only while hardware encode is on and err is in -3999..-3000.
        return codecConfig != null && codecConfig.enable_hw_encodec
                && err <= -3000
                && err > -4000;
    }

    @Override
    public void setListener(BlockLifecycle listener) {
        this.listener = listener;
    }

    @Override
    public void stop() {
        // Delegates to the composer; running is cleared only when a start() or reportEvent
        // callback arrives.
        composer.stop();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void release() {
        composer.release();
    }
}
