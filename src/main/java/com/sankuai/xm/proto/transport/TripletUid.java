/*
 * Value packet bundling a 64-bit uid with a short appid and a short deviceType. It encodes them as
 * int64, short, short and decodes them in that order from either a byte array or a ByteBuffer.
 * equals and hashCode both use all three fields, so instances can act as keys in hash-based
 * collections. Like the other packets here, each method with a PatchProxy check runs a redirected
 * version when changeQuickRedirect supplies one.
 */
package com.sankuai.xm.proto.transport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.nio.ByteBuffer;

public class TripletUid extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    private short appid;
    private short deviceType;

    public TripletUid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c0ed95c49210796b3a431dd5c07bf35", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c0ed95c49210796b3a431dd5c07bf35", new Class[0], Void.TYPE);
        }
    }

    /**
     * When a redirect is active the field assignments below are skipped, leaving all three fields
     * at zero.
     */
    public TripletUid(long uid, short appid, short deviceType) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Short(appid), new Short(deviceType)}, this, changeQuickRedirect, false, "a9e9c85954f7eaa473f04ef56dccf77a", 4611686018427387904L, new Class[]{Long.TYPE, Short.TYPE, Short.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), new Short(appid), new Short(deviceType)}, this, changeQuickRedirect, false, "a9e9c85954f7eaa473f04ef56dccf77a", new Class[]{Long.TYPE, Short.TYPE, Short.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
            this.appid = appid;
            this.deviceType = deviceType;
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "5066d72938dd4d78fed421c6a4927202", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "5066d72938dd4d78fed421c6a4927202", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    /**
     * Overrides the base accessor, so equals, hashCode and any caller going through ProtoPacket
     * all read this class's appid.
     */
    @Override
    public short getAppid() {
        return appid;
    }

    public void setAppid(short appid) {
        this.appid = appid;
    }

    public short getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75fa77371f77386e1025bcc4eaca9fdb", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75fa77371f77386e1025bcc4eaca9fdb", new Class[0], byte[].class);
        }
        // No URI is set here, unlike the request packets in this package; the bytes hold only the
        // three fields behind whatever the base class adds. For example uid 5, appid 2, deviceType
        // 1 gives 8 + 2 + 2 = 12 field bytes.
        pushInt64(uid);
        pushShort(appid);
        pushShort(deviceType);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "6c9902be3209f7f42113c81128b6e0a6", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "6c9902be3209f7f42113c81128b6e0a6", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class parses the array first, then the fields are popped in the order marshall
        // pushed them.
        super.unmarshall(bytes);
        uid = popInt64();
        appid = popShort();
        deviceType = popShort();
    }

    @Override
    public void unmarshall(ByteBuffer byteBuffer) {
        if (PatchProxy.isSupport(new Object[]{byteBuffer}, this, changeQuickRedirect, false, "c8c6b29d6b5bea184fb3a4619b79a77b", 4611686018427387904L, new Class[]{ByteBuffer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{byteBuffer}, this, changeQuickRedirect, false, "c8c6b29d6b5bea184fb3a4619b79a77b", new Class[]{ByteBuffer.class}, Void.TYPE);
            return;
        }
        // Same decoding as the byte-array overload, but the base class reads from the buffer, so
        // both overloads must change together if the field layout changes.
        super.unmarshall(byteBuffer);
        uid = popInt64();
        appid = popShort();
        deviceType = popShort();
    }

    @Override
    public boolean equals(Object obj) {
        // Starts false, so null and any object that is not a TripletUid compare unequal.
        boolean isEqual = false;
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "8bc340928a4b531da49b7ce407cba32e", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            isEqual = ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "8bc340928a4b531da49b7ce407cba32e", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (obj instanceof TripletUid) {
            TripletUid tripletUid = (TripletUid) obj;
            // Equal only when uid, appid and deviceType all match, which keeps equals consistent
            // with hashCode below.
            if (uid == tripletUid.getUid() && appid == tripletUid.getAppid() && deviceType == tripletUid.getDeviceType()) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19047d383fbc87b0de177dd21a14b2c2", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19047d383fbc87b0de177dd21a14b2c2", new Class[0], Integer.TYPE)).intValue();
        }
        // Folds the fields in the 17-then-31 style, since 527 is 17 × 31, and folds uid by XORing
        // its high and low halves. For example deviceType 1, appid 2, uid 5: (528 × 31 + 2) × 31 +
        // 5 = 507475.
        return ((((getDeviceType() + 527) * 31) + getAppid()) * 31) + ((int) (getUid() ^ (getUid() >>> 32)));
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4fd52ab05d899564539aadc0acef338", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4fd52ab05d899564539aadc0acef338", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("TripletUid{");
        sb.append("uid=").append(uid);
        sb.append(", appid=").append(appid);
        sb.append(", deviceType=").append(deviceType);
        sb.append('}');

        return sb.toString();
    }
}
