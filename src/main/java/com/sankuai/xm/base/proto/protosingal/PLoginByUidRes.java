/*
 * Decodes the server's reply to a login by uid. unmarshall hands the bytes to ProtoPacketV2 first.
 * It then pops the result code, uid, cookie, last device data, token and an optional channel map
 * in wire order, overwriting the defaults the constructor set. toString gives a one-line text form
 * of the scalar fields.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

import java.util.HashMap;
import java.util.Map;

public class PLoginByUidRes extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int resCode;
    public long uid;
    public String cookie;
    public String lastDeviceData;
    public String alToken;
    /**
     * Stays null unless the reply carries a map; its Short keys and Integer values match the
     * sample arguments given to popMap.
     */
    public HashMap<Short, Integer> channelMap;

    static {
        b.a("f0ce2917a5f92748b5f1df41a543a77e");
    }

    public PLoginByUidRes() {
        ChangeQuickRedirect changeQuickRedirect = PLoginByUidRes.changeQuickRedirect;
        // With a Robust patch installed the patched constructor runs instead, and the defaults
        // below are not assigned here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "226bdb451c256a7865c6f60762223d79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "226bdb451c256a7865c6f60762223d79");
        } else {
            this.resCode = 0;
            this.uid = 0L;
            this.cookie = null;
            this.lastDeviceData = null;
            this.alToken = null;
            this.channelMap = null;
        }
    }

    @Override
    public void unmarshall(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect = PLoginByUidRes.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "496aca920d8ccde08629dd06a7c3cc7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "496aca920d8ccde08629dd06a7c3cc7a");
            return;
        }
        // The base class gets the bytes before any pop. The pops below must keep this order,
        // because moving one would misread every field after it.
        super.unmarshall(bArr);
        this.resCode = popInt();
        this.uid = popInt64();
        this.cookie = popString16();
        this.lastDeviceData = popString16();
        this.alToken = popString16();
        // The (short) 0 and 0 arguments match channelMap's key and value types. A null result
        // leaves channelMap as it was, which is null after construction.
        Map popMap = popMap((short) 0, 0);
        if (popMap != null) {
            this.channelMap = (HashMap) popMap;
        }
    }

    @Override
    public String toString() {
        ChangeQuickRedirect changeQuickRedirect = PLoginByUidRes.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f8651bcc7f70627c3a541950c5a05d3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f8651bcc7f70627c3a541950c5a05d3");
        }
        // channelMap is not included in the text.
        return "PLoginByUidRes{resCode=" + this.resCode + ", uid=" + this.uid + ", cookie='" + this.cookie + "', lastDeviceData='" + this.lastDeviceData + "', alToken='" + this.alToken + "'}";
    }
}
