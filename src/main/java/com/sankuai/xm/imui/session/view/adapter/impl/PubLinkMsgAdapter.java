/*
 * Gives public link messages the IPubLinkMsgAdapter type while reusing all of BaseMsgAdapter's
 * behavior, overriding no methods.
 */
package com.sankuai.xm.imui.session.view.adapter.impl;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.imui.session.view.adapter.IPubLinkMsgAdapter;

public class PubLinkMsgAdapter extends BaseMsgAdapter implements IPubLinkMsgAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-789243748021116717L);
    }
}
