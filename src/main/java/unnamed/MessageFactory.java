/*
 * Two static factories map an integer type code to a concrete class. createEncoder gives
 * CompressedStringDecoder for 1 or 2, HpackDecoder for 3, 4 or 104, and BodyParser for any other
 * code. createProtocolMessage gives ByteTransformer for 2, 4 or 5 and LengthTracker otherwise.
 * Each one first offers the call to PatchProxy and returns that result if it is taken.
 */
package unnamed;

import com.dianping.nvnetwork.tnold.zip.hpack.HpackDecoder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8080891776595030963L);
    }

    public static DataEncoder createEncoder(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6685182)) {
            return (DataEncoder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6685182);
        } else if (i == 1 || i == 2) {
            return new CompressedStringDecoder();
        } else {
            // For example, 104 yields HpackDecoder, while 0 or -1 falls through to BodyParser.
            return (i == 3 || i == 4 || i == 104) ? new HpackDecoder() : new BodyParser();
        }
    }

    public static ProtocolMessage createProtocolMessage(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8030342)) {
            return (ProtocolMessage) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8030342);
        } else if (i == 2 || i == 4 || i == 5) {
            return new ByteTransformer();
        } else {
            return new LengthTracker();
        }
    }
}
