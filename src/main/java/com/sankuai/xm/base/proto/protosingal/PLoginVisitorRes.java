/*
 * Decodes the reply to a visitor login. The layout matches PLoginByUidRes except that xsid sits
 * where that class reads a cookie: result code, uid, xsid, last device data, token, then an
 * optional Short-to-Integer channel map.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

import java.util.HashMap;
import java.util.Map;

public class PLoginVisitorRes extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * There is no constructor, so fields start at Java defaults: 0 for the numbers and null for
     * the strings and channelMap.
     */
    public int rescode;
    public String alToken;
    public long uid;
    public String xsid;
    public String lastDeviceData;
    public HashMap<Short, Integer> channelMap;

    static {
        b.a("6d610b8c9c5257b82ae6a4eb33c678d9");
    }

    @Override
    public void unmarshall(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect = PLoginVisitorRes.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d0470078c3a6aa97eb75907a53dd4db8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d0470078c3a6aa97eb75907a53dd4db8");
            return;
        }
        super.unmarshall(bArr);
        this.rescode = popInt();
        this.uid = popInt64();
        this.xsid = popString16();
        this.lastDeviceData = popString16();
        // alToken is declared second but popped fifth, because the pop order follows the wire and
        // not the field order.
        this.alToken = popString16();
        Map popMap = popMap((short) 0, 0);
        // An absent map leaves channelMap null.
        if (popMap != null) {
            this.channelMap = (HashMap) popMap;
        }
    }

    @Override
    public String toString() {
        ChangeQuickRedirect changeQuickRedirect = PLoginVisitorRes.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a198323ebdc58546e3ad9dcfd211089", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a198323ebdc58546e3ad9dcfd211089");
        }
        // Only rescode, xsid and uid are printed.
        return "PLoginVisitorRes{rescode=" + this.rescode + ", xsid='" + this.xsid + "', uid=" + this.uid + '}';
    }
}
