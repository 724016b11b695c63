/*
 * A subclass of SetTitleCommand that adds only a static patch redirect field.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.robust.ChangeQuickRedirect;

public class SetHtmlTitleCommad extends SetTitleCommand {
    public static ChangeQuickRedirect changeQuickRedirect;
}
