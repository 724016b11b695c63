/*
 * Builds and parses a data-transfer request packet holding a target user id, a message id, a
 * service type, an expire value, a device byte and a raw payload. marshall sets the uri and pushes
 * these fields into the ProtoPacket buffer, and unmarshall pops them back in the same order. Some
 * methods first ask PatchProxy.isSupport whether to redirect the call; when it says yes,
 * PatchProxy.accessDispatch runs in place of the method's own body. A main method round-trips a
 * random payload through both directions.
 */
package com.sankuai.xm.proto.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Random;

public class PDataTransferReq extends ProtoPacket {
    /**
     * Static hook passed to every PatchProxy check; the guarded methods run their own code
     * whenever isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long toUid;
    private long messageId;
    private int svcType;
    private int expire;
    /**
     * Stored by reference as given to setData, and written last in marshall and read last in
     * unmarshall.
     */
    private byte data[];
    private byte device;

    public PDataTransferReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f01693ccea21453e491e89be1d0ae0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f01693ccea21453e491e89be1d0ae0a", new Class[0], Void.TYPE);
        }
    }

    public long getToUid() {
        return this.toUid;
    }

    public void setToUid(long toUid) {
        // When the call is dispatched, this method leaves toUid unchanged; only the else branch
        // assigns it.
        if (PatchProxy.isSupport(new Object[]{new Long(toUid)}, this, changeQuickRedirect, false, "b9276f678b949456afc529a61e6e60eb", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(toUid)}, this, changeQuickRedirect, false, "b9276f678b949456afc529a61e6e60eb", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.toUid = toUid;
        }
    }

    public byte getDevice() {
        return this.device;
    }

    public void setDevice(byte device) {
        this.device = device;
    }

    public int getSvcType() {
        return this.svcType;
    }

    public void setSvcType(int svcType) {
        this.svcType = svcType;
    }

    public int getExpire() {
        return this.expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getMessageId() {
        return this.messageId;
    }

    public void setMessageId(long messageId) {
        if (PatchProxy.isSupport(new Object[]{new Long(messageId)}, this, changeQuickRedirect, false, "4280bb60c2267d5239ee5e5dbd1a7185", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(messageId)}, this, changeQuickRedirect, false, "4280bb60c2267d5239ee5e5dbd1a7185", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.messageId = messageId;
        }
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        // A dispatched call returns its result directly, skipping the uri and every push below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d48288f8689428f38885af567319ef4e", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d48288f8689428f38885af567319ef4e", new Class[0], byte[].class);
        }
        // The uri is set on each marshall call, so a packet built with the no-argument constructor
        // still gets its type tag before serialising.
        setUri(72155236);
        // Push order (two int64 values, two ints, one byte, then the byte array) must match the
        // pop order in unmarshall; changing one side alone shifts every later field.
        pushInt64(this.toUid);
        pushInt64(this.messageId);
        pushInt(this.svcType);
        pushInt(this.expire);
        pushByte(this.device);
        pushBytes(this.data);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "f5c3168c47aeade06785c45b72244ebc", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "f5c3168c47aeade06785c45b72244ebc", new Class[]{byte[].class}, Void.TYPE);
            // The early return keeps a dispatched call from also parsing the bytes below.
            return;
        }
        // The base unmarshall is called before any pop, and the pops then read fields in the order
        // marshall pushed them.
        super.unmarshall(bytes);
        this.toUid = popInt64();
        this.messageId = popInt64();
        this.svcType = popInt();
        this.expire = popInt();
        this.device = popByte();
        this.data = popBytes();
    }

    public static void main(String[] args) {
        if (PatchProxy.isSupport(new Object[]{args}, null, changeQuickRedirect, true, "a9a20c40d15b4dc10915efaff564ea48", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{args}, null, changeQuickRedirect, true, "a9a20c40d15b4dc10915efaff564ea48", new Class[]{String[].class}, Void.TYPE);
            return;
        }
        // The payload is 128 random bytes; only toUid (11111111) and appId (1) are set, so
        // messageId, svcType, expire and device stay 0.
        byte[] temp = new byte[128];
        Random rand = new Random();
        rand.nextBytes(temp);
        String src = new String(temp);
        PDataTransferReq packet = new PDataTransferReq();
        packet.setToUid(11111111L);
        packet.setAppId((short) 1);
        packet.setData(temp);
        byte[] dst = packet.marshall();
        PDataTransferReq packetUnmarshal = new PDataTransferReq();
        // A fresh instance parses the marshalled bytes, then the printed toUid, appid and the
        // string-equality result show whether the fields survived.
        packetUnmarshal.unmarshall(dst);
        System.out.println(packetUnmarshal.getToUid());
        System.out.println(packetUnmarshal.getAppid());
        byte[] data = packetUnmarshal.getData();
        String dataResult = new String(data);
        System.out.println(src.equals(dataResult));
    }
}
