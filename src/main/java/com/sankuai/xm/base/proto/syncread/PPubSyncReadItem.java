/*
 * Encodes and decodes one sync-read item that also carries a peer user id, in a fixed binary
 * layout over PSyncReadItem's fields. marshall sets its own uri, pushes each field and returns the
 * parent's marshall result. unmarshall hands the data to the parent and then pops the fields in
 * the same order they were pushed. Each method defers to the PatchProxy dispatch when a patch is
 * reported for its id.
 */
package com.sankuai.xm.base.proto.syncread;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PPubSyncReadItem extends PSyncReadItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1185237937229319859L);
    }

    @Override
    public byte[] marshall() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PPubSyncReadItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9921130)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9921130);
        }
        // This uri differs from the one PIMSyncReadItem sets, although the two layouts are
        // otherwise close.
        setUri(26869802);
        // Layout is chatId, stamp, type, peerUid, peerAppId, sts, channel, giving 8+8+1+8+2+8+2 =
        // 37 bytes. It matches PIMSyncReadItem's layout apart from the 8-byte peerUid after type.
        pushInt64(this.chatId);
        pushInt64(this.stamp);
        pushByte(this.type);
        pushInt64(this.peerUid);
        pushShort(this.peerAppId);
        pushInt64(this.sts);
        pushShort(this.channel);
        return super.marshall();
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PPubSyncReadItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7918152)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7918152);
        }
        return "PPubSyncReadItem{chatId=" + this.chatId + ", stamp=" + this.stamp + ", type=" + ((int) this.type) + ", peerUid=" + this.peerUid + ", peerAppId=" + ((int) this.peerAppId) + ", sts=" + this.sts + ", channel=" + ((int) this.channel) + '}';
    }

    @Override
    public void unmarshall(byte[] data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = PPubSyncReadItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3939343)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3939343);
            return;
        }
        // After the parent has read the data, the pops mirror marshall's order, with peerUid
        // between type and peerAppId. Moving it on only one side would misread peerAppId, sts and
        // channel.
        super.unmarshall(data);
        this.chatId = popInt64();
        this.stamp = popInt64();
        this.type = popByte();
        this.peerUid = popInt64();
        this.peerAppId = popShort();
        this.sts = popInt64();
        this.channel = popShort();
    }
}
