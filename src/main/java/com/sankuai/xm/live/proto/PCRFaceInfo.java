/*
 * Carries three strings, category, type and name, as one packet under ProtoCRIds.URI_CR_MSG_FACE.
 * marshall pushes them as String16 values and returns the base class encoding. unmarshall feeds
 * the bytes to the base class and pops the same three strings back. The wire order is category,
 * type, name, which differs from the order the fields are declared in. Both methods follow that
 * push order, not the field list.
 */
package com.sankuai.xm.live.proto;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PCRFaceInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String category;
    public String name;
    public String type;

    static {
        a.c(5289070082602106512L);
    }

    @Override
    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13816781)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 13816781);
        }
        setUri(27525131);
        // The push order category, type, name must match the pop order in unmarshall. Swapping two
        // lines on one side only would, for example, read the type value into category.
        pushString16(this.category);
        pushString16(this.type);
        pushString16(this.name);
        return super.marshall();
    }

    public String getCategory() {
        return this.category;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 14189849) ? (String) PatchProxy.accessDispatch(args, this, redirect, 14189849) : "PCRFaceInfo{category='" + this.category + "', type='" + this.type + "', name='" + this.name + "'}";
    }

    @Override
    public void unmarshall(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7897201)) {
            PatchProxy.accessDispatch(args, this, redirect, 7897201);
            return;
        }
        super.unmarshall(bytes);
        // Popped in exactly the order marshall pushed them: category, then type, then name.
        this.category = popString16();
        this.type = popString16();
        this.name = popString16();
    }
}
