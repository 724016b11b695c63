/*
 * Relays media message download progress to bridge containers under the action
 * "dxsdk.mediaDownload". The DownloadOperationListener built by EventLogicUtil.mediaDownload is
 * registered with the IMClient singleton on the first successful bindEvent. Every download
 * callback then passes through the dispatcher to all bound containers.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.business.proto.im.EventLogicUtil;
import com.sankuai.xm.im.transfer.download.DownloadOperationListener;

public class MediaDownloadPublisher extends BridgePublisher<DownloadOperationListener> {
    static {
        a.c(-953052447294198607L);
    }

    @Override
    public DownloadOperationListener onCreateCallback(IProtoEventResult eventResult) {
        return EventLogicUtil.mediaDownload(eventResult);
    }

    @Override
    public boolean onRegister(short channelId, DownloadOperationListener listener) {
        IMClient.getInstance().registerMediaMessageDownloadListener(listener);
        // Reporting success marks the publisher registered, so later bindEvent calls only add to
        // the per-eventId counts.
        return true;
    }

    @Override
    public boolean onUnregister(short channelId, DownloadOperationListener listener) {
        // Detaches the shared download listener from IMClient. unbindEvent does not reach this
        // method.
        IMClient.getInstance().unregisterMediaMessageDownloadListener(listener);
        return true;
    }

    public MediaDownloadPublisher() {
        super("dxsdk.mediaDownload");
    }
}
