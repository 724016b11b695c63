/*
 * Holds one read-sync entry keyed by chat id, peer, chat type and peer app id, and carries two
 * stamps alongside the key. equals and hashCode use the same four key fields, so hash collections
 * treat two entries for the same chat as one even when their stamps differ. isVaild checks the
 * ranges of the key fields and one stamp.
 */
package com.sankuai.xm.pub.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PubSyncReadItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long chatId = 0;
    public long peerUid = 0;
    public int chatType = 0;
    public short peerAppid = 0;
    public long lstamp = 0;
    public long rstamp = 0;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7111,
                new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7111, new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PubSyncReadItem{");
        sb.append("peerAppid=").append(peerAppid);
        sb.append(", chatId=").append(chatId);
        sb.append(", peerUid=").append(peerUid);
        sb.append(", chatType=").append(chatType);
        sb.append(", lstamp=").append(lstamp);
        sb.append(", rstamp=").append(rstamp);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 7112,
                new Class[]{Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, 7112, new Class[]{Object.class}, boolean.class);
        }
        if (this == o) {
            return true;
        }
        // Because the check uses getClass, an instance of a subclass never equals a
        // PubSyncReadItem.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PubSyncReadItem that = (PubSyncReadItem) o;

        if (chatId != that.chatId) {
            return false;
        }
        if (peerUid != that.peerUid) {
            return false;
        }
        if (chatType != that.chatType) {
            return false;
        }
        return (peerAppid == that.peerAppid);

    }

    @Override
    public int hashCode() {
        // Folds each long's high and low halves together, the same way Long.hashCode does; for
        // example, chatId 0x100000005 gives 5 ^ 1 = 4.
        int result = (int) (chatId ^ (chatId >>> 32));
        result = 31 * result + (int) (peerUid ^ (peerUid >>> 32));
        result = 31 * result + chatType;
        result = 31 * result + peerAppid;
        return result;
    }

    public boolean isVaild() {
        // Requires a positive chatId and chatType, a non-negative peerUid and any nonzero rstamp,
        // negative values included. lstamp and peerAppid are not checked, so chatId 3, chatType 1,
        // peerUid 0 and rstamp -1 passes.
        return (chatId > 0 && chatType > 0 && peerUid >= 0 && rstamp != 0);
    }
}
