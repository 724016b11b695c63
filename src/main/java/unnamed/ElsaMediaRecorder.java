/*
 * Runs a recording through an ElsaEncoder and an ElsaAvsManager behind the CameraController2
 * interface, as a small state machine kept in recordStatus. setFrameListener is accepted only at
 * status 0; it stores the config and builds a fresh manager and encoder. start configures the
 * encoder from that config and the manager, then moves to status 3. stop finishes the encoder and
 * moves to 4, and release (also reached through reset) frees both objects and returns to 0. A call
 * made in the wrong status is logged and ignored rather than thrown, and the renderer callback, if
 * set, hears of the start and of the finished file's path.
 */
package unnamed;

import android.opengl.EGLContext;
import android.view.Surface;

import com.meituan.android.elsa.clipper.encoder.avs.ElsaAvsManager;
import com.meituan.android.elsa.clipper.encoder.avs.PhotoCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class ElsaMediaRecorder implements CameraController2 {
    /**
     * When PatchProxy.isSupport accepts a method's argument array and id against this field, the
     * method forwards the call through accessDispatch and skips its own body; every method below
     * opens with that guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0 means idle or prepared, 3 recording and 4 stopped; no other value is written in this
     * class. Each method checks it first, so calls must come in the order setFrameListener, start,
     * stop, release.
     */
    public volatile int recordStatus = 0;
    public RecordConfig2 recordConfig;
    public ElsaEncoder muxer;
    public ElsaAvsManager avsManager;
    public EncoderCallback renderer;

    static {
        com.meituan.android.paladin.a.c(-2395361406083484879L);
    }

    public ElsaMediaRecorder() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14967419)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14967419);
            return;
        }
        recordStatus = 0;
    }

     @Override
    public void setFrameListener(RecordConfig2 recordConfig) {
        Object[] args = {recordConfig};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13099850)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13099850);
            return;
        }
        // Only allowed while idle. Calling it again before start replaces the config and builds a
        // new manager and encoder, dropping the earlier ones.
        if (recordStatus != 0) {
            Logger15.log("ElsaClipper_", "ElsaMediaRecorder", "prepare return record status wrong " + recordStatus);
            return;
        }
        this.recordConfig = recordConfig;
        Logger15.log("ElsaClipper_", "ElsaMediaRecorder", "prepare " + recordConfig.getSpeed());
        avsManager = new ElsaAvsManager();
        avsManager.a(recordConfig.getSpeed());
        muxer = new ElsaEncoder();
        recordStatus = 0;
    }

    public long getRecordedTimestamp(long timeStamp) {
        Object[] args = {new Long(timeStamp)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5624056)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5624056);
        }
        // Needs setFrameListener first, since recordConfig and muxer are null before it. Only an
        // unstabilized config passes the timestamp to the encoder, and either way the value
        // returned comes from the manager, not from the argument.
        if (!recordConfig.isStabilized()) {
            muxer.setInterval(timeStamp);
        }
        return avsManager.f();
    }

    public void release() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10473312)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10473312);
            return;
        }
        // Allowed only after stop (status 4). From 0 or 3 it is a logged no-op, so a running
        // recording is never torn down here.
        if (recordStatus != 4) {
            Logger15.log("ElsaClipper_", "ElsaMediaRecorder", "release return record status wrong " + recordStatus);
            return;
        }
        Logger15.log("ElsaClipper_", "ElsaMediaRecorder", "release");
        muxer.release();
        avsManager.g();
        recordStatus = 0;
    }

    @Override
    public void reset() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13494184)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13494184);
            return;
        }
        Logger15.log("ElsaClipper_", "ElsaMediaRecorder", "reset");
        // Because reset only calls release, it does nothing unless the recorder is in the stopped
        // state.
        release();
    }

    @Override
    public void start() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7717801)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7717801);
            return;
        }
        if (recordStatus != 0) {
            Logger15.log("ElsaClipper_", "ElsaMediaRecorder", "start return record status wrong " + recordStatus);
            return;
        }
        Logger15.log("ElsaClipper_", "ElsaMediaRecorder", "start");
        // An IOException from configuring is rethrown unchecked. recordStatus is still 0 at that
        // point, so start can be called again.
        try {
            muxer.configure(recordConfig, avsManager);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The manager calls come only after the encoder has been configured with that manager.
        avsManager.c();
        avsManager.h();
        // Status is set before the renderer is told, so a callback that queries the recorder
        // already sees the recording state.
        recordStatus = 3;
        if (renderer != null) {
            renderer.onEncodeStart();
        }
    }

    @Override
    public void stop() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10268886)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10268886);
            return;
        }
        if (recordStatus != 3) {
            Logger15.log("ElsaClipper_", "ElsaMediaRecorder", "stop return record status wrong " + recordStatus);
            return;
        }
        Logger15.log("ElsaClipper_", "ElsaMediaRecorder", "stop");
        muxer.stop();
        avsManager.i();
        recordStatus = 4;
        if (renderer != null) {
            // The listener gets the absolute path of the config's output file once the encoder has
            // stopped.
            renderer.onEncodeFinish(recordConfig.getOutputFile().getAbsolutePath());
        }
    }

    @Override
    public void setRenderer(EncoderCallback renderer) {
        this.renderer = renderer;
    }

    /**
     * This recorder encodes what is drawn into its surface (getSurface): it takes no texture, GL
     * context or draw request, so these three have nothing to do.
     */
    @Override
    public void setTexture(int textureId) {
    }

    @Override
    public void prepare2() {
    }

    @Override
    public void setEglContext(EGLContext eglContext) {
    }

    /**
     * A live photo needs the frames drawn through the GL recorder, which this one is not.
     */
    @Override
    public void setParameter(String path, PhotoCallback callback) {
        // With a null callback the unsupported request is dropped without any notice.
        if (callback != null) {
            callback.onError(-102, "不支持Live拍摄");
        }
    }

    public Surface getSurface() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14083344)) {
            return (Surface) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14083344);
        }
        // The encoder exists only after setFrameListener, so this needs that call first.
        return muxer.getSurface();
    }
}
