/*
 * Carries the reply to a sent message as a ProtoPacket: a result code, a message UUID, a message
 * id, a timestamp and a device type. marshall sets the packet's URI, pushes the five fields in a
 * fixed order and returns what super.marshall() builds. unmarshall passes the bytes to
 * super.unmarshall and pops the fields back in that same order, so the two methods must be changed
 * together. Most methods first ask PatchProxy whether changeQuickRedirect claims them; if it does,
 * the call is dispatched there and the method's own body is skipped.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKFSendMsgRes extends ProtoPacket {
    /**
     * Static Robust redirect hook shared by all instances; when it holds no redirect for a method,
     * isSupport is false and the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int rescode; //返回状态码
    private String msgUuid; //客户端唯一ID
    private long msgId; //服务端分配唯一消息ID
    private long cts; //服务端消息创建时间戳
    private byte deviceType; //设备类型

    public PKFSendMsgRes() {
        // Whether or not a redirect claims the constructor, the fields keep their Java defaults (0
        // and null) until a setter or unmarshall fills them.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca345354d7384adad9c5b896536fac55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca345354d7384adad9c5b896536fac55", new Class[0], Void.TYPE);
        }
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e2a4a68991919bd66fd93c0787bcaee", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e2a4a68991919bd66fd93c0787bcaee", new Class[0], byte[].class);
        }
        // The URI is set before any field is pushed; each packet class in this package passes its
        // own value here.
        setUri(27197442);
        // Wire order is rescode, msgUuid, msgId, cts, deviceType. unmarshall pops in exactly this
        // order, so adding or moving a push without the matching pop shifts every later field.
        pushInt(this.rescode);
        pushString16(this.msgUuid);
        pushInt64(this.msgId);
        pushInt64(this.cts);
        pushByte(this.deviceType);
        return super.marshall();
    }

    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "d255540634939c381932154fbb5a2522", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "d255540634939c381932154fbb5a2522", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class takes bs first; each pop below then matches the push at the same position
        // in marshall, e.g. the value written by pushInt(rescode) comes back from popInt().
        super.unmarshall(bs);
        this.rescode = this.popInt();
        this.msgUuid = this.popString16();
        this.msgId = this.popInt64();
        this.cts = this.popInt64();
        this.deviceType = this.popByte();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08b4ae7e218a11845bfe367f2fb84df4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08b4ae7e218a11845bfe367f2fb84df4", new Class[0], String.class);
        } else {
            // Only msgUuid is wrapped in single quotes, and a null msgUuid prints as 'null'. For
            // example, rescode 0, msgUuid a1, msgId 7, cts 100 and deviceType 1 give
            // PKFSendMsgRes{rescode=0, msgUuid='a1', msgId=7, cts=100, deviceType=1}.
            StringBuilder builder = new StringBuilder();
            builder.append("PKFSendMsgRes{");
            builder.append("rescode=").append(this.rescode);
            builder.append(", msgUuid=\'").append(this.msgUuid).append('\'');
            builder.append(", msgId=").append(this.msgId);
            builder.append(", cts=").append(this.cts);
            builder.append(", deviceType=").append(this.deviceType);
            builder.append('}');
            return builder.toString();
        }
    }

    public int getRescode() {
        return this.rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public String getMsgUuid() {
        return this.msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        // The long is boxed into the argument array so that a redirect can receive it; the plain
        // assignment in the else branch runs only when no redirect claims the call.
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "1c930c21aa3e4df59f1213426744ecb4", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "1c930c21aa3e4df59f1213426744ecb4", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public long getCts() {
        return this.cts;
    }

    public void setCts(long cts) {
        // Uses the same redirect check as setMsgId, while setRescode, setMsgUuid and setDeviceType
        // have no check and always assign directly.
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "11b4fd8dd809351ad0d12e2972b4bb13", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "11b4fd8dd809351ad0d12e2972b4bb13", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }
}
