/*
 * A plain holder for a confirm dialog: title, message, and cancel and OK button labels.
 */
package com.meituan.android.mtnb.system;

import com.meituan.robust.ChangeQuickRedirect;

public class ConfirmMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String message;
    public String cancelButton;
    public String okButton;
}
