/*
 * Holds the settings for one upload, which FileUpload.UploadRequestBuilder fills in and passes to
 * BigFileUploader.
 */
package com.sankuai.merchant.platform.fast.media.bigfile;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.LinkedHashMap;
import java.util.Map;

public class UploadRequest<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String fileName = "";
    public String category = "";
    public String bizType = "";
    /**
     * The map starts empty rather than null, and LinkedHashMap keeps parameters in insertion
     * order.
     */
    public Map<String, String> params = new LinkedHashMap();
    public Class<T> responseClass = null;

    static {
        com.meituan.android.paladin.b.a("633e298132f7f05c4cf94fe4877ca069");
    }
}
