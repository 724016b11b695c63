/*
 * Connects an input method to a LayerEditor by handing the input method that editor's own text
 * buffer through getEditable. The base class then applies commits, composing text and deletions
 * straight to that buffer. commitText also passes each successfully committed string to an
 * optional TextCommitListener, and commitText and setComposingText log what they receive. Each
 * method except getEditable first asks PatchProxy whether a redirect is registered for its id, and
 * if so returns the dispatched result instead of running its body.
 */
package com.meituan.elsa.editor.utils;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import com.meituan.elsa.editor.view.LayerEditor;
import com.meituan.elsa.editor.view.TextCommitListener;
import com.meituan.elsa.statistics.ElsaLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/***
 * 输入法监听
 *
 */
public class EditorInputConnection extends BaseInputConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;
    public View view;
    /**
     * Holds the same object as the LayerEditor's textBuffer field, so edits made through this
     * connection are the editor's edits.
     */
    public SpannableStringBuilder editable;
    /**
     * May be null, in which case commitText skips the callback.
     */
    public TextCommitListener listener;

    static {
        com.meituan.android.paladin.b.a("798ae99bb9e7bf8653b801bb9b3856cb");
        TAG = EditorInputConnection.class.getSimpleName();
    }

    public EditorInputConnection(View targetView, boolean fullEditor, TextCommitListener listener) {
        super(targetView, fullEditor);
        // 布尔参数以 byte 形式传给补丁
        if (PatchProxy.isSupport(new Object[]{targetView, Byte.valueOf(fullEditor ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, 6084744)) {
            PatchProxy.accessDispatch(new Object[]{targetView, Byte.valueOf(fullEditor ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, 6084744);
            // Returning here skips all field setup, so view, editable and listener stay null when
            // a patch handles construction.
            return;
        }
        this.view = targetView;
        // targetView must be a LayerEditor or this cast throws; the connection edits that editor's
        // own textBuffer object in place.
        editable = ((LayerEditor) view).textBuffer;
        this.listener = listener;
    }

    /**
     * BaseInputConnection performs its text edits on the Editable returned here, which is why
     * returning the editor's buffer is enough for typing to change it.
     */
    @Override
    public Editable getEditable() {
        return editable;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        if (PatchProxy.isSupport(new Object[]{text, newCursorPosition}, this, changeQuickRedirect, 6467798)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{text, newCursorPosition}, this, changeQuickRedirect, 6467798);
        }
        boolean returnValue = super.commitText(text, newCursorPosition);
        ElsaLogger.log(TAG, "commitText text :" + text.toString() + " returnValue: " + returnValue);
        // The listener hears about text only after the base class has accepted it; a false result
        // or a missing listener ends the call with the base result.
        if (!returnValue || listener == null) return returnValue;
        // Passes only the committed chunk, such as "a" for one keystroke, not the whole buffer.
        listener.onTextCommitted(text.toString());
        return returnValue;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 6523166)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 6523166);
        }
        // Key events pass to the base class unchanged and are not reported to the listener.
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (PatchProxy.isSupport(new Object[]{beforeLength, afterLength}, this, changeQuickRedirect, 8922110)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{beforeLength, afterLength}, this, changeQuickRedirect, 8922110);
        }
        // Deletions change the buffer but are never reported to the listener.
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        if (PatchProxy.isSupport(new Object[]{text, newCursorPosition}, this, changeQuickRedirect, 10904439)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{text, newCursorPosition}, this, changeQuickRedirect, 10904439);
        }
        // Composing text updates the buffer but is only logged, so the listener sees text only
        // once it is committed.
        boolean returnValue = super.setComposingText(text, newCursorPosition);
        ElsaLogger.log(TAG, "text :" + text.toString() + " newCursorPosition: " + newCursorPosition);
        return returnValue;
    }
}
