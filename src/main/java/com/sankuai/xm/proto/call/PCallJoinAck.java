/*
 * Acknowledges a join with a result code. It carries PCallJoin's fields plus rescode, placed
 * between sid and deviceType on the wire. marshall stamps uri 0xc000e and writes uid, sid, rescode
 * and deviceType. unmarshall pops the same four in the same order after the base decode. Each
 * method with a PatchProxy check runs the dispatched call instead of its body when a redirect is
 * registered against changeQuickRedirect.
 */
package com.sankuai.xm.proto.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PCallJoinAck extends ProtoPacket {

    /**
     * Static hook shared by all instances and passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long uid;
    private String sid;
    private byte deviceType;
    /**
     * Declared last but pushed third, so declaration order does not reflect the layout.
     */
    private int rescode;

    public PCallJoinAck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "456b438814e98f0015e4a5ebbd8ec304", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "456b438814e98f0015e4a5ebbd8ec304", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd1797c85b88031de993db8dfc8ec8b4", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd1797c85b88031de993db8dfc8ec8b4", new Class[0], byte[].class);
        }
        // The uri is set on every marshall call, ahead of the pushes.
        setUri(0xc000e);
        pushInt64(getUid());
        pushString16(getSid());
        // rescode comes before deviceType here, as in PCallInviteAck. The pop order in unmarshall
        // must follow this.
        pushInt(getRescode());
        pushByte(getDeviceType());
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "540304d7eb2f7bccaed1eff0183f3875", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "540304d7eb2f7bccaed1eff0183f3875", new Class[]{byte[].class}, Void.TYPE);
            // Keeps the normal decode from running after a redirected one.
            return;
        }
        // The base decode runs first. The pops then read uid, sid, rescode and deviceType in
        // marshall's order.
        super.unmarshall(body);
        setUid(popInt64());
        setSid(popString16());
        setRescode(popInt());
        setDeviceType(popByte());
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7afe1c15941fe9f908b784716dd5e05", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7afe1c15941fe9f908b784716dd5e05", new Class[0], String.class);
        }
        // Fields are printed in wire order.
        final StringBuilder sb = new StringBuilder("PCallJoinAck{");
        sb.append("uid=").append(getUid());
        sb.append(", sid=").append(getSid());
        sb.append(", rescode=").append(getRescode());
        sb.append(", deviceType=").append(getDeviceType());
        sb.append('}');
        return sb.toString();
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getUid() {
        return uid;
    }

    /**
     * When a redirect is active, the dispatched call runs and this method does not assign uid.
     */
    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "3444ede4799626407d9cce42badf97bf", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "3444ede4799626407d9cce42badf97bf", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public int getRescode() {
        return rescode;
    }

    /**
     * Any int is accepted and pushed as is.
     */
    public void setRescode(int rescode) {
        this.rescode = rescode;
    }
}
