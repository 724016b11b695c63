/*
 * Bridge call that resumes the current RTMP player and reports success once resume() returns. It
 * fails with code 521 when getRTMPManager gives no player. The Void parameter carries nothing.
 */
package com.sankuai.titans.live.video.bridge.rtmp;

import com.meituan.android.paladin.b;
import com.sankuai.titans.live.video.bridge.BaseLiveJsHandler;
import com.sankuai.titans.live.video.rtmp.Player;

public class ResumeJsHandler extends BaseLiveJsHandler<Void> {

    static {
        b.a("07bfe8f0f000ef55f9ceb581eedc64cf");
    }

    @Override
    public void execWithData(Void paramsConfig, TriggerCallback callback) {
        Player rtmpManager = getRTMPManager();
        if (rtmpManager == null) {
            callback.fail(521, "null point exception occur");
            return;
        }
        rtmpManager.resume();
        callback.success();
    }
}
