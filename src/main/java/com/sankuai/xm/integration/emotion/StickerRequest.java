/*
 * Builds an authenticated request naming one sticker by its package id and sticker id, both stored
 * at construction and sent as top-level fields of the JSON parameters.
 */
package com.sankuai.xm.integration.emotion;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantAuthRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerRequest extends ElephantAuthRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7023178384978048165L);
    }

    /**
     * Both ids are kept as given, with no null or empty check.
     */
    public String mPackageId;
    public String mStickerId;

    public StickerRequest(String url, String packageId, String stickerId) {
        super(url, null);
        if(PatchProxy.isSupport(new Object[]{url, packageId, stickerId}, this, changeQuickRedirect, 6147972)){
            PatchProxy.accessDispatch(new Object[]{url, packageId, stickerId}, this, changeQuickRedirect, 6147972);
            return;
        }
        this.mPackageId = packageId;
        this.mStickerId = stickerId;
    }

    @Override
    public JSONObject parseParams() throws JSONException {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7625662)){
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7625662);
        }
        JSONObject object = new JSONObject();
        JSONObject subObject = new JSONObject();
        // org.json's put drops the key when the value is null, so a missing id is left out, e.g.
        // packageId "p" with a null stickerId gives {"packageId":"p"}.
        object.put("packageId", mPackageId);
        object.put("stickerId", mStickerId);
        return object;
    }
}
