/*
 * Bridge call that sets the current RTMP player's volume from VolumeParam.volume, which is passed
 * on unchanged with no range check here. It fails with code 521 when there is no player and
 * otherwise reports success at once.
 */
package com.sankuai.titans.live.video.bridge.rtmp;

import com.meituan.android.paladin.b;
import com.sankuai.titans.live.video.bridge.BaseLiveJsHandler;
import com.sankuai.titans.live.video.bridge.rtmp.params.VolumeParam;
import com.sankuai.titans.live.video.rtmp.Player;

public class SetVolumeJsHandler extends BaseLiveJsHandler<VolumeParam> {

    static {
        b.a("24a15db5493a9f5cda31ac72ee433fb3");
    }

    @Override
    public void execWithData(VolumeParam paramsConfig, TriggerCallback callback) {

        Player rtmpManager = getRTMPManager();
        if (rtmpManager == null) {
            callback.fail(521, "null point exception occur");
            return;
        }
        rtmpManager.setVolume(paramsConfig.volume);
        callback.success();
    }


}
