/*
 * Holds a location as a ProtoPacket: two int coordinates plus an address string. marshall sets uri
 * 27197469 and pushes latitude, longitude and name. unmarshall pops them back in that order after
 * handing the bytes to the base class. Each method first checks PatchProxy, and when a redirect is
 * set it forwards the call to PatchProxy.accessDispatch and skips its own body.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKFGPSInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PKFGPSInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90d3d5a98d4209834566962baf22ff01", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90d3d5a98d4209834566962baf22ff01", new Class[0], Void.TYPE);
        }
    }

    /**
     * The coordinates are plain ints, and no scaling is applied in either direction, so whatever
     * scale the sender used arrives unchanged.
     */
    public int latitude;  // 纬度
    public int longitude; // 经度
    public String name;   // 地址信息

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd858f34271cbf5ac7940dbf3558de9f", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd858f34271cbf5ac7940dbf3558de9f", new Class[0], byte[].class);
        }
        setUri(27197469);
        // Latitude is written before longitude, and unmarshall pops them in the same order.
        // Swapping the order on one side only would swap the two coordinates.
        pushInt(latitude);
        pushInt(longitude);
        pushString16(name);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2485c15ebfe09ee088eb2c9e676de8f4", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2485c15ebfe09ee088eb2c9e676de8f4", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(data);
        latitude = popInt();
        longitude = popInt();
        name = popString16();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ba1dfae23ed811370ee644dae742280", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ba1dfae23ed811370ee644dae742280", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PKFGPSInfo{");
        // Unlike size in PKFFileInfo, these int coordinates are wrapped in quotes, so a latitude
        // of 31 prints as latitude='31'.
        sb.append("latitude='").append(latitude).append('\'');
        sb.append(", longitude='").append(longitude).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
