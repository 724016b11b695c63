/*
 * Turns a DistributionRequest into a SecureProtocolData packet marked as a distribution request,
 * with the request's fields written as a compact JSON string.
 */
package com.dianping.nvnetwork.tnold.secure;

import com.dianping.nvnetwork.tunnel.Encrypt.SecureProtocolData;
import com.dianping.nvnetwork.tunnel.protocol.SecureProtocol;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionRequestEncoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("0775f518519e2ff879092fc0ebbad214");
    }

    public static SecureProtocolData encode(DistributionRequest request) throws JSONException {
        Object[] args = {request};
        ChangeQuickRedirect redirect = DistributionRequestEncoder.changeQuickRedirect;
        // Hot-patch hook: delegate to a patched implementation when one is installed
        if (PatchProxy.isSupport(args, null, redirect, true, "79b9b63b56ad5364b5141cef3d181a9e",
                4611686018427387904L)) {
            return (SecureProtocolData) PatchProxy.accessDispatch(args, null, redirect, true,
                    "79b9b63b56ad5364b5141cef3d181a9e");
        }
        SecureProtocolData data = new SecureProtocolData();
        data.flag = SecureProtocol.DataPacketType.DISTRIBUTION_REQUEST.getType();
        JSONObject json = new JSONObject();
        // A null request still yields a packet with its type flag set, but this method never
        // assigns securePayload for it.
        if (request == null) {
            return data;
        }
        // Single-letter keys keep the payload short; for example, id 7, version "1.0" and user
        // "42" give the keys i=7, v="1.0", p=1 and u="42".
        json.put("i", request.requestId);
        json.put("v", request.version);
        // The p value is always the constant 1, not taken from the request.
        json.put("p", 1);
        json.put("u", request.userId);
        data.securePayload = json.toString();
        return data;
    }
}
