/*
 * Holds one shared controller, created when the class loads, that forwards focus flags and key
 * codes to whichever TextAreaListener was set last. setListener must run before notifyFocus or
 * dispatchKey, or both calls drop the event, and dispatchKey then returns false.
 */
package com.meituan.mmp.lib.api.input.textarea;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextAreaController {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TextAreaController instance;
    public TextAreaListener listener;

    static {
        com.meituan.android.paladin.b.a("46f0a7064fbbb2279d8ea73b2a699214");
        instance = new TextAreaController();
    }

    public void setListener(TextAreaListener listener) {
        this.listener = listener;
    }

    public void notifyFocus(int focused) {
        Object[] args = {new Integer(focused)};
        ChangeQuickRedirect changeQuickRedirect = TextAreaController.changeQuickRedirect;
        // When PatchProxy supports a redirect for this call, that redirect runs instead and the
        // listener is never reached.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b04d1b2a0735ab773b2fc1badc97470b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b04d1b2a0735ab773b2fc1badc97470b");
            return;
        }
        if (listener != null) {
            // Zero means focused: notifyFocus(0) sends true, while any other value, such as 1 or
            // -1, sends false.
            if (focused == 0) {
                listener.onFocusChanged(true);
            } else {
                listener.onFocusChanged(false);
            }
        }

    }

    public boolean dispatchKey(int keyCode) {
        Object[] args = {new Integer(keyCode)};
        ChangeQuickRedirect changeQuickRedirect = TextAreaController.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "571966ecd39fbf158dbbc0c6cf1ea0f0",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "571966ecd39fbf158dbbc0c6cf1ea0f0");
        }

        if (listener != null) {
            listener.onKeyEvent(keyCode);
            // The result of onKeyEvent is ignored; true only signals that a listener was present.
            return true;
        } else {
            return false;
        }
    }
}
