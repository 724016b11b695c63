package com.sankuai.xm.proto.pub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Packet sent under ProtoPubIds.URI_PUB_MULTI_LINK_INFO. Its fields are public, so callers set num and content directly
 * before calling marshall.
 */
public class PPubMultiLinkInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public short num;          // 多链接收到的key个数
    public String content;

    public PPubMultiLinkInfo() {
        // When a patch is installed, the call is forwarded to it. The constructor has no body of
        // its own either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66a129957397ef289f42afa1268203d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66a129957397ef289f42afa1268203d5", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "db3d55385a4bdbd99e3b28bd0aa909c1", 4611686018427387904L, new Class[]{}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "db3d55385a4bdbd99e3b28bd0aa909c1", new Class[]{}, byte[].class);
        }
        // The uri is set before any field is pushed. num, then content, is the wire order that
        // unmarshall reads back.
        setUri(ProtoPubIds.URI_PUB_MULTI_LINK_INFO);
        pushShort(num);
        pushString16(content);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buf) {
        if (PatchProxy.isSupport(new Object[]{buf}, this, changeQuickRedirect, false, "7c956e5f34deafd47aece129ea95e254", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buf}, this, changeQuickRedirect, false, "7c956e5f34deafd47aece129ea95e254", new Class[]{byte[].class}, Void.TYPE);
            return;
        }

        super.unmarshall(buf);
        // Pops must follow the push order exactly: the short first, then the string.
        num = popShort();
        content = popString16();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "83e919359b8906e91c6843981e1d5a65", 4611686018427387904L, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "83e919359b8906e91c6843981e1d5a65", new Class[]{}, String.class);
        }
        final StringBuilder sb = new StringBuilder("PPubMultiLinkInfo{");
        sb.append("num=").append(num);
        // content is logged under the label "links", so log searches must use that name.
        sb.append(", links=").append(content);
        sb.append('}');
        return sb.toString();
    }
}
