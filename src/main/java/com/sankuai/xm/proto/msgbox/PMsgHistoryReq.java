/*
 * Describes a request for stored messages between a fromUid and a toUid, anchored at a timestamp
 * and narrowed by device type, status, order, an offset and a limit. marshall sets the request
 * URI, pushes three longs, three bytes and two ints into the ProtoPacket buffer, then lets the
 * base class produce the bytes. unmarshall hands a buffer to the base class and pops the same
 * kinds of values back into the fields. The three long setters, the constructor, both codec
 * methods and toString first consult PatchProxy and give way to its dispatch; the byte and int
 * setters always write directly.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Desc: 历史消息请求包
 */
@Deprecated
public class PMsgHistoryReq extends ProtoPacket {
    /**
     * Static PatchProxy hook used by all instances; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long fromUid;    //请求拉取的用户id
    private long toUid;    //请求拉取的目的id
    private long timestamp; //毫秒时间戳
    private byte deviceType;//设备类型
    private byte status;    //消息状态
    private byte order;  //排序方式
    private int offset;    // timestamp后偏移第几条消息
    private int limit;    //最多返回条数

    public PMsgHistoryReq() {
        // PatchProxy.isSupport decides per method key whether to route the call; for the
        // constructor the dispatch runs but construction continues either way, as no return
        // follows.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86d27204b33022988cd8ec6800256e93", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86d27204b33022988cd8ec6800256e93", new Class[0], Void.TYPE);
        }
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        // new Long boxes the primitive for the Object[] the dispatcher expects, paired with
        // Long.TYPE in the type array; on dispatch the return leaves fromUid unchanged.
        if (PatchProxy.isSupport(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "24dd11c6665d720be71f78d80918f64e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "24dd11c6665d720be71f78d80918f64e", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.fromUid = fromUid;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        // Same guard as setFromUid, keyed separately, so a dispatch can replace this setter on its
        // own.
        if (PatchProxy.isSupport(new Object[]{new Long(toUid)}, this, changeQuickRedirect, false, "a892a26c456b12147e1b8e9cd72963f8", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(toUid)}, this, changeQuickRedirect, false, "a892a26c456b12147e1b8e9cd72963f8", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.toUid = toUid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        // Guarded like the other long setters; a dispatch skips storing the timestamp.
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "eec930a35d7c34ac2c1222d9d16c2aca", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "eec930a35d7c34ac2c1222d9d16c2aca", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.timestamp = timestamp;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public byte getOrder() {
        return order;
    }

    public void setOrder(byte order) {
        this.order = order;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Stored with no range check, so a negative offset goes on the wire as given.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Also unchecked: a zero or negative limit is written exactly as set.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1444a16959d00228ffc8342444a82c51", 4611686018427387904L, new Class[0], byte[].class)) {
            // When a patch handles marshall its returned array is used as is and none of the
            // pushes below run.
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1444a16959d00228ffc8342444a82c51", new Class[0], byte[].class);
        }
        // Sets this packet's URI, which differs from the one PMsgHistoryRes sets, before the
        // fields so super.marshall includes it.
        setUri(13238282);
        // The three longs go first, from, to, then timestamp, and unmarshall pops them in that
        // same order; changing one side alone would misread every later field.
        this.pushInt64(fromUid);
        this.pushInt64(toUid);
        this.pushInt64(timestamp);
        this.pushByte(deviceType);
        this.pushByte(order);
        this.pushByte(status);
        // offset and limit close the packet as two ints, and unmarshall reads them last in the
        // same order.
        this.pushInt(offset);
        this.pushInt(limit);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "d699eb1563c248d269aa5d0372b2ce29", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, "d699eb1563c248d269aa5d0372b2ce29", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // super.unmarshall receives the buffer first so the pops below read from it.
        super.unmarshall(buffer);
        fromUid = popInt64();
        toUid = popInt64();
        timestamp = popInt64();
        deviceType = popByte();
        status = popByte();
        order = popByte();
        // The two int pops must follow the three byte pops, matching where marshall placed offset
        // and limit.
        offset = popInt();
        limit = popInt();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2dc21b61ad4d7ba35700a423e315d66", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2dc21b61ad4d7ba35700a423e315d66", new Class[0], String.class);
        }

        // Byte fields print as signed numbers, so a value built as (byte) 200 appears as -56.
        final StringBuilder sb = new StringBuilder("PMsgHistoryReq{");
        sb.append("fromUid=").append(fromUid);
        sb.append(", toUid=").append(toUid);
        sb.append(", timestamp=").append(timestamp);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", status=").append(status);
        sb.append(", order=").append(order);
        sb.append(", offset=").append(offset);
        sb.append(", limit=").append(limit);
        sb.append('}');
        return sb.toString();
    }
}
