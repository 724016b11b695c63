/*
 * Represents a packet with no payload of its own, identified only by URI_DXLVS_PLVS_CHECKER_PONG.
 * marshall sets that URI and hands off to the base class. unmarshall runs only the base parsing,
 * and toString prints an empty brace pair. As in the other packets here, each method first lets
 * PatchProxy divert the call to a patch.
 */
package com.sankuai.xm.proto.dxlvs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.nio.ByteBuffer;

public class PLvsCheckerPong extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PLvsCheckerPong() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d41ab58e7c663c9e6e3723f589e53bbf", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d41ab58e7c663c9e6e3723f589e53bbf", new Class[0], void.class);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5540b56fd8f8ae260ba50219ae7b4594", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5540b56fd8f8ae260ba50219ae7b4594", new Class[0], byte[].class);
        }
        // Nothing is pushed, so the marshalled bytes hold only what the base class writes for this
        // URI.
        setUri(DxlvsUris.URI_DXLVS_PLVS_CHECKER_PONG);
        return super.marshall();
    }

    @Override
    public void unmarshall(ByteBuffer bb) {
        if (PatchProxy.isSupport(new Object[]{bb}, this, changeQuickRedirect, false, "0799f0c3369cd80a6aa4f8942bc119aa", 4611686018427387904L, new Class[]{ByteBuffer.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bb}, this, changeQuickRedirect, false, "0799f0c3369cd80a6aa4f8942bc119aa", new Class[]{ByteBuffer.class}, void.class);
        } else {
            super.unmarshall(bb);
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bc7595e3807e74c1f56f306a520787f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bc7595e3807e74c1f56f306a520787f", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PLvsCheckerPong={");
        sb.append('}');
        return sb.toString();
    }
}
