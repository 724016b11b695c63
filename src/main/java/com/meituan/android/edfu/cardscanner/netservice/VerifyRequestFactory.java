/*
 * Assembles an ImageVerifyRequest from the caller's ids, channel and raw image bytes. The image is
 * Base64-encoded without line breaks into an ImageBody with an empty URL. The channel is stored as
 * its decimal string and the trace id is the current time in milliseconds. An extra JSON string
 * carries the business id and, when it is set, the scanner config's target.
 */
package com.meituan.android.edfu.cardscanner.netservice;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.edfu.cardscanner.netservice.entity.ImageBody;
import com.meituan.android.edfu.cardscanner.netservice.entity.ImageVerifyRequest;
import com.meituan.android.edfu.cardscanner.netservice.entity.MetaData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CardScanner;

public class VerifyRequestFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("82ef0a0229c08c4b7a1c8548b6470140");
    }

    /**
     * Builds the verify request. Only the encoding and JSON steps swallow their errors; any other
     * exception from the scanner config lookup propagates to the caller.
     */
    public static ImageVerifyRequest createRequest(String projectId, String groupId, byte[] imageBytes, int channel, String businessId) {
        Object[] args = {projectId, groupId, imageBytes, new Integer(channel), businessId};
        ChangeQuickRedirect redirect = VerifyRequestFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ef9dd8e72147868ec0589de20a298ac5",
                4611686018427387904L)) {
            return (ImageVerifyRequest) PatchProxy.accessDispatch(args, null, redirect, true,
                    "ef9dd8e72147868ec0589de20a298ac5");
        }
        ImageBody imageBody = new ImageBody();
        try {
            // NO_WRAP yields one line with no newline characters; for example 3 bytes become 4
            // characters and 4 bytes become 8 with padding.
            imageBody.setContent(Base64.encodeToString(imageBytes, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageBody.setUrl("");
        ImageVerifyRequest request = new ImageVerifyRequest();
        // For example, channel 2 is sent as the string "2".
        request.setChannel(String.valueOf(channel));
        request.setProjectId(projectId);
        request.setGroupId(groupId);

        // Two requests built within the same millisecond get the same trace id.
        String traceId = String.valueOf(System.currentTimeMillis());
        new MetaData().setBusinessID(businessId);
        JSONObject timeConsuming = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null businessId leaves
            // "businessID" out of extra.
            timeConsuming.put("businessID", businessId);
            String target = CardScanner.getInstance().getConfig().getTarget();
            // A null or empty target omits the key; for example businessId "b1" with target ""
            // gives {"businessID":"b1"}.
            if (!TextUtils.isEmpty(target)) {
                timeConsuming.put("target", target);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request.setTraceId(traceId);
        request.setImage(imageBody);
        // The JSON goes in as a string, not a nested object, so the server receives it as escaped
        // text.
        request.setExtra(timeConsuming.toString());
        return request;
    }
}
