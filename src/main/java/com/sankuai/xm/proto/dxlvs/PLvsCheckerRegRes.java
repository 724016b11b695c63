/*
 * Carries a single int result code under URI_DXLVS_PLVS_CHECKER_REG_RES. marshall tags the packet
 * with that URI and writes the code; unmarshall reads it back after the base parse. Each method
 * first lets PatchProxy run a registered patch in place of its body.
 */
package com.sankuai.xm.proto.dxlvs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLvsCheckerRegRes extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The code defaults to 0 until it is set or unmarshalled, and this class attaches no meaning
     * to particular values.
     */
    private int resCode;

    public PLvsCheckerRegRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7c121e2d05bcd259f1b553b1f29ddc5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7c121e2d05bcd259f1b553b1f29ddc5", new Class[0], void.class);
        }
    }

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "324acc1de8719d62bd1505e04c2d90f4", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "324acc1de8719d62bd1505e04c2d90f4", new Class[0], byte[].class);
        }
        setUri(DxlvsUris.URI_DXLVS_PLVS_CHECKER_REG_RES);
        // This int is the whole payload, so unmarshall needs only one popInt to read it back.
        pushInt(resCode);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "596f5f8e12384d72f29b33ed838b1692", 4611686018427387904L, new Class[]{byte[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "596f5f8e12384d72f29b33ed838b1692", new Class[]{byte[].class}, void.class);
        } else {
            super.unmarshall(data);
            // If a patch handles unmarshall, this assignment is skipped and resCode keeps its
            // prior value.
            resCode = popInt();
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ee2e3b039865909fdde1c8074e4e45e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ee2e3b039865909fdde1c8074e4e45e", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PLvsCheckerRegRes={");
        sb.append("resCode=").append(resCode);
        sb.append('}');
        return sb.toString();
    }
}
