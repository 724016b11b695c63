/*
 * Carries a load figure and a canLogin flag under its own packet URI. marshall pushes load then
 * canLogin before the base class produces the bytes. unmarshall pops them in that same order after
 * the base class has read its part. The constructor, marshall, unmarshall and toString each first
 * check PatchProxy for a registered replacement and run it instead.
 */
package com.sankuai.xm.proto.dxlvs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLvsPing extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and also reachable through the getters and setters. It defaults to false, and load
     * defaults to 0, because the constructor assigns nothing.
     */
    public boolean canLogin;
    public int load;

    public PLvsPing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "050cde78dac7ad597fd30b5bc12bf7e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "050cde78dac7ad597fd30b5bc12bf7e8", new Class[0], Void.TYPE);
        }
    }

    public int getLoad() {
        return this.load;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public boolean isCanLogin() {
        return this.canLogin;
    }

    public void setCanLogin(boolean canLogin) {
        this.canLogin = canLogin;
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3561df2b2967b369693bef09fdd44af", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3561df2b2967b369693bef09fdd44af", new Class[0], byte[].class);
        }
        setUri(131081);
        // The int goes before the boolean and unmarshall reads load first, so swapping these two
        // pushes without swapping the pops would make each side misread the other.
        pushInt(this.load);
        pushBool(this.canLogin);
        return super.marshall();
    }

    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "422075bb43a29ce7006d30fc2d19e77e", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "422075bb43a29ce7006d30fc2d19e77e", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(bs);
        this.load = popInt();
        this.canLogin = popBool();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8143390ade65eb3b6b4fe0f3035fb078", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8143390ade65eb3b6b4fe0f3035fb078", new Class[0], String.class);
        }
        // With load=5 and canLogin=true this yields PLvsPing={load=5, canLogin=true}.
        StringBuilder stringBuilder = new StringBuilder("PLvsPing={");
        stringBuilder.append("load=").append(this.load);
        stringBuilder.append(", canLogin=").append(this.canLogin);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
