/*
 * Encodes and decodes the request that closes a user's other client sessions. marshall sets URI
 * 196716, pushes uid, device type and the close-devices value, and leaves the byte assembly to the
 * base class. unmarshall pops the same three fields in the same order, so one instance can make a
 * round trip. The matching reply uses URI 196717 in PCloseOtherClientsAck. toString gives a
 * one-line dump of the three fields for logs.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PCloseOtherClients extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 用户ID
     **/
    private long uid;
    /**
     * 设备类型
     **/
    private short deviceType;
    /**
     * 要关闭的设备
     **/
    private short closeDevices;

    /**
     * 构造函数
     */
    public PCloseOtherClients() {
    }

    /**
     * 打包
     */
    @Override
    public byte[] marshall() {
        // Every method here with a patch check returns the patched result when a Robust patch is
        // installed, and the original body does not run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19aea5d4b6e10047dbdcb4a619d8e6e3", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19aea5d4b6e10047dbdcb4a619d8e6e3");
        }
        // The URI is set before any field is pushed and before super.marshall() builds the final
        // bytes, so the packet goes out tagged as this request type.
        setUri(196716);
        // Push order must equal the pop order in unmarshall: 64-bit uid, then two 16-bit shorts.
        pushInt64(uid);
        pushShort(deviceType);
        pushShort(closeDevices);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "e3f2dd17f61529d0fcf82eb1b56197de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "e3f2dd17f61529d0fcf82eb1b56197de");
            return;
        }
        // Base decoding runs first so the pops read this body; they mirror marshall field for
        // field.
        super.unmarshall(body);
        uid = popInt64();
        deviceType = popShort();
        closeDevices = popShort();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a0ab916670cae9ea0084609a7aa85d1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a0ab916670cae9ea0084609a7aa85d1");
        }
        // The label text is fixed here and does not come from the class name.
        return "PDisconnect=" + '{' +
                "uid=" + uid +
                ", deviceType=" + deviceType +
                ", closeDevices=" + closeDevices +
                '}';
    }

    /**
     * 获取 [<b>用户ID</b>]
     *
     * @return uid
     */
    public long getUid() {
        return uid;
    }

    /**
     * 设置 [<b>用户ID</b>]
     *
     * @param uid 用户ID
     */
    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, "06ca6dbc41d157a2f7f51db091ce370a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, "06ca6dbc41d157a2f7f51db091ce370a");
            return;
        }
        this.uid = uid;
    }

    /**
     * 获取 [<b>设备类型</b>]
     *
     * @return deviceType
     */
    public short getDeviceType() {
        return deviceType;
    }

    /**
     * 设置 [<b>设备类型</b>]
     *
     * @param deviceType 设备类型
     */
    public void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 获取 [<b>要关闭的设备</b>]
     *
     * @return closeDevices
     */
    public short getCloseDevices() {
        return closeDevices;
    }

    /**
     * 设置 [<b>要关闭的设备</b>]
     *
     * @param closeDevices 要关闭的设备
     */
    public void setCloseDevices(short closeDevices) {
        this.closeDevices = closeDevices;
    }
}
