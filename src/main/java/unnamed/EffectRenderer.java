/*
 * Keeps the effect applied to an EffectGLView and drives its frames. attachView stores the view
 * and registers this object as its callback; addEffect and reset swap the effect and clear render
 * state; startAnimation and scheduleRender ask for frame frameIndex and then increment it.
 * onResultReady counts finished results and forwards the texture to frameListener once the
 * animation limit is met or no longer applies. onProcessImageServiceResult decodes a Base64 image
 * from the image service and gives it to the view as the mask texture or as the main image.
 */
package unnamed;

import com.meituan.elsa.statistics.ElsaLogger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.effect.ElsaImageBuffer;
import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.netservice.entity.RenderResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Drives rendering of the current effect on a bound EffectGLView and passes finished frames and
 * surface events on to frameListener. Most calls do nothing until attachView has been called.
 */
public class EffectRenderer implements GLViewCallback, EffectController, SurfaceListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;
    /**
     * Effect last passed to addEffect or reset; onResultReady holds results back only while this
     * is non-null.
     */
    public ElsaEffectInfo currentEffect;
    public Handler handler;
    /**
     * Results to collect before one is forwarded while animating; a negative value removes the
     * limit, and 0 acts like a limit already reached.
     */
    public int maxRenderCount;
    /**
     * Results received since the last forward or startAnimation; both set it back to 0.
     */
    public int renderCount;
    /**
     * Delay in milliseconds for the runnable posted by onResultReady; 30 unless changed.
     */
    public int renderDelayMs;
    public EffectGLView glView;
    public Context context;
    /**
     * True after construction and after startAnimation; stopAnimation clears it so the next result
     * is forwarded at once.
     */
    public boolean animating;
    public ElsaEffectInfo defaultEffect;
    /**
     * Argument for the next renderFrame call; it grows by one per request and is never reset.
     */
    public int frameIndex;
    /**
     * Receives forwarded results and surface texture events; while null, both are dropped.
     */
    public SurfaceListener frameListener;
    /**
     * Image set as maskTexture when an imageEnhance request returns a non-zero code.
     */
    public Bitmap maskBitmap;


    static {
        com.meituan.android.paladin.a.c(1097972536808518334L);
        TAG = EffectRenderer.class.getSimpleName();
    }

    public EffectRenderer(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = EffectRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11866312)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11866312);
        } else {
            // -1 starts with no frame limit; see the check in onResultReady.
            this.maxRenderCount = -1;
            this.renderDelayMs = 30;
            this.renderCount = 0;
            this.frameIndex = 0;
            this.animating = true;
            // Bound to the constructing thread's looper; Looper.myLooper() is null on a thread
            // without one, and constructing the Handler then fails, so that thread must have a
            // looper.
            this.handler = new Handler(Looper.myLooper());
            this.context = context;
            // Empty effect info that reset puts in place of the current effect.
            this.defaultEffect = new ElsaEffectInfo();
        }
    }


    @Override
    public void attachView(EffectGLView glView) {
        Object[] objArr = {glView};
        ChangeQuickRedirect changeQuickRedirect = EffectRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1991073)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1991073);
        } else {
            this.glView = glView;
            // From here on the view reports results and surface events to this object's callback
            // methods.
            glView.setCallback(this);
            ElsaLogger.logDebug("ElsaLog_", TAG, "initGLContext");
        }
    }

    @Override
    public int addEffect(ElsaEffectInfo effectInfo) {
        Object[] objArr = {effectInfo};
        ChangeQuickRedirect changeQuickRedirect = EffectRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10678367)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10678367)).intValue();
        } else if (this.glView != null) {
            ElsaLogger.logInfo("ElsaLog_", TAG, "addEffect mEffectGLView != null");
            this.currentEffect = effectInfo;
            this.glView.addEffect(effectInfo);
            this.glView.resetRenderState();
            this.glView.requestFrame();
            return 0;
        } else {
            ElsaLogger.logError("ElsaLog_", TAG, "mEffectGLView == null");
            return 0;
        }
    }

    @Override
    public void setImageBufferReadyCallback(EffectGLView.ImageBufferReadyCallback callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect = EffectRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 183820)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 183820);
        } else if (this.glView != null) {
            this.glView.setImageBufferReadyCallback(callback);
        }
    }

    /**
     * Requests frame frameIndex and then increments it: with frameIndex 3, frame 3 is rendered and
     * 4 is left for the next call. Nothing happens before attachView.
     */
    public void scheduleRender() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EffectRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2259087)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2259087);
        } else if (this.glView != null) {
            int i = this.frameIndex;
            this.frameIndex = i + 1;
            this.glView.renderFrame(i);
        }
    }

    @Override
    public void onBitmapAvailable(Bitmap bitmap) {
    }

    @Override
    public void onResultReady(GLTexture texture) {
        Object[] objArr = {texture};
        ChangeQuickRedirect changeQuickRedirect = EffectRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9599276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9599276);
            return;
        }
        ElsaLogger.logDebug("ElsaLog_", TAG, "glTexture id: " + texture.textureId + " mRenderNum: " + this.renderCount);
        // The count includes this result: with maxRenderCount 3, results 1 and 2 are held back and
        // result 3 is forwarded, after which the count returns to 0.
        int i = this.renderCount + 1;
        this.renderCount = i;
        // While animating, keep waiting until maxRenderCount frames were rendered (a negative limit never ends)
        if (this.currentEffect != null && this.animating && ((i < this.maxRenderCount && this.maxRenderCount > 0) || this.maxRenderCount < 0)) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, this.renderDelayMs);
            return;
        }
        // Reached when the limit is met, animation is off or no effect is set.
        this.renderCount = 0;
        SurfaceListener listener = this.frameListener;
        if (listener != null) {
            listener.onResultReady(texture);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture) {
        Object[] objArr = {surfaceTexture};
        ChangeQuickRedirect changeQuickRedirect = EffectRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13553175)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13553175);
            return;
        }
        SurfaceListener listener = this.frameListener;
        if (listener != null) {
            listener.onSurfaceTextureAvailable(surfaceTexture);
        }
    }

    /**
     * Swaps in the empty default effect and clears render state without requesting a frame; the
     * log line is written even with no view attached.
     */
    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EffectRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12721759)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12721759);
            return;
        }
        if (this.glView != null) {
            ElsaEffectInfo clearEffect = this.defaultEffect;
            this.currentEffect = clearEffect;
            this.glView.addEffect(clearEffect);
            this.glView.resetRenderState();
        }
        ElsaLogger.logInfo("ElsaLog_", TAG, "reset");
    }

    @Override
    public void onProcessImageServiceResult(int code, String msg, String type, RenderResult result) {
        Object[] objArr = {new Integer(code), msg, type, result};
        ChangeQuickRedirect changeQuickRedirect = EffectRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13827036)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13827036);
            return;
        }
        ElsaLogger.logDebug("ElsaLog_", TAG, "code:" + code + " processType: " + type);
        if (code != 0) {
            if (!type.equals("imageEnhance")) {
                return;
            }
            this.glView.setImageWithName("maskTexture", this.maskBitmap);
            return;
        }
        // Flag 0 is Base64.DEFAULT. BitmapFactory returns null for bytes it cannot decode, and
        // that null is passed on to the view; types other than imageEnhance and deWatermark are
        // decoded and then dropped.
        byte[] imageBytes = Base64.decode(result.getImg(), 0);
        Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (type.equals("imageEnhance")) {
            this.glView.setImageWithName("maskTexture", bmp);
            this.glView.requestFrame();
        } else if (type.equals("deWatermark")) {
            this.glView.setImage(bmp);
            this.glView.requestFrame();
        }
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EffectRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4747972)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4747972);
            return;
        }
        EffectGLView effectGLView = this.glView;
        if (effectGLView != null) {
            effectGLView.releaseResources();
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages((Object) null);
        }
    }

    @Override
    public void setImageBuffer(ElsaImageBuffer imageBuffer) {
        Object[] objArr = {imageBuffer};
        ChangeQuickRedirect changeQuickRedirect = EffectRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6402647)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6402647);
            return;
        }
        EffectGLView effectGLView = this.glView;
        if (effectGLView != null) {
            ElsaLogger.logDebug("ElsaLog_", TAG, "setImageBuffer");
            effectGLView.setImageWrapper(imageBuffer);
        }
    }

    @Override
    public void startAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EffectRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13701166)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13701166);
            return;
        }
        this.animating = true;
        this.renderCount = 0;
        if (this.glView != null) {
            int i = this.frameIndex;
            this.frameIndex = i + 1;
            this.glView.renderFrame(i);
        }
    }

    @Override
    public void stopAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EffectRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15462533)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15462533);
            return;
        }
        this.animating = false;
        reset();
        scheduleRender();
    }
}
