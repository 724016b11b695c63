/*
 * Turns a RequestData2 into a compressed JSON body. After BytesUtils.prepare runs on the request,
 * its token, headers, name and url are written under the keys m, h, u and i, and the JSON text is
 * encoded to bytes and passed to Compressor.compress. A null request yields an empty array, and
 * any failure is rethrown as the shared Compressor.serializeError.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class JsonRequestSerializer implements RequestSerializer {

    static {
        com.meituan.android.paladin.a.c(-457937040277013672L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The boolean argument is boxed as a Byte of 1 or 0 for the redirect check; the body below
     * does not read it.
     */
    @Override
    public byte[] serialize(RequestData2 requestData2, boolean z) throws Exception {
        Object[] objArr = {requestData2, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5334691)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5334691);
        } else if (requestData2 == null) {
            return new byte[0];
        } else {
            try {
                BytesUtils.prepare(requestData2);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("m", requestData2.token);
                Object obj = requestData2.headers;
                // Missing headers become an empty object, so h still appears in the output as {}.
                if (obj == null) {
                    obj = new JSONObject();
                }
                jsonObject.put("h", obj);
                jsonObject.put("u", requestData2.name);
                jsonObject.put("i", requestData2.url);
                // getBytes with no argument uses the platform default charset.
                return Compressor.compress(jsonObject.toString().getBytes());
            } catch (Exception e) {
                throw Compressor.serializeError;
            }
        }
    }

    @Override
    public ByteResult getBodyFactory() {
        return BytesUtils.bodyFactory;
    }
}
