package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.dianping.picasso.model.PicassoModel;
import com.dianping.picassocontroller.vc.PicassoController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The host of one Picasso page shown in a fragment: it holds the page's script, its size and
 * input data, the container the page draws into and the JS bridge host its bridge calls go to,
 * and follows the fragment's life (load, resume, pause, destroy). The script runs in a
 * {@link PicassoController}; the Picasso script engine is a host program that is not part of this
 * project, so the computed model is the placeholder for no view and nothing is drawn. While loaded
 * the page is registered in {@link ControllerRegistry} under its id.
 */
public class PicassoJsContext extends com.dianping.picassocontroller.vc.b {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /** The url that marks a page fed by the playground live loader. */
    public static final String PLAYGROUND_URL = "__for_playground_only__";

    public final Context context;
    public String jsContent;
    public final Point size;
    public final JSONObject data;
    public final WebJsHost jsHost;
    /** The page's bundle name (picassourl). */
    public String url;
    public ViewGroup container;
    public PicassoController controller;
    public PicassoModel model;
    public boolean resumed;
    public boolean destroyed;
    private final String id;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PicassoJsContext(Context context, String jsContent, Point size, JSONObject data, WebJsHost jsHost) {
        this.context = context;
        this.jsContent = jsContent;
        this.size = size;
        this.data = data;
        this.jsHost = jsHost;
        this.id = "picasso_" + NEXT_ID.getAndIncrement();
    }

    /** The view group the page draws into. */
    public void attachContainer(ViewGroup container) {
        this.container = container;
    }

    /** Runs the page's script and computes its model. */
    public void onLoad() {
        if (destroyed) {
            return;
        }
        if (controller != null) {
            controller.onDestroy();
        }
        JSONObject frame = new JSONObject();
        try {
            frame.put("width", size == null ? 0 : size.x);
            frame.put("height", size == null ? 0 : size.y);
        } catch (JSONException ignored) {
        }
        controller = new PicassoController(context, jsContent, data, frame, url);
        model = controller.computeModel();
        ControllerRegistry.register(this, id);
        PicassoLiveLoader.getInstance().attach(this);
    }

    /** The script of a live-loaded page changed: load it again. */
    public void reload(String newJsContent) {
        if (newJsContent != null) {
            jsContent = newJsContent;
        }
        onLoad();
    }

    public void resume() {
        resumed = true;
        if (controller != null) {
            controller.dispatchEvent("onAppear", new JSONObject());
        }
    }

    public void pause() {
        resumed = false;
        if (controller != null) {
            controller.dispatchEvent("onDisappear", new JSONObject());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (jsHost != null) {
            jsHost.dispatchActivityResult(requestCode, resultCode, intent);
        }
    }

    public void onDestroy() {
        destroyed = true;
        resumed = false;
        if (controller != null) {
            controller.onDestroy();
            controller = null;
        }
        ControllerRegistry.unregister(this);
        PicassoLiveLoader.getInstance().detach(this);
        handler.removeCallbacksAndMessages(null);
    }

    /** The JS bridge host that the page's bridge calls go to. */
    public WebJsHost getJsHost() {
        return jsHost;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getContextId() {
        return id;
    }

    @Override
    public String getHostId() {
        return id;
    }

    @Override
    public String getPageId() {
        return url;
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** No script engine runs here, so the page's script work runs on the page's main-thread handler. */
    @Override
    public Handler z() {
        return handler;
    }
}
