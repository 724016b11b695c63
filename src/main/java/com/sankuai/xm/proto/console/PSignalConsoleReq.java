/*
 * Packs a command string and a String-to-String map of extra values into a packet and reads them
 * back. marshall sets URI 65547, pushes command with pushString16 and then extra with pushMap.
 * Both unmarshall overloads, one for a byte array and one for a ByteBuffer, let the superclass
 * take the input, then pop command and extra in that same order. The constructor, marshall, both
 * unmarshall overloads and toString first check PatchProxy and, when a redirect exists, go through
 * accessDispatch without running their own body.
 */
package com.sankuai.xm.proto.console;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * signal console request packet
 */
public class PSignalConsoleReq extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String command;
    /**
     * setExtra stores the reference it is given, so later changes to the caller's map are seen by
     * marshall.
     */
    private Map<String, String> extra;

    public PSignalConsoleReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39c2783d7ddf15f8bc0ab44ac796a765", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39c2783d7ddf15f8bc0ab44ac796a765", new Class[0], Void.TYPE);
        }
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd594cf992da6243430457ddf915d948", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd594cf992da6243430457ddf915d948", new Class[0], byte[].class);
        }
        setUri(65547);
        pushString16(command);
        // command must precede the map, because both unmarshall paths pop the string before the
        // map.
        pushMap(extra);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "6ae92f8b287beebdb3d7ee1bcbcf9e47", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "6ae92f8b287beebdb3d7ee1bcbcf9e47", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(data);
        command = popString16();
        // Assigns a freshly popped map, replacing any map set earlier; a caller still holding the
        // old reference does not see the decoded entries.
        extra = popMap(new String(), new String());
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(ByteBuffer byteBuffer) {
        if (PatchProxy.isSupport(new Object[]{byteBuffer}, this, changeQuickRedirect, false, "6099f55f8c776c8b62cb64c38e387bfb", 4611686018427387904L, new Class[]{ByteBuffer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{byteBuffer}, this, changeQuickRedirect, false, "6099f55f8c776c8b62cb64c38e387bfb", new Class[]{ByteBuffer.class}, Void.TYPE);
            return;
        }
        // Mirrors the byte-array overload line for line; a field added to the format needs the
        // same pop in both overloads.
        super.unmarshall(byteBuffer);
        command = popString16();
        extra = popMap(new String(), new String());
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ebf7228da261fa571fa06d144538c8d", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ebf7228da261fa571fa06d144538c8d", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PSignalConsoleReq{");
        sb.append("command=").append(command);
        sb.append("extra=").append(extra);
        sb.append('}');
        return sb.toString();
    }
}
