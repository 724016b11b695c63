/*
 * Encodes and decodes the notice sent when a user finishes unbinding from a company. It uses the
 * same four-field layout as PCorpBindFinish: an int company id, a string name written with
 * pushString16, then a 64-bit user id and a 64-bit timestamp. marshall sets URI 52494437, one
 * above the bind notice, pushes the fields and lets the base class assemble the bytes. unmarshall
 * reads them back in the same order.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

/**
 * 解绑企业流程完成包
 */
public class PCorpUnbindFinish extends ProtoPacket {
    /**
     * When a Robust patch is installed, each patched method here runs the patch and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 企业ID
     */
    private int cid;

    /**
     * 企业名称
     */
    private String cname;

    /**
     * 用户ID
     */
    private long uid;

    /**
     * 时间戳
     */
    private long cts;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, "a12b3f01a7f6a3762da5b6fcfa807c9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, "a12b3f01a7f6a3762da5b6fcfa807c9c");
            return;
        }
        this.uid = uid;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{cts}, this, changeQuickRedirect, false, "e6f6551fc1a1c7a9367733462c6d54d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cts}, this, changeQuickRedirect, false, "e6f6551fc1a1c7a9367733462c6d54d4");
            return;
        }
        this.cts = cts;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b983c0f8f1a40dbcf835d1d4d812082", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b983c0f8f1a40dbcf835d1d4d812082");
        }
        // Only this URI separates the unbind notice from the bind notice, since their field
        // layouts are identical.
        setUri(52494437);
        // Push order cid, cname, uid, cts must stay in step with the pops in unmarshall.
        pushInt(cid);
        pushString16(cname);
        pushInt64(uid);
        pushInt64(cts);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "af92639644999928ac1a4ca678fe7c1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "af92639644999928ac1a4ca678fe7c1c");
            return;
        }
        // The base class takes the body before the field pops, which mirror marshall exactly.
        super.unmarshall(body);
        cid = popInt();// 企业ID
        cname = popString16();// 企业名称
        uid = popInt64();// 用户ID
        cts = popInt64();// 时间戳
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4caff5bf3118658e2a85081dd654e686", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4caff5bf3118658e2a85081dd654e686");
        }
        // Builds the log string by concatenation, with uid first rather than in wire order.
        return "PCorpUnbindFinish{" +
                "uid=" + uid +
                ", cid=" + cid +
                ", cname=" + cname +
                ", cts=" + cts +
                '}';
    }
}
