/*
 * Encodes and decodes a reply holding a result code, an appid, an array of PLvsLoginAddr entries
 * and an array of domain strings. marshall pushes them in that order, writing the addresses as
 * nested packets through pushMarshallArray. unmarshall pops them in the same order and rebuilds
 * the typed address array from the nested packets. The constructor, marshall, unmarshall and
 * toString each first check PatchProxy for a registered replacement and run it instead.
 */
package com.sankuai.xm.proto.dxlvs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.IProtoPacket;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLvsWithAppkeyRes extends ProtoPacket {
    private static final int PURI = 131091;
    public static ChangeQuickRedirect changeQuickRedirect;
    private short appid;
    private String[] domains;
    /**
     * Null until set, or until unmarshall decodes a non-null address array.
     */
    private PLvsLoginAddr[] loginAddrs;
    private int resCode;

    public PLvsWithAppkeyRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ef1685701e70e79cab8794458600ac8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ef1685701e70e79cab8794458600ac8", new Class[0], Void.TYPE);
        }
    }

    public int getResCode() {
        return this.resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public PLvsLoginAddr[] getLoginAddrs() {
        return this.loginAddrs;
    }

    public void setLoginAddrs(PLvsLoginAddr[] loginAddrs) {
        this.loginAddrs = loginAddrs;
    }

    public String[] getDomains() {
        return this.domains;
    }

    public void setDomains(String[] domains) {
        this.domains = domains;
    }

    public short getAppid() {
        return this.appid;
    }

    public void setAppid(short appid) {
        this.appid = appid;
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43e09c08002d5a9f916f104d3dedc1a1", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43e09c08002d5a9f916f104d3dedc1a1", new Class[0], byte[].class);
        }
        setUri(PURI);
        // resCode and appid come first, then the nested address packets, then the domains;
        // unmarshall reads them back in this exact sequence.
        pushInt(this.resCode);
        pushShort(this.appid);
        pushMarshallArray(this.loginAddrs);
        pushString16Array(this.domains);
        return super.marshall();
    }

    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "383334969cc2c800cabc8eb3b8329375", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "383334969cc2c800cabc8eb3b8329375", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(bs);
        this.resCode = popInt();
        this.appid = popShort();
        // Given PLvsLoginAddr.class as the element type; each returned entry is then cast to
        // PLvsLoginAddr.
        IProtoPacket[] packets = popMarshallArray(PLvsLoginAddr.class);
        // On a null result loginAddrs keeps whatever it held before, which is null on a fresh
        // instance. Otherwise the loop copies the IProtoPacket[] into the typed array that the
        // getter returns.
        if (packets != null) {
            this.loginAddrs = new PLvsLoginAddr[packets.length];
            for (int i = 0; i < packets.length; i++) {
                this.loginAddrs[i] = (PLvsLoginAddr) packets[i];
            }
        }
        // Read last because marshall pushes domains after the addresses.
        this.domains = popString16Array();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "170b19cd07765d1ae5a757fec820742a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "170b19cd07765d1ae5a757fec820742a", new Class[0], String.class);
        }
        // With resCode=0, appid=3, one address ip=1 port=80 and one domain a, this builds
        // PLvsWithAppkeyRes={resCode=0appid=3PLvsLoginAddr={ip=1, port=80}, domain=a}.
        StringBuilder stringBuilder = new StringBuilder("PLvsWithAppkeyRes={");
        stringBuilder.append("resCode=").append(this.resCode);
        stringBuilder.append("appid=").append(this.appid);
        // A null address or domain array is skipped, so nothing is printed for it.
        if (this.loginAddrs != null) {
            for (PLvsLoginAddr loginAddr : this.loginAddrs) {
                stringBuilder.append(loginAddr);
            }
        }
        if (this.domains != null) {
            for (String domain : this.domains) {
                stringBuilder.append(", domain=").append(domain);
            }
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
