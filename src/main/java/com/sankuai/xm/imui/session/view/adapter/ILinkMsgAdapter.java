package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.LinkMessage;

/**
 * 链接消息展示自定义
 */
public interface ILinkMsgAdapter extends IExtraAdapter<LinkMessage> {
}
