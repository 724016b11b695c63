/*
 * Serializes and parses an emotion message body of three strings: category, type and name.
 * marshall sets a fixed URI and pushes them with pushString16 in that order; unmarshall gives the
 * bytes to ProtoPacket and pops three string16 values in the same order, so swapping two lines on
 * one side swaps those fields after a round trip. The constructor and each method first check
 * PatchProxy and run the dispatched version instead when it answers true.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKFEmotionInfo extends ProtoPacket {
    /**
     * Static and shared by all instances; handed to every PatchProxy.isSupport and accessDispatch
     * call in the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String category;//表情分类
    public String type;//类型
    public String name;//名称

    public PKFEmotionInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "485649eeec6fc7ccbf02f2e93fcdddc0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "485649eeec6fc7ccbf02f2e93fcdddc0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3262492512bdd047f75065dc49ab7199", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3262492512bdd047f75065dc49ab7199", new Class[0], byte[].class);
        }
        setUri(27197471);
        pushString16(category);
        pushString16(type);
        pushString16(name);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "f06884b38d3e9cf08e0e4fdae6f8fb60", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "f06884b38d3e9cf08e0e4fdae6f8fb60", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The three pops read from the bytes passed to super.unmarshall here.
        super.unmarshall(data);
        category = popString16();//表情分类
        type = popString16();//类型
        name = popString16();//名称
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0184dcf160f1ac5ee4ae38992d676dfc", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0184dcf160f1ac5ee4ae38992d676dfc", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PKFEmotionInfo{");
        // A null field appears as 'null', since StringBuilder.append writes the text null for a
        // null String.
        sb.append("category='").append(category).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
