/*
 * Carries a vlid, a uid, a device type byte, an array of peer uids, an audio-only flag and a
 * timestamp, and converts them to and from packet bytes under URI 72089621. marshall stamps the
 * URI and pushes the six fields in a fixed order before the base class produces the bytes.
 * unmarshall gives the bytes to the base class and pops the fields in that same order, so both
 * lists must change together. The constructor, setUid, setTimestamp, marshall, unmarshall and
 * toString each first ask PatchProxy whether a patch replaces them.
 */
package com.sankuai.xm.proto.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PVLInvite extends ProtoPacket {
    /**
     * Static hook shared by every instance and passed to each PatchProxy check here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int vlid;
    private long uid;
    private byte deviceType;
    /**
     * Written and read as one int64 array, so the whole list travels in a single push and a single
     * pop.
     */
    private long[] peerUids;
    private boolean audioOnly;
    private long timestamp;

    public PVLInvite() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc6ffe4e752971ba9d87a8a9459d3a52", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc6ffe4e752971ba9d87a8a9459d3a52", new Class[0], Void.TYPE);
        }
    }

    public int getVlid() {
        return this.vlid;
    }

    public void setVlid(int vlid) {
        this.vlid = vlid;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        // A patched setter runs instead, and this body then does not assign the field.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "b4706aba584f8f4f10d1bb57aed5ccca", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "b4706aba584f8f4f10d1bb57aed5ccca", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.uid = uid;
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long[] getPeerUids() {
        return this.peerUids;
    }

    public void setPeerUids(long[] peerUids) {
        this.peerUids = peerUids;
    }

    public boolean isAudioOnly() {
        return this.audioOnly;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        // As in setUid, a patch found here replaces the assignment below entirely.
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "4de9a1008b9b7244120f46afde52ad23", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "4de9a1008b9b7244120f46afde52ad23", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.timestamp = timestamp;
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fe00ff959d645f1d7657ddd97edfd46", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fe00ff959d645f1d7657ddd97edfd46", new Class[0], byte[].class);
        }
        // This literal equals ProtoMediaIds.URI_MEDIA_PVL_INVITE only by value; nothing in code
        // links them, so they must be kept equal by hand.
        this.setUri(72089621);
        // Field order here is the byte layout: vlid, uid, deviceType, peerUids, audioOnly,
        // timestamp.
        this.pushInt(this.vlid);
        this.pushInt64(this.uid);
        this.pushByte(this.deviceType);
        this.pushInt64Array(this.peerUids);
        this.pushBool(this.audioOnly);
        this.pushInt64(this.timestamp);
        return super.marshall();
    }

    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "dde6c879c124206839a3996897d839de", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "dde6c879c124206839a3996897d839de", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class receives the bytes first; the pops then follow marshall's pushes one for
        // one, so a new field must go at the same position in both methods.
        super.unmarshall(data);
        this.vlid = this.popInt();
        this.uid = this.popInt64();
        this.deviceType = this.popByte();
        this.peerUids = this.popInt64Array();
        this.audioOnly = this.popBool();
        this.timestamp = this.popInt64();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4fb1a05d4c924736ec708d2b486f8f7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4fb1a05d4c924736ec708d2b486f8f7", new Class[0], String.class);
        } else {
            StringBuilder sb = new StringBuilder("PVLInvite{");
            sb.append("vlid=");
            sb.append(this.vlid);
            sb.append(", uid=");
            sb.append(this.uid);
            sb.append(", deviceType=");
            sb.append(this.deviceType);
            sb.append(", peerUids=");
            // Arrays.toString prints the contents, so peers 3 and 4 show as [3, 4], and a null
            // array shows as null.
            sb.append(Arrays.toString(this.peerUids));
            sb.append(", audioOnly=");
            sb.append(this.audioOnly);
            sb.append(", timestamp=");
            sb.append(this.timestamp);
            sb.append('}');
            return sb.toString();
        }
    }
}
