package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.UNKnownMessage;
import com.sankuai.xm.imui.session.entity.UIMessage;

/**
 * 未知消息展示自定义: the tip shown for a message this version can't show.
 */
public interface IUnknownMsgAdapter extends IExtraAdapter<UNKnownMessage> {

    /** The text shown in place of the message. */
    String getTipMsg(UIMessage<UNKnownMessage> uiMessage);
}
