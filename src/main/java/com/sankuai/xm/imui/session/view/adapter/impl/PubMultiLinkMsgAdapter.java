/*
 * Gives public multi-link messages the IPubMultiLinkMsgAdapter type while reusing all of
 * MultiLinkMsgAdapter's behavior, overriding no methods.
 */
package com.sankuai.xm.imui.session.view.adapter.impl;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.imui.session.view.adapter.IPubMultiLinkMsgAdapter;

public class PubMultiLinkMsgAdapter extends MultiLinkMsgAdapter implements IPubMultiLinkMsgAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3645875782062016959L);
    }
}
