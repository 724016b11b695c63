/*
 * Wraps a single server-time value in a protocol packet. marshall sets the uri and pushes
 * serverTime as the only body field, then ProtoPacket.marshall produces the bytes. unmarshall
 * passes the bytes to ProtoPacket.unmarshall and pops that one long back. The setter, the
 * constructor and the overrides each first ask PatchProxy whether changeQuickRedirect should run
 * them instead.
 */
package com.sankuai.xm.proto.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLoginDetectClient extends ProtoPacket {
    /**
     * Static hook shared by every instance. Each guarded method runs its own body only when
     * PatchProxy.isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored and sent as it is. Nothing here converts it or checks its unit or range, and it stays
     * 0 until set or decoded.
     */
    private long serverTime;

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
    // If PatchProxy supports this call, the method returns before assigning, so serverTime changes
    // only through the dispatched code.
    if (PatchProxy.isSupport(new Object[]{new Long(serverTime)}, this, changeQuickRedirect, false, "3e5b8ddec8cc2b823af43f640d41af44", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(serverTime)}, this, changeQuickRedirect, false, "3e5b8ddec8cc2b823af43f640d41af44", new Class[]{long.class}, Void.TYPE);
      return;
    }
        this.serverTime = serverTime;
    }

    public PLoginDetectClient() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a0d8e386cde31a5929fa44e1c29338c", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a0d8e386cde31a5929fa44e1c29338c", new Class[0], Void.TYPE);
      return;
    }
    }

    @Override
    public byte[] marshall() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69c9789bdf8fc2c36328dc9c5b920df1", 4611686018427387904L, new Class[0], byte[].class)) {
      return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69c9789bdf8fc2c36328dc9c5b920df1", new Class[0], byte[].class);
    }
        setUri(196621);
        // serverTime is the whole body, pushed as one 64-bit value after the uri is set.
        pushInt64(serverTime);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bts) {
    if (PatchProxy.isSupport(new Object[]{bts}, this, changeQuickRedirect, false, "7821b6bfa614f453a64df1d9ac506062", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{bts}, this, changeQuickRedirect, false, "7821b6bfa614f453a64df1d9ac506062", new Class[]{byte[].class}, Void.TYPE);
      return;
    }
        super.unmarshall(bts);
        // Pops the single long written by marshall, and only after super.unmarshall has taken bts,
        // since popInt64 reads no argument.
        serverTime = popInt64();
    }

    @Override
    public String toString() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1c9e38776d6245ac4af979befcb115b", 4611686018427387904L, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1c9e38776d6245ac4af979befcb115b", new Class[0], String.class);
    }
        StringBuilder strBuilder = new StringBuilder();
        // The log label is PDetectClient rather than the class name, so log searches must use that
        // text.
        strBuilder.append("PDetectClient{");
        strBuilder.append("serverTime=").append(serverTime);
        strBuilder.append("}");
        return strBuilder.toString();
    }
}
