/*
 * Passes camera frames to a recognition engine. start marks the processor running and obtains the
 * engine from RecognitionEngine.getInstance, starting it. onFrame wraps each frame together with
 * the stored callback into a RecognitionFrame and hands it to that engine. stop halts the engine
 * and drops the reference, after which frames are ignored. onFrame, start and stop share the
 * object's lock, so a frame is never handed over while stop is clearing the engine.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 识别引擎包装类，包括启动和关闭识别引擎，以及把摄像头获取的数据传到识别引擎中
 */
public class CameraFrameProcessor implements PrinterService {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3245364354519195082L);
    }

    public Context context;
    /**
     * Non-null only between start and stop, and onFrame uses it as its on/off switch.
     */
    public RecognitionEngine engine;

    /**
     * Set true by start even when no engine could be obtained, so it reflects the requested state
     * rather than whether frames reach an engine.
     */
    public boolean running;
    public MediaEventListener callback;

    public CameraFrameProcessor(Context context, MediaEventListener callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, 16091673)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, 16091673);
            return;
        }
        this.running = false;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public synchronized void onFrame(@NonNull byte[] data, int width, int height, boolean auto, Rect rect, RawImage rawImage) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(width), new Integer(height), new Byte(auto ? (byte) 1 : (byte) 0), rect, rawImage}, this, changeQuickRedirect, 6300808)) {
            PatchProxy.accessDispatch(new Object[]{data, new Integer(width), new Integer(height), new Byte(auto ? (byte) 1 : (byte) 0), rect, rawImage}, this, changeQuickRedirect, 6300808);
            return;
        }
        if (engine != null) {
            // Each frame carries the callback given at construction, so results come back through
            // it.
            engine.process(new RecognitionFrame(data, width, height, auto, rect, rawImage, callback));
        }
    }

    @Override
    public synchronized void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6008268)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6008268);
            return;
        }
        this.running = true;

        engine = RecognitionEngine.getInstance(context);
        if (engine != null) {
            engine.start();
        }
    }

    @Override
    public synchronized void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6421593)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6421593);
            return;
        }
        if (engine != null) {
            engine.stop();
        }
        this.running = false;
        engine = null;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void release() {

    }
}
