/*
 * Editor-action listener that passes each action to BasicInputText.handleEditorAction and returns
 * its result, which tells the TextView whether the action was consumed. When a Robust patch is
 * present, the patch supplies that boolean instead.
 */
package com.meituan.epassport.base.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BasicInputText inputText;

    public EditorActionListener(BasicInputText basicInputText) {
        this.inputText = basicInputText;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // actionId is boxed because PatchProxy takes its arguments as an Object array. A patched
        // result comes back as a Boolean and is unboxed.
        Object[] os = {textView, new Integer(actionId), keyEvent};
        ChangeQuickRedirect changeQuickRedirect = EditorActionListener.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "70d1327a4699ddf896fe9d46e90e385c",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "70d1327a4699ddf896fe9d46e90e385c")).booleanValue();
        }
        return this.inputText.handleEditorAction(textView, actionId, keyEvent);
    }
}
