/*
 * Assembles an ImageVerifyRequest from raw image bytes. The bytes are Base64-encoded into an
 * ImageBody, the int becomes the channel, and str and str2 become the project and group ids. The
 * current time in milliseconds becomes the trace id. A JSON extra carries str3 as businessID, plus
 * the scanner config's target and the scan box when they are present.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.edfu.cardscanner.netservice.entity.ImageBody;
import com.meituan.android.edfu.cardscanner.netservice.entity.ImageVerifyRequest;
import com.meituan.android.edfu.cardscanner.netservice.entity.MetaData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyRequestBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-507904782295921397L);
    }

    public static ImageVerifyRequest buildVerifyRequest(String str, String str2, byte[] bArr, int i, String str3, Rect rect) {
        Object[] objArr = {str, str2, bArr, new Integer(i), str3, rect};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6451329)) {
            return (ImageVerifyRequest) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6451329);
        }
        ImageBody imageBody = new ImageBody();
        try {
            // If encoding throws, the error is logged and the body is sent without content.
            imageBody.setContent(Base64.encodeToString(bArr, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageBody.setUrl("");
        ImageVerifyRequest imageVerifyRequest = new ImageVerifyRequest();
        // The channel is the decimal text of i, so 3 becomes "3".
        imageVerifyRequest.setChannel(String.valueOf(i));
        imageVerifyRequest.setProjectId(str);
        imageVerifyRequest.setGroupId(str2);
        // Because the trace id is the millisecond clock as text, two requests built in the same
        // millisecond share it.
        String valueOf = String.valueOf(System.currentTimeMillis());
        new MetaData().setBusinessID(str3);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("businessID", str3);
            String target = CardScanner.getInstance().getConfig().getTarget();
            // The target key is added only when CardScanner's config holds a non-empty value.
            if (!TextUtils.isEmpty(target)) {
                jSONObject.put("target", target);
            }
            if (rect != null) {
                jSONObject.put("scanBox", buildScanBox(rect));
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        imageVerifyRequest.setTraceId(valueOf);
        imageVerifyRequest.setImage(imageBody);
        imageVerifyRequest.setExtra(jSONObject.toString());
        return imageVerifyRequest;
    }

    /**
     * Lists the rectangle's four corners as x,y pairs clockwise from top-left: left,top;
     * right,top; right,bottom; left,bottom. For Rect(10, 20, 110, 220) the result is
     * "10,20,110,20,110,220,10,220".
     */
    private static String buildScanBox(Rect rect) {
        Object[] objArr = {rect};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8626520)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8626520);
        }
        int i = rect.left;
        int i2 = rect.top;
        int i3 = rect.right;
        int i4 = rect.bottom;
        return String.format("%d,%d,%d,%d,%d,%d,%d,%d", Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i), Integer.valueOf(i4));
    }
}
