/*
 * Wraps one of two encoder implementations, chosen once at construction from the recorder type,
 * behind the VideoRecorder2 interface. Setting calls write into a RecordConfig2.Builder held in
 * params. Texture, EGL context, renderer, parameter and lifecycle calls (prepare2, start, stop,
 * release, reset) go straight to the encoder. The encoder receives the builder's contents only
 * when setCameraMode or prepare builds a config from it. Most methods first ask PatchProxy whether
 * a replacement is registered on changeQuickRedirect and, if so, dispatch to it and skip their own
 * body.
 */
package unnamed;

import android.opengl.EGLContext;

import com.meituan.android.elsa.clipper.encoder.avs.ElsaRenderRecorder;
import com.meituan.android.elsa.clipper.encoder.avs.PhotoCallback;
import com.meituan.android.elsa.clipper.encoder.avs.RecorderType;
import com.meituan.android.paladin.Paladin;
import com.meituan.elsa.bean.clipper.CameraMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class ClipRecorder implements VideoRecorder2 {
    /**
     * Shared by all instances and read at the start of each patchable method; when
     * PatchProxy.isSupport reports a patch for that method's numeric id, the patch runs in place
     * of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as VIDEO and is overwritten by setCameraMode just before the encoder is opened with
     * the new mode.
     */
    public CameraMode cameraMode;
    /**
     * Fixed at construction; the lifecycle and rendering calls are forwarded here without any
     * state checks in this class.
     */
    public CameraController2 encoder;
    /**
     * Accumulates the values given to the setters; build() is called on it by setCameraMode and by
     * prepare.
     */
    public RecordConfig2.Builder params;

    static {
        Paladin.register(-1518636882969507670L);
    }

    public ClipRecorder(RecorderType recordType) {
        Object[] objArr = {recordType};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        // When a patch handles the constructor, none of the three assignments below runs, so
        // encoder and params stay null and cameraMode is not set to VIDEO.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15232070)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15232070);
        } else {
            this.cameraMode = CameraMode.VIDEO;
            this.encoder = createEncoder(recordType);
            this.params = new RecordConfig2.Builder();
        }
    }

    /**
     * Called only from the constructor, so the choice cannot change for the life of the wrapper.
     */
    private CameraController2 createEncoder(RecorderType recorderType) {
        Object[] objArr = {recorderType};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1459320)) {
            return (CameraController2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1459320);
        }
        // Only GL_RECORDER selects ElsaRenderRecorder; any other value, null included, yields
        // ElsaMediaRecorder.
        return recorderType == RecorderType.GL_RECORDER ? new ElsaRenderRecorder() : new ElsaMediaRecorder();
    }

    @Override
    public void setFlashEnabled(boolean z) {
        // The boolean travels in the argument array boxed as a Byte, 1 for true and 0 for false.
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5425447)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5425447);
        } else {
            this.params.setFrontFacing(z);
        }
    }

    @Override
    public void setFrameRate(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2805430)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2805430);
        } else {
            this.params.setRotation(i);
        }
    }

    @Override
    public void setBitrate(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13235858)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13235858);
        } else {
            this.params.audioBitRate = i;
        }
    }

    @Override
    public void setZoom(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6248795)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6248795);
        } else {
            this.params.setSpeed(f);
        }
    }

    @Override
    public void setCameraId(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7049584)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7049584);
        } else {
            this.params.setQuality(i);
        }
    }

    @Override
    public void setVideoSize(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16275770)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16275770);
        } else {
            this.params.setFrameWidth(i);
            this.params.setFrameRate(i2);
        }
    }

    @Override
    public void setTexture(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5442894)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5442894);
        } else {
            this.encoder.setTexture(i);
        }
    }

    @Override
    public void setRenderer(EncoderCallback renderer) {
        // Unlike its neighbours this method has no patch check, so it always forwards straight to
        // the encoder.
        this.encoder.setRenderer(renderer);
    }

    @Override
    public void setEglContext(EGLContext eGLContext) {
        Object[] objArr = {eGLContext};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4944323)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4944323);
        } else {
            this.encoder.setEglContext(eGLContext);
        }
    }

    @Override
    public void setFrameListener(RecordConfig2 recordConfig) {
        Object[] objArr = {recordConfig};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7100416)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7100416);
        } else {
            this.encoder.setFrameListener(recordConfig);
        }
    }

    @Override
    public void setParameter(String str, PhotoCallback photoCallback) {
        Object[] objArr = {str, photoCallback};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14380798)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14380798);
        } else {
            this.encoder.setParameter(str, photoCallback);
        }
    }

    @Override
    public void setCameraMode(CameraMode cameraMode) {
        Object[] objArr = {cameraMode};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11120294)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11120294);
            // The early return skips both the field update and the call to open.
            return;
        }
        // Stored before opening so the field matches the mode the encoder was opened with.
        this.cameraMode = cameraMode;
        // Builds a config from everything set on params so far, so setters that feed params must
        // run before this call to reach this open.
        this.encoder.open(cameraMode, this.params.build());
    }

    @Override
    public void setOutputFile(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7215113)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7215113);
        } else {
            // Only recorded on the builder; the encoder sees it the next time a config is built.
            this.params.setOutputFile(file);
        }
    }

    @Override
    public void setOutputPath(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5035403)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5035403);
        } else {
            // Like setOutputFile, this reaches the encoder only through a later build of params.
            this.params.setOutputPath(str);
        }
    }

    // Delegates to the shared default implementation of the recorder interface.
    @Override
    public void open(CameraMode cameraMode, RecordConfig2 recordConfig2) {
        VideoRecorder2.super.open(cameraMode, recordConfig2);
    }

    @Override
    public void prepare() {
        // An empty argument array is still passed so PatchProxy can match this no-argument method.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7445558)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7445558);
        } else {
            // Builds a config from the current builder and hands it to the encoder through
            // setFrameListener, which has its own patch check.
            setFrameListener(this.params.build());
        }
    }

    @Override
    public void prepare2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15384083)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15384083);
        } else {
            this.encoder.prepare2();
        }
    }

    @Override
    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13637143)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13637143);
        } else {
            // The wrapper does not check whether prepare2 ran first; any ordering rule lives in
            // the encoder.
            this.encoder.start();
        }
    }

    @Override
    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6903597)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6903597);
        } else {
            this.encoder.stop();
        }
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15378114)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15378114);
        } else {
            // Only the encoder is released; params and cameraMode keep their values.
            this.encoder.release();
        }
    }

    @Override
    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ClipRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6220480)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6220480);
        } else {
            // params is left untouched, so a later setCameraMode or prepare builds from the same
            // settings.
            this.encoder.reset();
        }
    }
}
