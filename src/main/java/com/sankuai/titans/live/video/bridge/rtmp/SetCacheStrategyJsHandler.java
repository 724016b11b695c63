/*
 * Bridge call that passes the page's cache strategy value to the current RTMP player. A missing
 * player gives fail(521); otherwise success follows setCacheStrategy directly.
 */
package com.sankuai.titans.live.video.bridge.rtmp;

import com.meituan.android.paladin.b;
import com.sankuai.titans.live.video.bridge.BaseLiveJsHandler;
import com.sankuai.titans.live.video.bridge.rtmp.params.SetCacheStrategyParam;
import com.sankuai.titans.live.video.rtmp.Player;

public class SetCacheStrategyJsHandler extends BaseLiveJsHandler<SetCacheStrategyParam> {

    static {
        b.a("870b8a3f5aa2bbb96a677e48ca2597e2");
    }

    @Override
    public void execWithData(SetCacheStrategyParam paramsConfig, TriggerCallback callback) {

        Player rtmpManager = getRTMPManager();
        if (rtmpManager == null) {
            callback.fail(521, "null point exception occur");
            return;
        }
        // paramsConfig is read without a null check, so a null parameter object throws an
        // exception instead of failing the callback.
        rtmpManager.setCacheStrategy(paramsConfig.cacheStrategy);
        callback.success();
    }


}
