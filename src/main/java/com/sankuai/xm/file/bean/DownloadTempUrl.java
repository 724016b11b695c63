/*
 * Holds one download URL read from a JSON object; it starts as an empty string until
 * deserializeJson fills it. Each method first asks a patch hook whether it takes over the call,
 * and runs its own body only when it does not.
 */
package com.sankuai.xm.file.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class DownloadTempUrl {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String downloadUrl;

    public DownloadTempUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If the hook handles construction, downloadUrl is left null rather than empty.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1c38fadeb3180ec1842e0f00a844b134", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1c38fadeb3180ec1842e0f00a844b134");
        } else {
            this.downloadUrl = "";
        }
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public DownloadTempUrl deserializeJson(JSONObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7f8d6c2c9d2a958f6959f5893bba3327", 4611686018427387904L)) {
            return (DownloadTempUrl) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7f8d6c2c9d2a958f6959f5893bba3327");
        } else if (json == null) {
            return null;
        } else {
            // optString yields an empty string when the key is absent, and the same instance is
            // returned with its field overwritten.
            this.downloadUrl = json.optString("downloadUrl");
            return this;
        }
    }
}
