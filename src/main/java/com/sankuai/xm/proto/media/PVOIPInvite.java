/*
 * Holds two uids and an audio-only flag and converts them to and from packet bytes under URI
 * 72089622. marshall stamps the URI and pushes uid, peerUid and audioOnly before the base class
 * builds the bytes. unmarshall passes the bytes to the base class and pops the same three values
 * in the same order. The constructor, both uid setters, marshall, unmarshall and toString first
 * check PatchProxy for a patch that replaces them.
 */
package com.sankuai.xm.proto.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PVOIPInvite extends ProtoPacket {
    /**
     * Static hook shared across instances for the PatchProxy checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    private long peerUid;
    private boolean audioOnly;

    public PVOIPInvite() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72125d39d8fa024d587f59e5f00e27bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72125d39d8fa024d587f59e5f00e27bd", new Class[0], Void.TYPE);
        }
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        // If a patch is reported, it runs in place of the assignment below.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "0b27b0cc0bfa39744daefc4ea0df1004", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "0b27b0cc0bfa39744daefc4ea0df1004", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.uid = uid;
    }

    public long getPeerUid() {
        return this.peerUid;
    }

    public void setPeerUid(long peerUid) {
        // Same rule as setUid: a dispatched patch skips this assignment.
        if (PatchProxy.isSupport(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, "d25b6c5fcb4a9cd081c6f9df3fe6d9da", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, "d25b6c5fcb4a9cd081c6f9df3fe6d9da", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.peerUid = peerUid;
    }

    public boolean isAudioOnly() {
        return this.audioOnly;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ac7df4ced6f6f65eed5bb25424ea669", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ac7df4ced6f6f65eed5bb25424ea669", new Class[0], byte[].class);
        }
        // Matches ProtoMediaIds.URI_MEDIA_PVOIP_INVITE by value only; the two must be kept equal
        // by hand.
        this.setUri(72089622);
        // Both uids are int64, so only their order tells them apart in the bytes.
        this.pushInt64(this.uid);
        this.pushInt64(this.peerUid);
        this.pushBool(this.audioOnly);
        return super.marshall();
    }

    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "d433f12376302aef2ece082474b2e61e", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "d433f12376302aef2ece082474b2e61e", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(data);
        // A packet marshalled with uid=1 and peerUid=2 reads back the same only because these pops
        // follow the push order; swapping the first two would yield uid=2 and peerUid=1.
        this.uid = this.popInt64();
        this.peerUid = this.popInt64();
        this.audioOnly = this.popBool();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5854019f70a4a3df9964052bb22e3972", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5854019f70a4a3df9964052bb22e3972", new Class[0], String.class);
        } else {
            // For uid=1, peerUid=2, audioOnly=true this builds PVOIPInvite{uid=1, peerUid=2,
            // audioOnly=true}.
            StringBuilder sb = new StringBuilder("PVOIPInvite{");
            sb.append("uid=");
            sb.append(this.uid);
            sb.append(", peerUid=");
            sb.append(this.peerUid);
            sb.append(", audioOnly=");
            sb.append(this.audioOnly);
            sb.append('}');
            return sb.toString();
        }
    }
}
