package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.TextMessage;

/**
 * 文本消息展示自定义
 */
public interface ITextMsgAdapter extends IExtraViewAdapter<TextMessage> {
}
