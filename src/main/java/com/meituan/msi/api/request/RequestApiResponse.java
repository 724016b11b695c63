/*
 * Gathers a request's result into public fields that other code fills and reads directly, with no
 * methods; the header map, cookie array and profiles stay null until set.
 */
package com.meituan.msi.api.request;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

@MsiSupport
public class RequestApiResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, String> header;
    public Object data;
    public int statusCode;
    public MTSharkProfile _mt;
    public ProfileInfo profile;
    public String[] cookies;

    static {
        b.a("df7fc37ea9f8d575f6b4748c829a86ec");
    }
}
