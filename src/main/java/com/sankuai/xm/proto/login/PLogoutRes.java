/*
 * Carries a user id and a short app id as a packet. marshall sets URI 196623, then pushes uid
 * followed by appid; unmarshall lets the base class take the bytes and pops them back in the same
 * order. The constructor, setUid, marshall, unmarshall and toString start with a PatchProxy check
 * on the shared changeQuickRedirect and hand the call to accessDispatch when it passes. The
 * getters and setAppid have no such check.
 */
package com.sankuai.xm.proto.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLogoutRes extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This class's own app id field; getAppid below returns it in place of the base class's value.
     */
    private short appid;
    private long uid;

    public PLogoutRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07e5cdf9a93853b9beaffc92a952302c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07e5cdf9a93853b9beaffc92a952302c", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public short getAppid() {
        return this.appid;
    }

    public void setAppid(short appid) {
        // Stored directly, with no redirect check, unlike setUid.
        this.appid = appid;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "f7c2e1fbc2f325a181a6cdaa91f90402", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "f7c2e1fbc2f325a181a6cdaa91f90402", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.uid = uid;
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6aaa742fd1826d70d01de1770e9a415", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6aaa742fd1826d70d01de1770e9a415", new Class[0], byte[].class);
        }
        setUri(196623);
        pushInt64(this.uid);
        // appid follows uid in the payload; unmarshall must pop int64 then short in this same
        // order.
        pushShort(this.appid);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "6d3387370cd0042a9622f8d3ab7c362a", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "6d3387370cd0042a9622f8d3ab7c362a", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(bs);
        this.uid = popInt64();
        // Popped as a short after uid, matching marshall; a packet sent with uid=5 and appid=3
        // reads back as uid=5 and appid=3.
        this.appid = popShort();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "490dae78c50d5685636757856e25f2d7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "490dae78c50d5685636757856e25f2d7", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PLogoutRes={");
        sb.append("uid=").append(this.uid);
        // uid=5 and appid=3 print as PLogoutRes={uid=5, appid=3}.
        sb.append(", appid=").append(this.appid);
        sb.append('}');
        return sb.toString();
    }
}
