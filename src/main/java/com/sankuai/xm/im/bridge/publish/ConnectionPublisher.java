/*
 * Relays IM client connection and login status to bridge containers under the action
 * "dxsdk.loginStatus". The listener from EventLogicUtil.loginStatus is added to the IMClient
 * singleton on the first successful bindEvent. Its output flows through the dispatcher to every
 * bound container.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.business.proto.im.EventLogicUtil;

public class ConnectionPublisher extends BridgePublisher<IMClient.IConnectListener> {

    static {
        a.c(5726571445397327446L);
    }

    @Override
    public IMClient.IConnectListener onCreateCallback(IProtoEventResult eventResult) {
        return EventLogicUtil.loginStatus(eventResult);
    }

    @Override
    public boolean onRegister(short channelId, IMClient.IConnectListener listener) {
        IMClient.getInstance().registerIConnectListener(listener);
        // Always reports success, so the first bindEvent marks the publisher registered and later
        // binds skip this call.
        return true;
    }

    @Override
    public boolean onUnregister(short channelId, IMClient.IConnectListener listener) {
        // Removes the shared listener from IMClient. bindEvent and unbindEvent do not call this.
        IMClient.getInstance().unregisterIConnectListener(listener);
        return true;
    }

    public ConnectionPublisher() {
        super("dxsdk.loginStatus");
    }

}
