/*
 * Holds a packet whose wire form begins with a ten-byte header: a four-byte length, a four-byte
 * uri and a two-byte appid. marshall takes the bytes already pushed into the base class buffer,
 * writes the header over its first ten bytes and copies the result out. unmarshall wraps received
 * bytes and reads the same three fields back in the same order. The ctid, uuid and device id stay
 * in memory with the packet, and marshall never writes them.
 */
package com.sankuai.xm.base.proto.protobase;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ProtoPacket extends ProtoPacketBase<ProtoHeaderV1> {
    /**
     * When a Robust patch supports one of the guarded methods below, the call goes to the patch
     * and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ProtoHeaderV1 mHeader;//报文头部
    public int mCtid;
    public long mUuid;
    public String mDeviceId;    // 设备id

    static {
        a.c(3680151968934889052L);
    }

    public ProtoPacket() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5616697)) {
            PatchProxy.accessDispatch(args, this, redirect, 5616697);
            return;
        }
        this.mHeader = new ProtoHeaderV1();
        this.mDeviceId = null;
    }

    /**
     * Only the uri is set here; the other header fields keep whatever ProtoHeaderV1 starts them
     * with.
     */
    public ProtoPacket(int uri) {
        Object[] args = {Integer.valueOf(uri)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4887748)) {
            PatchProxy.accessDispatch(args, this, redirect, 4887748);
            return;
        }
        this.mHeader = new ProtoHeaderV1();
        this.mDeviceId = null;
        this.mHeader.mUri = uri;
    }

    public ProtoPacket ctid(int ctid) {
        this.mCtid = ctid;
        return this;
    }

    public short getAppid() {
        return this.mHeader.mAppid;
    }

    public int getCtid() {
        return this.mCtid;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    @Override
    public ProtoHeaderV1 header() {
        return this.mHeader;
    }

    public int getUri() {
        return this.mHeader.mUri;
    }

    public long getUuid() {
        return this.mUuid;
    }

    /**
     * Copies only uuid and ctid from the given packet, not its header or device id, and a null
     * packet throws NullPointerException. It goes through setUuid and setCtid, so a patched
     * setUuid also applies here.
     */
    public ProtoPacket inheritTrace(ProtoPacket packet) {
        Object[] args = {packet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1667682)) {
            return (ProtoPacket) PatchProxy.accessDispatch(args, this, redirect, 1667682);
        }
        setUuid(packet.getUuid());
        setCtid(packet.getCtid());
        return this;
    }

    @Override // com.sankuai.xm.base.proto.protobase.ProtoPacketBase
    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8673184)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 8673184);
        }
        checkAndAdjustSize(0);
        // The position after all pushes is the total length, header included; for example, a
        // position of 16 gives mLen 16 and a 16-byte result.
        this.mHeader.mLen = this.mInBuffer.position();
        // Absolute puts leave the position unchanged and overwrite whatever sits at offsets 0 to
        // 9.
        this.mInBuffer.putInt(0, this.mHeader.mLen);
        this.mInBuffer.putInt(4, this.mHeader.mUri);
        this.mInBuffer.putShort(8, this.mHeader.mAppid);
        byte[] bytes = new byte[this.mHeader.mLen];
        ((Buffer) this.mInBuffer).position(0);
        this.mInBuffer.get(bytes);
        // The pushed buffer is dropped once copied, so the bytes pushed so far are not kept for
        // another marshall.
        this.mInBuffer = null;
        return bytes;
    }

    @Override // com.sankuai.xm.base.proto.protobase.ProtoPacketBase
    public void unmarshall(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6108620)) {
            PatchProxy.accessDispatch(args, this, redirect, 6108620);
            return;
        }
        // Reads back in marshall's order and widths: int length, int uri, then short appid. The
        // popped length is stored as given and is not checked against bytes.length.
        this.mOutBuffer = ByteBuffer.wrap(bytes);
        this.mHeader.mLen = popInt();
        this.mHeader.mUri = popInt();
        this.mHeader.mAppid = popShort();
    }

    public void setAppId(short appId) {
        this.mHeader.mAppid = appId;
    }

    public void setCtid(int ctid) {
        this.mCtid = ctid;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setUri(int uri) {
        this.mHeader.mUri = uri;
    }

    public void setUuid(long uuid) {
        Object[] args = {new Long(uuid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9424670)) {
            PatchProxy.accessDispatch(args, this, redirect, 9424670);
            return;
        }
        this.mUuid = uuid;
    }

    /**
     * Fluent form of setUuid that assigns the field directly instead of calling setUuid.
     */
    public ProtoPacket uuid(long uuid) {
        Object[] args = {new Long(uuid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9198993)) {
            return (ProtoPacket) PatchProxy.accessDispatch(args, this, redirect, 9198993);
        }
        this.mUuid = uuid;
        return this;
    }
}
