/*
 * A plain holder for an alert's title, message and single button label.
 */
package com.meituan.android.mtnb.system;

import com.meituan.robust.ChangeQuickRedirect;

public class AlertMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String message;
    public String button;

}
