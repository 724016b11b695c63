/*
 * Relays message data-sync status to bridge containers under the action "dxsdk.dataSyncStatus".
 * The listener from EventLogicUtil.dataSyncStatus is registered with the IMClient singleton once,
 * on the first successful bindEvent. Its output reaches every bound container through the
 * dispatcher.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.business.proto.im.EventLogicUtil;

public class DataSyncStatusPublisher extends BridgePublisher<IMClient.SyncMessageListener> {
    static {
        a.c(-500937476257856144L);
    }

    @Override
    public IMClient.SyncMessageListener onCreateCallback(IProtoEventResult eventResult) {
        return EventLogicUtil.dataSyncStatus(eventResult);
    }

    @Override
    public boolean onRegister(short channelId, IMClient.SyncMessageListener listener) {
        IMClient.getInstance().registerSyncMessageListener(listener);
        // Always returns true, so registration is attempted only on the first bind.
        return true;
    }

    @Override
    public boolean onUnregister(short channelId, IMClient.SyncMessageListener listener) {
        // Detaches the shared sync listener from IMClient. Nothing in the bind and unbind path
        // invokes this.
        IMClient.getInstance().unregisterSyncMessageListener(listener);
        return true;
    }

    public DataSyncStatusPublisher() {
        super("dxsdk.dataSyncStatus");
    }

}
