/*
 * Starts playback through the hosting VideoLiveActivity and passes this handler as the JsCallback,
 * so the start result and later player events come back here. The bridge callback is kept in
 * mCallback and answered once onStartPlay reports a state. Play and network events are pushed to
 * the page as JSON through jsCallback.
 */
package com.sankuai.titans.live.video.bridge.rtmp;

import android.os.Bundle;

import com.meituan.android.paladin.b;
import com.sankuai.titans.live.video.VideoLiveActivity;
import com.sankuai.titans.live.video.bridge.BaseLiveJsHandler;
import com.sankuai.titans.live.video.bridge.rtmp.params.StartPlayParam;
import com.sankuai.titans.live.video.rtmp.JsCallback;
import com.sankuai.titans.live.video.util.BundleUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StartPlayJsHandler extends BaseLiveJsHandler<StartPlayParam> implements JsCallback {

    private TriggerCallback mCallback;

    static {
        b.a("054fdbdc1beb3547db008a3b0be9437f");
    }

    @Override
    public void execWithData(StartPlayParam paramsConfig, TriggerCallback callback) {
        VideoLiveActivity activity = getActivity();
        if (activity == null) {
            callback.fail(521, "null point exception occur");
            return;
        }
        // Stored before startPlay, so a result delivered during that call still finds it. A second
        // call replaces the earlier callback.
        mCallback = callback;
        activity.startPlay(paramsConfig.url, paramsConfig.projectId, this);
    }

    @Override
    public void onStartPlay(int state) {
        if (mCallback == null) {
            return;
        }
        // State 0 means success; any other value becomes the failure code. For example, state 3
        // gives fail(3, "StartPlayFail").
        if (state == 0) {
            mCallback.success();
        } else {
            mCallback.fail(state, "StartPlayFail");
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        JSONObject data = new JSONObject();
        try {
            data.put("status", "action");
            data.put("actionName", "RTMPPlayEvent");
            data.put("RTMPPlayEvent", event);
            data.put("RTMPExtraInfo", BundleUtil.toJson(param));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallback(data);
    }

    @Override
    public void onNetStatus(Bundle param) {
        // the net status payload is built and sent to the page
        JSONObject data = new JSONObject();
        try {
            data.put("status", "action");
            data.put("actionName", "RTMPNetStatusEvent");
            data.put("RTMPExtraInfo", BundleUtil.toJson(param));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallback(data);
    }
}
