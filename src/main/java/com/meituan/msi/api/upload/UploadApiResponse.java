/*
 * Holds an upload's outcome in two public fields: the response body as a string and a status code
 * that defaults to zero.
 */
package com.meituan.msi.api.upload;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class UploadApiResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String data;
    public int statusCode;

    static {
        b.a("985b8eff9a7fa03b8da82a5941f1978d");
    }
}
