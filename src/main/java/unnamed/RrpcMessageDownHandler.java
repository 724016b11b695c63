/*
 * Handles one kind of incoming Pike packet. The superclass is constructed with the label "rrpc
 * message down" and -33. Each packet is parsed into a RrpcMessageDownReplyNewBean and stat reports
 * are sent along the way. Repeats are dropped by remembering the last 50 message ids, and only
 * first-seen messages are passed on through deliver. The id queue lives on the handler instance,
 * so duplicates are detected only among packets this instance has handled.
 */
package unnamed;

import com.dianping.sdk.pike.PikeCoreConfig;
import com.dianping.sdk.pike.packet.RrpcMessageDownReplyNewBean;
import com.dianping.sdk.pike.service.RawClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class RrpcMessageDownHandler<R extends RrpcMessageDownReplyNewBean> extends DefaultRequestCall<R> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * FIFO of recently delivered message ids, capped at 50 by an ArrayBlockingQueue.
     */
    public Queue<String> recentMessageIds;
    private static final int size = 50;

    static {
        com.meituan.android.paladin.a.c(8208924240510641100L);
    }

    public RrpcMessageDownHandler(RawClient rawClient, Class<R> rClass) {
        super(rawClient, rClass, "rrpc message down", -33);
        if (PatchProxy.isSupport(new Object[]{rawClient, rClass}, this, changeQuickRedirect, 3019185)) {
            PatchProxy.accessDispatch(new Object[]{rawClient, rClass}, this, changeQuickRedirect, 3019185);
        } else {
            this.recentMessageIds = new ArrayBlockingQueue<>(size);
        }
    }

    private void rememberMessageId(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 10909929)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 10909929);
            return;
        }
        // ArrayBlockingQueue.offer returns false on a full queue without adding, so the oldest id
        // is evicted first. With 50 ids stored, the 51st pushes out the first, and a resend of
        // that first id would then be delivered again.
        if (this.recentMessageIds.size() >= size) {
            this.recentMessageIds.poll();
        }
        this.recentMessageIds.offer(str);
    }

    @Override
    public void handle(MessageSender messageSender, PikePacket pikePacket) {
        if (PatchProxy.isSupport(new Object[]{messageSender, pikePacket}, this, changeQuickRedirect, 4725389)) {
            PatchProxy.accessDispatch(new Object[]{messageSender, pikePacket}, this, changeQuickRedirect, 4725389);
            return;
        }
        // Stat code 1 is sent before parsing, and only for type 104 packets.
        if (pikePacket.type == 104) {
            PikeStatReporter.report(1, 104, null, null, "0", -1, null, true, true, NVLinker.isAppBackground(), true, PikeCoreConfig.v0, 0, 0);
        }
        RrpcMessageDownReplyNewBean rrpcMessageDownReplyNewBean = (RrpcMessageDownReplyNewBean) parsePacket(pikePacket);
        // A packet that fails to parse, or parses without a messageId, is reported with "parse
        // failed" whatever its type, and is never delivered or remembered.
        if (rrpcMessageDownReplyNewBean == null || rrpcMessageDownReplyNewBean.messageId == null) {
            PikeStatReporter.report(-1, 104, null, null, "-1", -1, "parse failed", true, true, NVLinker.isAppBackground(), true, PikeCoreConfig.v0, 0, 0);
            return;
        }
        if (pikePacket.type == 104) {
            PikeStatReporter.report(2, 104, rrpcMessageDownReplyNewBean.bizId, rrpcMessageDownReplyNewBean.topicName, rrpcMessageDownReplyNewBean.ackOffset + "", -1, "parse success", true, true, NVLinker.isAppBackground(), true, PikeCoreConfig.v0, 0, 0);
        }
        // Drop messages whose id was already seen recently
        if (this.recentMessageIds.contains(rrpcMessageDownReplyNewBean.messageId)) {
            // contains scans the queue linearly, at most 50 entries. A duplicate is logged and
            // reported with code -101 but not delivered again.
            PikeLogger.d("MessageDownNewHandler", "message id exist.messageId : " + rrpcMessageDownReplyNewBean.messageId);
            PikeStatReporter.report(-101, 104, null, null, "0", -1, null, true, true, NVLinker.isAppBackground(), true, PikeCoreConfig.v0, 0, 0);
        } else {
            // The id is recorded before deliver runs, so an exception from deliver still leaves
            // the message marked as seen.
            rememberMessageId(rrpcMessageDownReplyNewBean.messageId);
            deliver((R) rrpcMessageDownReplyNewBean);
        }
    }
}
