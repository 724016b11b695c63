/*
 * Exposes audio playback events to bridge containers under the action "dxsdk.audioPlay".
 * EventLogicUtil builds an IAudioPlayListener around the result sink it is given, and registration
 * with any event source is declined.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.sankuai.xm.im.IAudioPlayListener;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.business.proto.im.EventLogicUtil;

public class AudioPlayPublisher extends BridgePublisher<IAudioPlayListener> {
    static {
        a.c(-1701435973791770450L);
    }

    @Override
    public IAudioPlayListener onCreateCallback(IProtoEventResult eventResult) {
        return EventLogicUtil.audioPlay(eventResult);
    }

    @Override
    public boolean onRegister(short channelId, IAudioPlayListener listener) {
        // Returning false keeps mIsRegistered false, so bindEvent on this publisher returns false.
        // createCallback does not check registration and can still build a listener.
        return false;
    }

    @Override
    public boolean onUnregister(short channelId, IAudioPlayListener listener) {
        return false;
    }

    public AudioPlayPublisher() {
        super("dxsdk.audioPlay");
    }
}
