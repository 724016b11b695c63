/*
 * Exposes audio recording events to bridge containers under the action "dxsdk.audioRecord".
 * EventLogicUtil builds an IRecordListener around the result sink it is given, and registration
 * with any event source is declined.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.sankuai.xm.im.IRecordListener;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.business.proto.im.EventLogicUtil;

public class AudioRecordPublisher extends BridgePublisher<IRecordListener> {
    static {
        a.c(-9187835376554061907L);
    }

    @Override
    public IRecordListener onCreateCallback(IProtoEventResult eventResult) {
        return EventLogicUtil.audioRecord(eventResult);
    }

    @Override
    public boolean onRegister(short channelId, IRecordListener listener) {
        // Returning false keeps mIsRegistered false, so bindEvent on this publisher returns false.
        // createCallback does not check registration and can still build a listener.
        return false;
    }

    @Override
    public boolean onUnregister(short channelId, IRecordListener listener) {
        return false;
    }

    public AudioRecordPublisher() {
        super("dxsdk.audioRecord");
    }

}
