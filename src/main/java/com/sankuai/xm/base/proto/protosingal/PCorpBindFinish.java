/*
 * Encodes and decodes the notice sent when a user finishes binding to a company. marshall sets URI
 * 52494436, then pushes company id as an int, company name via pushString16, user id and timestamp
 * as 64-bit values, and the base class builds the bytes. unmarshall pops the same four fields in
 * the same order, so a packet round-trips. PCorpUnbindFinish uses the identical layout with URI
 * 52494437, so only the URI tells the two apart on the wire.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

/**
 * 绑定企业流程完成包
 */
public class PCorpBindFinish extends ProtoPacket {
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
        // The uid and cts setters can be taken over by a Robust patch, and the return then skips
        // the assignment; cid and cname assign directly.
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, "37454d971ad654f8f559796d6ada109b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, "37454d971ad654f8f559796d6ada109b");
            return;
        }
        this.uid = uid;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{cts}, this, changeQuickRedirect, false, "8328ec3d8cb61f62ebcf2faa02cce8c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cts}, this, changeQuickRedirect, false, "8328ec3d8cb61f62ebcf2faa02cce8c3");
            return;
        }
        this.cts = cts;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7459f9ef17bc180c2de4dd00c6ebf29c", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7459f9ef17bc180c2de4dd00c6ebf29c");
        }
        // Setting the URI first tags the packet as bind-finish; the unbind packet differs only in
        // this number, one higher.
        setUri(52494436);
        // Wire order is cid, cname, uid, cts; unmarshall must pop in the same order or every later
        // field is misread.
        pushInt(cid);
        pushString16(cname);
        pushInt64(uid);
        pushInt64(cts);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "40820c588aad092687686186e72ee647", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "40820c588aad092687686186e72ee647");
            return;
        }
        // Base decoding comes first so the pops read this body.
        super.unmarshall(body);
        cid = popInt();// 企业ID
        cname = popString16();// 企业名称
        uid = popInt64();// 用户ID
        cts = popInt64();// 时间戳
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11fd8c97ae11339149886cf9fbf62b45", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11fd8c97ae11339149886cf9fbf62b45");
        }
        StringBuilder sb = new StringBuilder();
        // Fields are printed with uid first, which differs from the wire order.
        sb.append("PCorpBindFinish").append('{')
                .append("uid=").append(uid)
                .append(", cid=").append(cid)
                .append(", cname=").append(cname)
                .append(", cts=").append(cts)
                .append('}');
        return sb.toString();
    }
}
