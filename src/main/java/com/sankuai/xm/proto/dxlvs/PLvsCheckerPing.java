/*
 * Carries a checker's network flag, a neighbouring checker's address as an int, and a domain to
 * probe. marshall tags the packet with URI_DXLVS_PLVS_CHEKCER_PING and pushes the three fields.
 * unmarshall lets the base class parse the bytes first and then pops the fields back in the same
 * order. Each overridden method first asks PatchProxy whether a registered patch handles the call;
 * if it does, the patch's result replaces the method body.
 */
package com.sankuai.xm.proto.dxlvs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLvsCheckerPing extends ProtoPacket {
    /**
     * This class never assigns this field; every guarded method passes it to PatchProxy together
     * with its own method key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前网络状态,如果为公网,true
     */
    private boolean netStatus;
    /**
     * 相邻的checker ip
     */
    private int refIp;
    /**
     * 要请求探测服务器的域名
     */
    private String refDomain;

    public PLvsCheckerPing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9b10d86de0c7a63d035cf6a693cb37c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9b10d86de0c7a63d035cf6a693cb37c", new Class[0], void.class);
        }
    }

    public boolean isNetStatus() {
        return netStatus;
    }

    public void setNetStatus(boolean netStatus) {
        this.netStatus = netStatus;
    }

    public int getRefIp() {
        return refIp;
    }

    public void setRefIp(int refIp) {
        this.refIp = refIp;
    }

    public String getRefDomain() {
        return refDomain;
    }

    public void setRefDomain(String refDomain) {
        this.refDomain = refDomain;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c360afcd7a4afb957309790a7bfee2bd", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c360afcd7a4afb957309790a7bfee2bd", new Class[0], byte[].class);
        }
        // The URI is set before the base class builds the bytes, so the packet leaves tagged as a
        // checker ping.
        setUri(DxlvsUris.URI_DXLVS_PLVS_CHEKCER_PING);
        // The push order fixes the layout as bool, int, string16, and unmarshall pops in that same
        // order, so adding or reordering a field means changing both methods together.
        pushBool(netStatus);
        pushInt(refIp);
        pushString16(refDomain);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "ed663f58d62e525b13000f5e366856ab", 4611686018427387904L, new Class[]{byte[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "ed663f58d62e525b13000f5e366856ab", new Class[]{byte[].class}, void.class);
        } else {
            // The base parse runs before the pops. If a patch handles the call instead, none of
            // the three fields is read and each keeps its previous value.
            super.unmarshall(data);
            netStatus = popBool();
            refIp = popInt();
            refDomain = popString16();
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22b0d24c8e57e8cce8f241220f0e04ef", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22b0d24c8e57e8cce8f241220f0e04ef", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PLvsCheckerPing={");
        sb.append("netStatus=").append(netStatus);
        sb.append(", refIp=").append(refIp);
        sb.append(", refDomain=").append(refDomain);
        sb.append('}');
        return sb.toString();
    }
}
