/*
 * Bridge call that pauses the current RTMP player and reports success as soon as pause() returns.
 * If getRTMPManager gives no player, it fails with code 521. The Void parameter is ignored.
 */
package com.sankuai.titans.live.video.bridge.rtmp;

import com.meituan.android.paladin.b;
import com.sankuai.titans.live.video.bridge.BaseLiveJsHandler;
import com.sankuai.titans.live.video.rtmp.Player;

public class PauseJsHandler extends BaseLiveJsHandler<Void> {

    static {
        b.a("2f212ede4969af99a18fdac253fe82a0");
    }

    @Override
    public void execWithData(Void paramsConfig, TriggerCallback callback) {
        Player rtmpManager = getRTMPManager();
        if (rtmpManager == null) {
            callback.fail(521, "null point exception occur");
            return;
        }
        rtmpManager.pause();
        callback.success();
    }
}
