/*
 * Supplies the tip text for unrecognized messages. It prefers the compatible content carried by
 * the raw message and falls back to a localized string resource.
 */
package com.sankuai.xm.imui.session.view.adapter.impl;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.UNKnownMessage;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.IUnknownMsgAdapter;

public class UnknownMsgAdapter extends BaseMsgAdapter implements IUnknownMsgAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6523175291004419000L);
    }

    @Override
    public String getTipMsg(UIMessage<UNKnownMessage> uiMessage) {
        if (PatchProxy.isSupport(new Object[]{uiMessage}, this, changeQuickRedirect, 3236693)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uiMessage}, this, changeQuickRedirect, 3236693);
        }
        String compatibleContent = uiMessage.getRawMsg().getCompatibleContent();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the resource string.
        if (TextUtils.isEmpty(compatibleContent)) {
            compatibleContent = getContext().getString(R.string.xm_sdk_msg_unknown_tips);
        }
        return compatibleContent;
    }
}
