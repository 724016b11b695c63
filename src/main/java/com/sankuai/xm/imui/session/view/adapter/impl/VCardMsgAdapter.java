/*
 * Gives the corner radius for a vCard message's avatar, read from a dimension resource.
 */
package com.sankuai.xm.imui.session.view.adapter.impl;

import com.sankuai.xm.im.message.bean.VCardMessage;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.IVCardMsgAdapter;

public class VCardMsgAdapter extends BaseMsgAdapter implements IVCardMsgAdapter {

    @Override
    public int getVCardAvatarCornerRadius(UIMessage<VCardMessage> message) {
        // getDimensionPixelOffset truncates the dimension to whole pixels, and the message is not
        // read, so every card gets the same radius.
        return getContext().getResources().getDimensionPixelOffset(R.dimen.xm_sdk_portrait_corner_radius);
    }
}
