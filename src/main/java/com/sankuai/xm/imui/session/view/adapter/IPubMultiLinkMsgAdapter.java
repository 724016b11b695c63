package com.sankuai.xm.imui.session.view.adapter;

/**
 * 公众号多图文消息展示自定义
 */
public interface IPubMultiLinkMsgAdapter extends IMultiLinkMsgAdapter {
}
