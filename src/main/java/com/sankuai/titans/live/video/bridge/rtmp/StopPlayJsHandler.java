/*
 * Bridge call that stops the current RTMP player, passing isNeedClearLastImg through to stopPlay.
 * With no player it fails with code 521; otherwise it reports success once stopPlay returns.
 */
package com.sankuai.titans.live.video.bridge.rtmp;

import com.meituan.android.paladin.b;
import com.sankuai.titans.live.video.bridge.BaseLiveJsHandler;
import com.sankuai.titans.live.video.bridge.rtmp.params.StopPlayParam;
import com.sankuai.titans.live.video.rtmp.Player;

public class StopPlayJsHandler extends BaseLiveJsHandler<StopPlayParam> {

    static {
        b.a("3130f7e0706434ee75bec5ad98b08430");
    }

    @Override
    public void execWithData(StopPlayParam paramsConfig, TriggerCallback callback) {

        Player rtmpManager = getRTMPManager();
        if (rtmpManager == null) {
            callback.fail(521, "null point exception occur");
            return;
        }
        // paramsConfig must not be null here, because its field is read without a check.
        rtmpManager.stopPlay(paramsConfig.isNeedClearLastImg);
        callback.success();
    }
}
