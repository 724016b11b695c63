/*
 * Concrete message handler that adds no behaviour of its own; it only passes the given
 * MessageProcessor to the AbstractMsgHandler constructor.
 */
package com.sankuai.xm.im.message.handler;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.im.message.MessageProcessor;

public class GeneralMsgHandler extends AbstractMsgHandler {
    static {
        // Runs once, when the class is first loaded.
        b.a("268c0810f756a503f58a82b9db0d8909");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public GeneralMsgHandler(MessageProcessor messageProcessor) {
        super(messageProcessor);
    }
}
