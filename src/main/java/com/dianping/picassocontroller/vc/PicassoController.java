package com.dianping.picassocontroller.vc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dianping.picasso.model.PicassoModel;

import org.json.JSONObject;

import unnamed.ExceptionCallback;

/**
 * The host of one Picasso view controller: its script, input data and frame, and the model the
 * script computes. The Picasso script engine is a host program that is not part of this project,
 * so this host runs no script: methods called on the script do nothing, and the computed model is
 * the placeholder that stands for no view (isNull), which callers treat as "no result".
 */
public class PicassoController implements ViewControllerHost {

    public final Context context;
    public final String jsContent;
    public final JSONObject data;
    public final JSONObject frame;
    public final String jsName;
    public PicassoModel resultModel;
    private int mode;
    private LoadListener loadListener;
    private ExceptionCallback exceptionCallback;
    private boolean destroyed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PicassoController(Context context, String jsContent, JSONObject data, JSONObject frame, String jsName) {
        this.context = context;
        this.jsContent = jsContent;
        this.data = data;
        this.frame = frame;
        this.jsName = jsName;
    }

    /** How the controller renders: 2 computes a model for a view painted elsewhere. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public LoadListener getLoadListener() {
        return loadListener;
    }

    public void setExceptionCallback(ExceptionCallback callback) {
        this.exceptionCallback = callback;
    }

    /** Calls a method of the script; without a script engine there is nothing to call. */
    public void callMethod(String method, Object... args) {
    }

    /** The model the script describes; without a script engine, the placeholder for no view. */
    public PicassoModel computeModel() {
        PicassoModel model = new PicassoModel();
        model.isNull = true;
        return model;
    }

    /** Hands an event from the app to the script, which without a script engine gets none. */
    public void dispatchEvent(String eventName, JSONObject obj) {
        if (!destroyed) {
            callMethod("dispatchEvent", eventName, obj);
        }
    }

    /** Hands a message from the script to the load listener. */
    public void onReceiveMsg(JSONObject msg) {
        LoadListener listener = loadListener;
        if (listener != null && !destroyed) {
            listener.onReceiveMsg(msg);
        }
    }

    public void postOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void onDestroy() {
        destroyed = true;
        loadListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Object getService(Class key) {
        return null;
    }

    @Override
    public String getPageId() {
        return jsName;
    }

    /** What the script sends to the app while it runs. */
    public interface LoadListener {
        void onReceiveMsg(JSONObject msg);
    }
}
