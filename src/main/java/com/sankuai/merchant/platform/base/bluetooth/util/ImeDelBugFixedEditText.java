/*
 * Turns a one-character delete from the soft keyboard into a Delete key press and passes that
 * press to a DelKeyEventListener. onCreateInputConnection wraps the connection built by the base
 * EditText in DelKeyInputConnection. When the input method asks to remove exactly one character
 * before the cursor, the wrapper sends a DEL down event and then a DEL up event instead. Its
 * sendKeyEvent gives each DEL down event to the listener when one is set. With no listener, both
 * events go on to the wrapped connection, so the EditText deletes as usual.
 */
package com.sankuai.merchant.platform.base.bluetooth.util;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 将输入法的删除操作转为删除键事件，并交给 DelKeyEventListener 处理
 */
public class ImeDelBugFixedEditText extends AppCompatEditText {
    /**
     * PatchProxy checks this hook at the start of each method; when it reports support, the call
     * is dispatched there and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8084740643300103388L);
    }

    public ImeDelBugFixedEditText(Context context) {
        super(context);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = ImeDelBugFixedEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7837362)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7837362);
        }
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = ImeDelBugFixedEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2543197)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2543197);
        }
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] os = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = ImeDelBugFixedEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14770120)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14770120);
        }
    }

    /**
     * Static accessor the inner connection uses to read the current listener; the result may be
     * null.
     */
    public static DelKeyEventListener getDelKeyEventListener(ImeDelBugFixedEditText imeDelBugFixedEditText) {
        return imeDelBugFixedEditText.delKeyEventListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        Object[] os = {outAttrs};
        ChangeQuickRedirect changeQuickRedirect = ImeDelBugFixedEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6396597)) {
            return (InputConnection) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6396597);
        }
        // mutable = true lets the wrapper's target be swapped later through setTarget.
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        return new DelKeyInputConnection(inputConnection, true);
    }

    /**
     * Null means DEL key events are not intercepted and reach the wrapped connection.
     */
    public DelKeyEventListener delKeyEventListener;

    public void setDelKeyEventListener(DelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

    /**
     * Replaces the default deletion: the DEL down event is consumed, so the listener must remove
     * text itself if any should go.
     */
    public interface DelKeyEventListener {
        void onDelKey();
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
            Object[] os = {ImeDelBugFixedEditText.this, target, new Byte(mutable ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = DelKeyInputConnection.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13505336)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13505336);
            }
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            Object[] os = {new Integer(beforeLength), new Integer(afterLength)};
            ChangeQuickRedirect changeQuickRedirect = DelKeyInputConnection.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5066683)) {
                return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5066683);
            }
            // Example: deleteSurroundingText(1, 0) becomes DEL down then DEL up, while (2, 0) or
            // (0, 1) pass through unchanged; the && skips the up event if the down event returns
            // false.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            Object[] os = {event};
            ChangeQuickRedirect changeQuickRedirect = DelKeyInputConnection.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9636241)) {
                return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9636241);
            }
            // Only ACTION_DOWN is intercepted; the matching ACTION_UP still goes to the wrapped
            // connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // The listener is read once for the null check and again for the call.
                if (ImeDelBugFixedEditText.getDelKeyEventListener(ImeDelBugFixedEditText.this) != null) {
                    ImeDelBugFixedEditText.getDelKeyEventListener(ImeDelBugFixedEditText.this).onDelKey();
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }

    }
}
