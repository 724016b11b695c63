/*
 * Replies to an invite with a result code. marshall stamps uri 0xc0002 and writes sid, rescode and
 * deviceType, and unmarshall reads them back in that order after the base decode. Each method with
 * a PatchProxy check runs the dispatched call instead of its body when a redirect is registered
 * against changeQuickRedirect.
 */
package com.sankuai.xm.proto.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PCallInviteAck extends ProtoPacket {

    /**
     * Static hook shared by all instances and passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String sid;
    private byte deviceType;
    /**
     * Declared after deviceType but written before it on the wire, so field order here does not
     * set the layout.
     */
    private int rescode;

    public PCallInviteAck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "298408b5d0f85a96b07e203a396447fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "298408b5d0f85a96b07e203a396447fb", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb6e4416b9d19c79826c066b3c73007b", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb6e4416b9d19c79826c066b3c73007b", new Class[0], byte[].class);
        }
        // The uri is set on each marshall call before anything is pushed.
        setUri(0xc0002);
        pushString16(getSid());
        // rescode sits between sid and deviceType. unmarshall pops in the same order, so moving
        // one push requires moving the matching pop.
        pushInt(getRescode());
        pushByte(getDeviceType());
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "7e1ea67ba33ca17db312763ab9e084ec", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "7e1ea67ba33ca17db312763ab9e084ec", new Class[]{byte[].class}, Void.TYPE);
            // Stops the normal decode from running after a redirected one.
            return;
        }
        super.unmarshall(body);
        setSid(popString16());
        setRescode(popInt());
        setDeviceType(popByte());
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4df0b9b17ef175fca540ee9c73a11810", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4df0b9b17ef175fca540ee9c73a11810", new Class[0], String.class);
        }
        // Prints in wire order rather than declaration order.
        final StringBuilder sb = new StringBuilder("PCallInviteAck{");
        sb.append("sid=").append(getSid());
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

    public int getRescode() {
        return rescode;
    }

    /**
     * There is no range check, so any int is stored and later pushed unchanged.
     */
    public void setRescode(int rescode) {
        this.rescode = rescode;
    }
}
