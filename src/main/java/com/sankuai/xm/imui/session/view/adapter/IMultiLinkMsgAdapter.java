package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.MultiLinkMessage;

/**
 * 多图文消息展示自定义
 */
public interface IMultiLinkMsgAdapter extends IExtraAdapter<MultiLinkMessage> {
}
