/*
 * Message handler with no logic of its own: the constructor only passes the MessageProcessor to
 * AbstractMsgHandler, whose behaviour it inherits unchanged.
 */
package com.sankuai.xm.im.message.handler;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.im.message.MessageProcessor;

public class TTMsgHandler extends AbstractMsgHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("6d32e72456b37d02e4fbbfe117f4385c");
    }

    public TTMsgHandler(MessageProcessor messageProcessor) {
        super(messageProcessor);
    }

}
