package com.sankuai.titans.live.video.bridge;

import android.app.Activity;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;
import com.sankuai.titans.live.video.VideoLiveActivity;
import com.sankuai.titans.live.video.rtc.IRTC;
import com.sankuai.titans.live.video.rtmp.Player;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the live page's bridge methods. The call's arguments are read into the parameter model
 * T named by the subclass (Void: none; JSONObject: the raw arguments) and handed to execWithData
 * with a callback that answers the page once.
 */
public abstract class BaseLiveJsHandler<T> extends BaseJsHandler {
    private static final Gson GSON = new Gson();

    /** Answers the page: success, or fail with a code and message. */
    public class TriggerCallback implements ExecCallback {
        private boolean mDone;

        public void success() {
            if (!mDone) {
                mDone = true;
                jsCallback();
            }
        }

        public void fail(int code, String message) {
            if (!mDone) {
                mDone = true;
                jsCallbackError(code, message);
            }
        }

        @Override
        public void onSuccess() {
            success();
        }

        @Override
        public void onFail(int code, String message) {
            fail(code, message);
        }
    }

    /** The same answer under the names the newer handlers use. */
    public interface ExecCallback {
        void onSuccess();

        void onFail(int code, String message);
    }

    @Override
    public void exec() {
        T params;
        try {
            params = parseParams();
        } catch (Exception e) {
            jsCallbackError(520, "invalid params: " + e.getMessage());
            return;
        }
        execWithData(params, new TriggerCallback());
    }

    /** Override this or the ExecCallback form; by default it hands on to the ExecCallback form. */
    public void execWithData(T params, TriggerCallback callback) {
        execWithData(params, (ExecCallback) callback);
    }

    public void execWithData(T params, ExecCallback callback) {
        callback.onFail(501, "not supported");
    }

    @SuppressWarnings("unchecked")
    private T parseParams() {
        Type type = paramType();
        JSONObject args = jsBean().argsJson;
        if (type == null || type == Void.class) {
            return null;
        }
        if (type == JSONObject.class) {
            return (T) (args == null ? new JSONObject() : args);
        }
        return GSON.fromJson(args == null ? "{}" : args.toString(), type);
    }

    private Type paramType() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != BaseLiveJsHandler.class) {
            c = c.getSuperclass();
        }
        if (c == null) {
            return null;
        }
        Type superType = c.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return null;
    }

    /** The live page this call came from, or null when the page is not one (or is gone). */
    public VideoLiveActivity getActivity() {
        if (jsHost() == null) {
            return null;
        }
        Activity activity = jsHost().getActivity();
        if (activity instanceof VideoLiveActivity && !activity.isFinishing()) {
            return (VideoLiveActivity) activity;
        }
        return null;
    }

    public Player getRTMPManager() {
        VideoLiveActivity activity = getActivity();
        return activity == null ? null : activity.getRTMPManager();
    }

    public IRTC getRTCManager() {
        VideoLiveActivity activity = getActivity();
        return activity == null ? null : activity.getRTCManager();
    }
}
