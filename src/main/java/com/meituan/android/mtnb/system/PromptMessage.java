/*
 * A plain holder for a prompt: title, message, input placeholder text, and OK and cancel button
 * labels.
 */
package com.meituan.android.mtnb.system;

import com.meituan.robust.ChangeQuickRedirect;

public class PromptMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String message;
    public String placeHolder;
    public String okButton;
    public String cancelButton;

}
