/*
 * Bundles a count, uid, device type, provider, login type, client IP text and appkey text into one
 * packet under the URI held in PURI. marshall pushes these seven fields in a fixed order, and
 * unmarshall pops the same seven in the same order after the base class reads its part. The
 * constructor, setUid, marshall, unmarshall and toString each first check PatchProxy for a
 * registered replacement; setUid is the only setter with that check.
 */
package com.sankuai.xm.proto.dxlvs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLvsWithAppkey extends ProtoPacket {
    /**
     * Used by marshall to stamp outgoing packets; nothing in this class checks an incoming URI
     * against it.
     */
    private static final int PURI = 131090;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * appkey and clientIp start as null and the numeric fields start as zero, because the
     * constructor assigns nothing.
     */
    private String appkey;
    private String clientIp;
    private int count;
    private short deviceType;
    private short loginType;
    private int provider;
    private long uid;

    public PLvsWithAppkey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1576c43155a9773f6ad2d07bf97c645", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1576c43155a9773f6ad2d07bf97c645", new Class[0], Void.TYPE);
        }
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        // Unlike the other setters, this one goes through the PatchProxy check, so a registered
        // patch can replace how uid is stored.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "ad6ccff34f6fd544e724d220c0b2c611", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "ad6ccff34f6fd544e724d220c0b2c611", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.uid = uid;
    }

    public short getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    public int getProvider() {
        return this.provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public String getClientIp() {
        return this.clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public short getLoginType() {
        return this.loginType;
    }

    public void setLoginType(short loginType) {
        this.loginType = loginType;
    }

    public String getAppkey() {
        return this.appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbf72b79a27d15447d73b415cf95be61", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbf72b79a27d15447d73b415cf95be61", new Class[0], byte[].class);
        }
        // Push order is the layout: count, uid, deviceType, provider, loginType, clientIp, appkey.
        // unmarshall pops in exactly this order, so inserting or moving a field means changing
        // both methods together.
        setUri(PURI);
        pushInt(this.count);
        pushInt64(this.uid);
        pushShort(this.deviceType);
        pushInt(this.provider);
        pushShort(this.loginType);
        pushString16(this.clientIp);
        pushString16(this.appkey);
        return super.marshall();
    }

    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "3ed53bd2dd4c6c6309b20a7349ba9e4a", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "3ed53bd2dd4c6c6309b20a7349ba9e4a", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // Runs before the pops, mirroring marshall. Each pop must match the type of the push at
        // the same position, for example popInt64 for uid because it was written with pushInt64.
        super.unmarshall(bs);
        this.count = popInt();
        this.uid = popInt64();
        this.deviceType = popShort();
        this.provider = popInt();
        this.loginType = popShort();
        this.clientIp = popString16();
        this.appkey = popString16();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5be91b529249f61c820d2d4fa490dd98", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5be91b529249f61c820d2d4fa490dd98", new Class[0], String.class);
        }
        // With count=1, uid=42 and everything else at defaults this yields
        // PLvsWithAppkey={count=1, uid=42, deviceType=0, provider=0, loginType=0, clientIp=null,
        // appkey=null}.
        StringBuilder stringBuilder = new StringBuilder("PLvsWithAppkey={");
        stringBuilder.append("count=").append(this.count);
        stringBuilder.append(", uid=").append(this.uid);
        stringBuilder.append(", deviceType=").append(this.deviceType);
        stringBuilder.append(", provider=").append(this.provider);
        stringBuilder.append(", loginType=").append(this.loginType);
        stringBuilder.append(", clientIp=").append(this.clientIp);
        stringBuilder.append(", appkey=").append(this.appkey);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
