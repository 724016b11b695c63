/*
 * Builds a checker's registration request: its own address as an int, a public-network flag, a DC
 * name, and the address and domain of a server to probe. marshall tags the packet with
 * URI_DXLVS_PLVS_CHECKER_REG and pushes the five fields. unmarshall pops them in the same order
 * after the base class has parsed the data. PLvsCheckerRegRes uses URI_DXLVS_PLVS_CHECKER_REG_RES,
 * the next value after this one.
 */
package com.sankuai.xm.proto.dxlvs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * checker server注册请求
 */
public class PLvsCheckerReg extends ProtoPacket {
    /**
     * Every guarded method in this class passes this hook to PatchProxy together with its own
     * method key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前的ip地址
     */
    private int ip;
    /**
     * 是否公网
     */
    private boolean netStatus;
    /**
     * DC编号
     */
    private String idcName;
    /**
     * 要请求探测服务器的IP
     */
    private int refIP;
    /**
     * 要请求探测服务器的域名
     */
    private String refDomain;

    public PLvsCheckerReg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f37e3a29dc9514a007a36cfe995a04e", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f37e3a29dc9514a007a36cfe995a04e", new Class[0], void.class);
        }
    }

    public int getIp() {
        return ip;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

    public boolean isNetStatus() {
        return netStatus;
    }

    public void setNetStatus(boolean netStatus) {
        this.netStatus = netStatus;
    }

    public String getIdcName() {
        return idcName;
    }

    public void setIdcName(String idcName) {
        this.idcName = idcName;
    }

    public int getRefIP() {
        return refIP;
    }

    public void setRefIP(int refIP) {
        this.refIP = refIP;
    }

    public String getRefDomain() {
        return refDomain;
    }

    public void setRefDomain(String refDomain) {
        this.refDomain = refDomain;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5729a34209a833931031c9748e4c96b", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5729a34209a833931031c9748e4c96b", new Class[0], byte[].class);
        }
        setUri(DxlvsUris.URI_DXLVS_PLVS_CHECKER_REG);
        // The wire order is int, bool, string16, int, string16. Because ip and refIP are both
        // ints, swapping them on one side would still parse but would give each field the other's
        // value.
        pushInt(ip);
        pushBool(netStatus);
        pushString16(idcName);
        pushInt(refIP);
        pushString16(refDomain);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "4d3dd20be2a1e42f226b79eb5577cb32", 4611686018427387904L, new Class[]{byte[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "4d3dd20be2a1e42f226b79eb5577cb32", new Class[]{byte[].class}, void.class);
        } else {
            // After the base parse, the five pops mirror marshall's push order one for one; a
            // patch that handles the call skips all of them.
            super.unmarshall(data);
            ip = popInt();
            netStatus = popBool();
            idcName = popString16();
            refIP = popInt();
            refDomain = popString16();
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "116b84fccecb9c75873fc8291a9e6616", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "116b84fccecb9c75873fc8291a9e6616", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PLvsCheckerReg={");
        sb.append("ip=").append(ip);
        sb.append(", netStatus=").append(netStatus);
        sb.append(", idcName=").append(idcName);
        // The label reads refIp while the field is refIP, so logs must be searched with the
        // label's spelling.
        sb.append(", refIp=").append(refIP);
        sb.append(", refDomain=").append(refDomain);
        sb.append('}');
        return sb.toString();
    }
}
