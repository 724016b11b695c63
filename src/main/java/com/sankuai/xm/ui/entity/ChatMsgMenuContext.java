/*
 * Pairs a menu entry's display name with the OnMsgMenuListener that handles it; the constructor
 * sets both, and the setters can later replace either.
 */
package com.sankuai.xm.ui.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.chatbridge.callback.OnMsgMenuListener;

public class ChatMsgMenuContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    private short mChannel;
    private String mName;
    private OnMsgMenuListener mListener;

    /**
     * Neither argument is checked, so a null name or listener is stored as given.
     */
    public ChatMsgMenuContext(String name, OnMsgMenuListener listener) {
        if (PatchProxy.isSupport(new Object[]{name, listener}, this, changeQuickRedirect, false, "b57e8ecf8cae7f02479fc50f453274e6", 4611686018427387904L, new Class[]{String.class, OnMsgMenuListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, listener}, this, changeQuickRedirect, false, "b57e8ecf8cae7f02479fc50f453274e6", new Class[]{String.class, OnMsgMenuListener.class}, Void.TYPE);
            return;
        }
        this.mName = name;
        this.mListener = listener;
    }

    public String getName() {
        return this.mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public OnMsgMenuListener getListener() {
        return this.mListener;
    }

    public void setListener(OnMsgMenuListener listener) {
        this.mListener = listener;
    }
}
