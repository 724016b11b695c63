package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.TextMessage;

/**
 * 长文本消息展示自定义
 */
public interface ILongTextMsgAdapter extends IExtraAdapter<TextMessage> {
}
