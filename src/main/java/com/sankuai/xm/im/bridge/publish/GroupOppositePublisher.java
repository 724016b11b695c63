/*
 * Relays group-opposite changes for a single channel to bridge containers under the action
 * "dxsdk.groupOpposite". Unlike the channel-less publishers, the constructor's channelId is stored
 * as mChannel. That value is passed to IMClient on registration and unregistration and written as
 * channelId in each published envelope.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.business.proto.im.EventLogicUtil;
import com.sankuai.xm.im.message.opposite.GroupOppositeController;

public class GroupOppositePublisher extends BridgePublisher<GroupOppositeController.OnGroupOppositeChangeListener> {
    static {
        a.c(2557838083551277910L);
    }


    @Override
    public GroupOppositeController.OnGroupOppositeChangeListener onCreateCallback(IProtoEventResult eventResult) {
        return EventLogicUtil.groupOpposite(eventResult);
    }

    @Override
    public boolean onRegister(short channelId, GroupOppositeController.OnGroupOppositeChangeListener listener) {
        // Registration is keyed by channel, so a publisher built for channel 1 only hears listener
        // events for channel 1.
        IMClient.getInstance().registerGroupOppositeChangeListener(channelId, listener);
        return true;
    }

    @Override
    public boolean onUnregister(short channelId, GroupOppositeController.OnGroupOppositeChangeListener listener) {
        IMClient.getInstance().unregisterGroupOppositeChangeListener(channelId, listener);
        // Always returns true, so unregistering never reports failure.
        return true;

    }

    public GroupOppositePublisher(short channelId) {
        // If channelId equals Short.MIN_VALUE, doPublish leaves channelId out of the envelope.
        super("dxsdk.groupOpposite", channelId);
    }
}
