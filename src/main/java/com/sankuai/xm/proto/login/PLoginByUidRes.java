/*
 * Response to the uid login, carrying a result code, the uid, the cookie, data about the last
 * login device and an altoken. marshall sets its uri and pushes resCode, uid, cookie,
 * lastDeviceData and altoken, then lets ProtoPacket.marshall build the bytes. unmarshall gives the
 * bytes to ProtoPacket.unmarshall first and then pops the same five fields in the same order. The
 * uid setter, the constructor and the three overrides yield to PatchProxy when it supports them.
 */
package com.sankuai.xm.proto.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLoginByUidRes extends ProtoPacket {
    /**
     * Shared static hook. Guarded methods run their own body only when PatchProxy.isSupport
     * returns false for it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //返回码
    private int resCode;

    //用户uid
    private long uid;

    //小间谍ID
    private byte[] cookie;

    //最后登陆的设备信息
    private byte[] lastDeviceData;

    //用户身份识别令牌
    private byte[] altoken;

    //返回码
    public int getResCode() {
        return resCode;
    }
    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    //用户uid
    public long getUid() {
        return uid;
    }
    public void setUid(long uid) {
    // On a supported patch the method returns early and this.uid is not assigned here.
    if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "d7c2161ff33a0bce8bfd2d3d969427c6", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "d7c2161ff33a0bce8bfd2d3d969427c6", new Class[]{long.class}, Void.TYPE);
      return;
    }
        this.uid = uid;
    }

    //最后登陆的设备信息
    public byte[] getLastDeviceData() {
        return lastDeviceData;
    }

    /**
     * The array setters and getters here store and return the same reference, not a copy, so a
     * caller that edits the array changes this packet.
     */
    public void setLastDeviceData(byte[] lastDeviceData) {
        this.lastDeviceData = lastDeviceData;
    }

    //用户身份识别令牌
    public byte[] getAltoken() {
        return altoken;
    }

    public void setAltoken(byte[] altoken) {
        this.altoken = altoken;
    }

    //小间谍ID
    public byte[] getCookie() {
        return cookie;
    }

    public void setCookie(byte[] cookie) {
        this.cookie = cookie;
    }

    /**
     * No initialisation happens here, so resCode and uid start at 0 and the three arrays start as
     * null.
     */
    public PLoginByUidRes() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c88ec3c705f3a79087923f4118c62606", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c88ec3c705f3a79087923f4118c62606", new Class[0], Void.TYPE);
      return;
    }
    }

    @Override
    public byte[] marshall() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f335753a46968428a92b1fca211b41b6", 4611686018427387904L, new Class[0], byte[].class)) {
      return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f335753a46968428a92b1fca211b41b6", new Class[0], byte[].class);
    }
        /* uri */
        setUri(196610);
        // resCode leads the body, ahead of uid. unmarshall pops an int, a long, then three byte
        // arrays in exactly this order.
        pushInt(resCode);
        pushInt64(uid);
        pushBytes(cookie);
        pushBytes(lastDeviceData);
        pushBytes(altoken);
        // The parent marshall runs after the five pushes, so it wraps the full body.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bts) {
    if (PatchProxy.isSupport(new Object[]{bts}, this, changeQuickRedirect, false, "c9706368a605fd83357aa61e83bbac92", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{bts}, this, changeQuickRedirect, false, "c9706368a605fd83357aa61e83bbac92", new Class[]{byte[].class}, Void.TYPE);
      return;
    }
        // super.unmarshall is called before any pop so the pops read from bts.
        super.unmarshall(bts);

        // The pops mirror marshall's pushes one for one. Inserting a field on one side only would
        // shift every later value.
        resCode = popInt();
        uid = popInt64();
        cookie = popBytes();
        lastDeviceData = popBytes();
        altoken = popBytes();
    }

    @Override
    public String toString() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f74db9eb3d02633c35c5313dc5930df0", 4611686018427387904L, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f74db9eb3d02633c35c5313dc5930df0", new Class[0], String.class);
    }
        final StringBuilder sb = new StringBuilder("PLoginByUidRes={");
        sb.append("resCode=").append(resCode);
        sb.append(", uid=").append(uid);
        // The cookie field is printed under the label xsid, so log searches for it need that name.
        sb.append(", xsid=").append(cookie);
        sb.append(", lastDeviceData=").append(lastDeviceData);
        sb.append(", altoken=").append(altoken);
        sb.append('}');
        return sb.toString();
    }
}
