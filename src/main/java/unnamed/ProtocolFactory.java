/*
 * Maps an integer protocol code to a new frame handler or request serializer, creating a fresh
 * instance on each call unless PatchProxy supplies one. Unknown codes fall back to a default type
 * instead of failing.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProtocolFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.mark(-3297935619712634783L);
    }

    public static FrameHandler createFrame(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ProtocolFactory.changeQuickRedirect;
        // Codes 2, 4 and 5 give SpdyFrameHandler; every other code, including 1 and 3, gives
        // BytesExtractor.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3483427) ? (FrameHandler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3483427) : i != 2 ? i != 4 ? i != 5 ? new BytesExtractor() : new SpdyFrameHandler() : new SpdyFrameHandler() : new SpdyFrameHandler();
    }

    public static RequestSerializer createCodec(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ProtocolFactory.changeQuickRedirect;
        // Codes 1 and 2 give JsonRequestSerializer, codes 3, 4 and 104 give
        // HpackRequestSerializer, and any other code gives JsonRequestEncoder.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12044785) ? (RequestSerializer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12044785) : i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 104 ? new JsonRequestEncoder() : new com.dianping.nvnetwork.tnold.zip.hpack.HpackRequestSerializer() : new com.dianping.nvnetwork.tnold.zip.hpack.HpackRequestSerializer() : new com.dianping.nvnetwork.tnold.zip.hpack.HpackRequestSerializer() : new JsonRequestSerializer() : new JsonRequestSerializer();
    }
}
