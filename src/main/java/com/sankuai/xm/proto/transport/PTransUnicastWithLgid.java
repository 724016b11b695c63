/*
 * Sends one payload from a uid to several destinations, given as a map from Long keys to Byte
 * values, together with a msgid and an app id. The full constructor fills every field and passes
 * the app id to the base class. The no-argument constructor leaves the object empty for unmarshall
 * to fill. marshall pushes uid, data, the map and msgid in that order, and unmarshall pops them
 * back in the same order. Calls that PatchProxy accepts go to accessDispatch and skip the local
 * body.
 */
package com.sankuai.xm.proto.transport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;
import java.util.Map;

public class PTransUnicastWithLgid extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long uid;
    private byte[] data;
    /**
     * Keys are Long and values are Byte. unmarshall rebuilds the map with exactly these types.
     */
    private Map<Long, Byte> dests;
    private long msgid;

    public Map<Long, Byte> getDests() {
        return dests;
    }

    public void setDests(Map<Long, Byte> dests) {
        this.dests = dests;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "a3817c6b6b0fe834da4f368fa71aba88", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "a3817c6b6b0fe834da4f368fa71aba88", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public long getMsgid() {
        return msgid;
    }

    public void setMsgid(long msgid) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgid)}, this, changeQuickRedirect, false, "6b14df771a83159dc1ada687c15d0e35", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgid)}, this, changeQuickRedirect, false, "6b14df771a83159dc1ada687c15d0e35", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgid = msgid;
        }
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * aid is not kept locally; it reaches the base class through setAppId. A dispatched call
     * leaves uid, data, dests, msgid and the app id unset.
     */
    public PTransUnicastWithLgid(long uid, byte[] data, Map<Long, Byte> dests, long msgid, short aid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), data, dests, new Long(msgid), new Short(aid)}, this, changeQuickRedirect, false, "2bd0aff128e0c70d658d20a7c94801a2", 4611686018427387904L, new Class[]{Long.TYPE, byte[].class, Map.class, Long.TYPE, Short.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), data, dests, new Long(msgid), new Short(aid)}, this, changeQuickRedirect, false, "2bd0aff128e0c70d658d20a7c94801a2", new Class[]{Long.TYPE, byte[].class, Map.class, Long.TYPE, Short.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
            this.data = data;
            this.dests = dests;
            this.msgid = msgid;
            setAppId(aid);
        }
    }

    /**
     * Leaves dests null, so a caller that marshals without setting it passes null to pushMap.
     */
    public PTransUnicastWithLgid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffe77eb8640d86f1a3784bbd21f9a7d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ffe77eb8640d86f1a3784bbd21f9a7d8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af2cbf4c37eb0624b55f697b607c7222", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af2cbf4c37eb0624b55f697b607c7222", new Class[0], byte[].class);
        }
        // Every marshall tags the packet with this URI before writing the body.
        setUri(1966080023);
        pushInt64(this.uid);
        pushBytes(this.data);
        // The map goes between the payload and msgid. Its length therefore decides where msgid
        // starts when the bytes are read back.
        pushMap(this.dests);
        pushInt64(this.msgid);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "4501cc432d17ed4d0373d4aa29130236", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "4501cc432d17ed4d0373d4aa29130236", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(bytes);
        this.uid = popInt64();
        this.data = popBytes();
        // popMap receives a Long and a Byte instance, matching the key and value types of dests.
        // Reading the map before msgid mirrors marshall's order.
        this.dests = popMap(new Long(0), new Byte((byte) 0));
        this.msgid = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52b874f2e523540d408f122c65e323ba", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52b874f2e523540d408f122c65e323ba", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder("PTransUnicastWithLgid{");
        sb.append("uid=").append(this.uid);
        sb.append(", data=").append(Arrays.toString(this.data));
        // Prints the map through its own toString, so entry order follows whatever Map
        // implementation is held.
        sb.append(", destsmap=").append(this.dests);
        sb.append(", msgid='").append(this.msgid);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
