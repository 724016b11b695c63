package com.sankuai.xm.proto.pub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PPubLinkInfo extends ProtoPacket {
    /**
     * Every method checks this. When PatchProxy.isSupport accepts, accessDispatch handles the call
     * and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String content;
    public String image;
    public String link;
    public String title;

    public PPubLinkInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9397625c85b195335e3dcb0348403657", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9397625c85b195335e3dcb0348403657", new Class[0], Void.TYPE);
        }
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "072816c5d0eb734b28765ec8812de974", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "072816c5d0eb734b28765ec8812de974", new Class[0], byte[].class);
        }
        // The wire order is title, image, content, link, which is not the declaration order.
        // unmarshall pops in this same order, so reordering only one of the two lists would put
        // each string into the wrong field.
        setUri(ProtoPubIds.URI_PUB_LINK_INFO);
        pushString16(this.title);
        pushString16(this.image);
        pushString16(this.content);
        pushString16(this.link);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "af56f78eb4a217ac6fb68133e59d7b79", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, "af56f78eb4a217ac6fb68133e59d7b79", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // These pops mirror marshall: title, image, content, link.
        super.unmarshall(buffer);
        this.title = popString16();
        this.image = popString16();
        this.content = popString16();
        this.link = popString16();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0c5e59df4e67595ed5d3fc6a4478aa3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0c5e59df4e67595ed5d3fc6a4478aa3", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PPubLinkInfo{");
        // Fields are printed in wire order rather than in declaration order.
        sb.append("title='").append(this.title).append('\'');
        sb.append(", image='").append(this.image).append('\'');
        sb.append(", content='").append(this.content).append('\'');
        sb.append(", link='").append(this.link).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
