/*
 * Pairs a BaseMessage with an isSelected flag, so list code can mark a message as selected without
 * changing the message itself.
 */
package com.dianping.parrot.kit.commons;

import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wrap message to add little more flags
 */
public final class MessageWrapper<MESSAGE extends BaseMessage> {
    static {
        a.c(3909603653764905088L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isSelected;// flag of selected
    public MESSAGE message;

    public MessageWrapper(MESSAGE message) {
        Object[] objects = {message};
        ChangeQuickRedirect changeQuickRedirect = MessageWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this,
                changeQuickRedirect, 6682071)) {
            PatchProxy.accessDispatch(objects, this,
                    changeQuickRedirect, 6682071);
            return;
        }
        // The message is stored as given, with no null check; isSelected starts false as the
        // default for a boolean field.
        this.message = message;
    }
}
