/*
 * Wraps one opaque byte array as a ProtoPacket. marshall sets a fixed URI, pushes data as a single
 * bytes field and returns the result of super.marshall(). unmarshall reads that single field back
 * after super.unmarshall(buffer). Every method defers to PatchProxy first when it reports support.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PIMGeneralInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public byte[] data;

    public PIMGeneralInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce587e412d70d53d16bb4bd8f9192e78", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce587e412d70d53d16bb4bd8f9192e78", new Class[0], Void.TYPE);
        }
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "589a0af1164a6a39f8c585ab65a06dfc", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "589a0af1164a6a39f8c585ab65a06dfc", new Class[0], byte[].class);
        }
        setUri(26279974);
        // data is the only payload field, so the layout after the URI is whatever pushBytes writes
        // for it, and popBytes in unmarshall must read it back the same way.
        pushBytes(this.data);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "0e2cc268fd1aba91a5e18a60032678e1", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, "0e2cc268fd1aba91a5e18a60032678e1", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(buffer);
        this.data = popBytes();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "823e172b7096c4ddc1cfd5d5733fc3bd", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "823e172b7096c4ddc1cfd5d5733fc3bd", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PIMGeneralInfo{");
        // Arrays.toString prints the bytes as signed decimals: {1, -2} becomes data='[1, -2]', and
        // a null array becomes data='null'.
        sb.append("data='").append(Arrays.toString(this.data)).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
