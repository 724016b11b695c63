/*
 * Connection handler for SyncReplyNewBean packets that refines the code and message reported for a
 * packet. When the packet's send bean is a SyncSendNewBean, opType 0 maps to -80 and the begin
 * message, and any other opType to -81 and the end message. Other beans fall back to
 * BaseConnection.
 */
package unnamed;

import com.dianping.sdk.pike.packet.SyncReplyNewBean;
import com.dianping.sdk.pike.packet.SyncSendNewBean;
import com.dianping.sdk.pike.service.RawClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SyncReplyHandler extends BaseConnection<SyncReplyNewBean> {
    static {
        com.meituan.android.paladin.a.c(6972740897208038913L);
    }

    public SyncReplyHandler(RawClient rawClient, ConnectionConfig2 connectionConfig) {
        // super must run first, so the PatchProxy check cannot skip the base setup, and nothing
        // follows it to skip.
        super(rawClient, SyncReplyNewBean.class, connectionConfig);
        Object[] args = {rawClient, connectionConfig};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 396626)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 396626);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getCode(Packet packet) {
        Object[] args = {packet};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9311446)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9311446)).intValue();
        }
        SendBean sendBean = packet.sendBean;
        if (sendBean instanceof SyncSendNewBean) {
            // For example, opType 0 gives -80, while opType 1 or 2 gives -81.
            return ((SyncSendNewBean) sendBean).opType == 0 ? -80 : -81;
        }
        return super.getCode(packet);
    }

    @Override
    public String getMessage(Packet packet) {
        Object[] args = {packet};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12907313)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12907313);
        }
        SendBean sendBean = packet.sendBean;
        if (sendBean instanceof SyncSendNewBean) {
            return ((SyncSendNewBean) sendBean).opType == 0 ? "begin sync new" : "end sync new";
        }
        return super.getMessage(packet);
    }
}
