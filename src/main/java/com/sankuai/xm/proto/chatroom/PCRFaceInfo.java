/*
 * Describes a face (emoji) packet named by three strings: a category, a type and a name. marshall
 * sets URI 27525131 and pushes the strings. unmarshall gives the bytes to the base class and then
 * pops them in the same order straight into the fields. The constructor, marshall, unmarshall and
 * toString first consult PatchProxy and defer to the dispatched call when it is supported.
 */
package com.sankuai.xm.proto.chatroom;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 表情标识对象
 */
public class PCRFaceInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String category;//表情分类
    private String name;//表情名
    private String type;//表情类型

    public PCRFaceInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf235b478ec0ea98b9b1a9a8dee7312f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf235b478ec0ea98b9b1a9a8dee7312f", new Class[0], Void.TYPE);
        }
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7213359899148910ce3040af98ff9f98", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7213359899148910ce3040af98ff9f98", new Class[0], byte[].class);
        }
        // The wire order is category, type, name, which differs from the order the fields are
        // declared in; unmarshall and toString follow the same order, so a change here has to be
        // made in all three.
        setUri(27525131);
        pushString16(category);
        pushString16(type);
        pushString16(name);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "70647623182433efd542a4ebad52ac27", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "70647623182433efd542a4ebad52ac27", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class parses the input first; the three pops must stay in marshall's order, or
        // type and name would swap.
        super.unmarshall(data);
        this.category = popString16();
        this.type = popString16();
        this.name = popString16();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09e34db65a8b76026c7cb4803066142f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09e34db65a8b76026c7cb4803066142f", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PCRFaceInfo{");
        // Each value is wrapped in single quotes, e.g. PCRFaceInfo{category='a', type='b',
        // name='c'}; an unset field prints as 'null'.
        sb.append("category='").append(category).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
