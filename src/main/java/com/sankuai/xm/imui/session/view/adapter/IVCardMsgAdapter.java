package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.VCardMessage;
import com.sankuai.xm.imui.session.entity.UIMessage;

/**
 * 名片消息展示自定义
 */
public interface IVCardMsgAdapter extends IExtraViewAdapter<VCardMessage> {

    int getVCardAvatarCornerRadius(UIMessage<VCardMessage> message);
}
