/*
 * A mutable public holder for one response: an int status, a message string and an untyped data
 * payload.
 */
package com.meituan.android.mtnb;

import com.meituan.robust.ChangeQuickRedirect;

public class CommonResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int status;
    public String message;
    public Object data;

    public CommonResponse() {
    }
}
