/*
 * Holds the greeting text of a money message in a public field and renders it for logging through
 * toString. The constructor and toString each first ask PatchProxy whether a patch is registered
 * in changeQuickRedirect for them, and if so they hand the call to it instead of running their own
 * body.
 */
package com.sankuai.xm.chatkit.msg.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatKitMoneyInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CharSequence greetings;

    public ChatKitMoneyInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68265744add1bc558847f69a99f25c67", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68265744add1bc558847f69a99f25c67", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18df25e20be251966b40c8e30099bef3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18df25e20be251966b40c8e30099bef3", new Class[0], String.class);
        }
        // A null greetings prints as the word null between the quotes, so unset and empty values
        // can be told apart in logs.
        return "ChatKitMoneyInfo{greetings='" + this.greetings + "'}";
    }
}
