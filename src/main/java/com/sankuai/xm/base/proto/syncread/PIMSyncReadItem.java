/*
 * Encodes and decodes one sync-read item in a fixed binary layout, using the fields inherited from
 * PSyncReadItem. marshall sets this type's uri, pushes the fields in order and returns what the
 * parent's marshall produces. unmarshall lets the parent consume the data first, then pops the
 * same fields in the same order. Each method first asks PatchProxy and returns the dispatched
 * result instead when a patch applies.
 */
package com.sankuai.xm.base.proto.syncread;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PIMSyncReadItem extends PSyncReadItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7895242745483152661L);
    }

    @Override
    public byte[] marshall() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PIMSyncReadItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 410680)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 410680);
        }
        // This uri is set before any field is pushed, and it differs from the value
        // PPubSyncReadItem uses.
        setUri(26279959);
        // Push order is chatId, stamp, type, peerAppId, sts, channel, giving 8+8+1+2+8+2 = 29
        // bytes. peerUid is never written here, unlike in PPubSyncReadItem.
        pushInt64(this.chatId);
        pushInt64(this.stamp);
        pushByte(this.type);
        pushShort(this.peerAppId);
        pushInt64(this.sts);
        pushShort(this.channel);
        return super.marshall();
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PIMSyncReadItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1700025)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1700025);
        }
        return "PIMSyncReadItem{chatId=" + this.chatId + ", stamp=" + this.stamp + ", type=" + ((int) this.type) + ", peerAppId=" + ((int) this.peerAppId) + ", sts=" + this.sts + ", channel=" + ((int) this.channel) + '}';
    }

    @Override
    public void unmarshall(byte[] data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = PIMSyncReadItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6370435)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6370435);
            return;
        }
        // The parent reads the data first. The pops below must follow marshall's push order
        // exactly, because one swapped or missing field shifts every value read after it.
        super.unmarshall(data);
        this.chatId = popInt64();
        this.stamp = popInt64();
        this.type = popByte();
        this.peerAppId = popShort();
        this.sts = popInt64();
        this.channel = popShort();
    }
}
