/*
 * Gives long-text messages the ILongTextMsgAdapter type while reusing all of BaseMsgAdapter's
 * behavior, overriding no methods.
 */
package com.sankuai.xm.imui.session.view.adapter.impl;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.imui.session.view.adapter.ILongTextMsgAdapter;

public class LongTextMsgAdapter extends BaseMsgAdapter implements ILongTextMsgAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7012871956198999940L);
    }
}
