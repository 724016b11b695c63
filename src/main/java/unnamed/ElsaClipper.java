/*
 * Forwards image-effect rendering calls to one SurfaceRenderer, which
 * ServiceFactory.createNavigator supplies when the object is built. Callers load a model, init
 * with a config, feed input through setImageBuffer or setTexture, adjust effects, then call render
 * to get an output texture. Every call checks the renderer for null first, so once release has
 * run, all of them do nothing and render returns null. The model reaches the renderer in one of
 * two ways: at once through loadModel, or later through init. modelLoaded records whether
 * loadModel already delivered it.
 */
package unnamed;

import android.content.Context;

import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.effect.ElsaImageBuffer;
import com.meituan.elsa.bean.effect.ElsaModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ElsaClipper {
    public static final String TAG;

    public SurfaceRenderer renderer;
    public Context context;
    public ElsaModel model;
    /**
     * Only loadModel sets this to true, and only after the model has reached the renderer. init
     * reads it to decide whether to push the stored model, and nothing resets it to false.
     */
    public boolean modelLoaded;

    /**
     * When PatchProxy.isSupport reports a redirect registered here, each method passes its
     * arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1329127862827564347L);
        TAG = ElsaClipper.class.getSimpleName();
    }

    public ElsaClipper(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10617487)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10617487);
            return;
        }
        modelLoaded = false;
        this.context = context;
        // The renderer exists from construction on, so model and effect calls can reach it even
        // before init is called.
        initRenderer(this.context);
    }

    /**
     * Releases the renderer and drops the reference, which turns every later call into a no-op.
     * Like loadModel it is synchronized, so the two never interleave on the same instance.
     */
    public synchronized void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7724919)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7724919);
            return;
        }
        if (this.renderer != null) {
            this.renderer.release();
            this.renderer = null;
        }
    }

    public void resize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, 1444200)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, 1444200);
            return;
        }
        if (this.renderer != null) {
            // Once the renderer is released, a resize is silently ignored. Otherwise width and
            // height go to the renderer unchecked.
            this.renderer.resize(width, height);
        }
    }

    /**
     * On its own path this returns 0 whether or not a renderer exists.
     */
    public int init(ElsaInitConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 9810429)) {
            return (int) PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 9810429);
        }

        if (this.renderer != null) {
            this.renderer.init(config);
        }

        //如果模型还没有设置到渲染器，在初始化时设置一次模型
        if (!modelLoaded) {
            // modelLoaded is not set here. Each further init call therefore passes the stored
            // model to the renderer again, until loadModel runs while a renderer is present.
            ElsaModel newModel = this.model;
            if (newModel != null && this.renderer != null)
                this.renderer.setModel(newModel);
        }

        return 0;
    }

    public void updateEffect(ElsaEffectInfo effect) {
        if (PatchProxy.isSupport(new Object[]{effect}, this, changeQuickRedirect, 12914117)) {
            PatchProxy.accessDispatch(new Object[]{effect}, this, changeQuickRedirect, 12914117);
            return;
        }
        if (this.renderer != null)
            this.renderer.updateParam(effect);
    }

    public void addEffect(ElsaEffectInfo effect) {
        if (PatchProxy.isSupport(new Object[]{effect}, this, changeQuickRedirect, 4608238)) {
            PatchProxy.accessDispatch(new Object[]{effect}, this, changeQuickRedirect, 4608238);
            return;
        }
        if (this.renderer != null)
            this.renderer.addEffect(effect);
    }

    public void removeEffect(ElsaEffectInfo effect) {
        if (PatchProxy.isSupport(new Object[]{effect}, this, changeQuickRedirect, 2763042)) {
            PatchProxy.accessDispatch(new Object[]{effect}, this, changeQuickRedirect, 2763042);
            return;
        }
        // Removal maps to the renderer's deleteFilter, just as updateEffect maps to updateParam.
        if (this.renderer != null)
            this.renderer.deleteFilter(effect);
    }

    private void initRenderer(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12178249)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12178249);
            return;
        }
        this.renderer = ServiceFactory.createNavigator(context);
    }

    /**
     * Stores a fresh ElsaModel holding path and type and logs the path. If a renderer exists, the
     * model is handed over immediately and modelLoaded becomes true; without one the model is only
     * stored.
     */
    public synchronized void loadModel(String path, int type) {
        if (PatchProxy.isSupport(new Object[]{path, new Integer(type)}, this, changeQuickRedirect, 13061770)) {
            PatchProxy.accessDispatch(new Object[]{path, new Integer(type)}, this, changeQuickRedirect, 13061770);
            return;
        }
        if (this.model == null)
            this.model = new ElsaModel();
        this.model = new ElsaModel();
        this.model.modelPath = path;
        this.model.modelType = type;
        if (this.renderer != null) {
            this.renderer.setModel(this.model);
            modelLoaded = true;
        }
        Logger20.log("ElsaClipper_", TAG, "model path:" + path);
    }

    public void setImageBuffer(ElsaImageBuffer imageBuffer) {
        if (PatchProxy.isSupport(new Object[]{imageBuffer}, this, changeQuickRedirect, 13794155)) {
            PatchProxy.accessDispatch(new Object[]{imageBuffer}, this, changeQuickRedirect, 13794155);
            return;
        }
        if (this.renderer != null)
            this.renderer.setImageBuffer(imageBuffer);
    }

    public void setTexture(GLTexture texture) {
        if (PatchProxy.isSupport(new Object[]{texture}, this, changeQuickRedirect, 6468623)) {
            PatchProxy.accessDispatch(new Object[]{texture}, this, changeQuickRedirect, 6468623);
            return;
        }
        if (this.renderer != null)
            this.renderer.setTexture(texture);
    }

    public GLTexture render(int orientation) {
        if (PatchProxy.isSupport(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, 15795)) {
            return (GLTexture) PatchProxy.accessDispatch(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, 15795);
        }
        // After release this yields null instead of a texture, so callers must handle a null
        // result.
        if (this.renderer == null)
            return null;
        return this.renderer.render(orientation);
    }
}
