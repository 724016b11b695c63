package com.sankuai.xm.imui.session.view.adapter.impl;

import com.sankuai.xm.imui.session.view.adapter.IMultiLinkMsgAdapter;

/**
 * The kit's multi-link (several articles) message adapter: the message view draws the articles.
 */
public class MultiLinkMsgAdapter extends BaseMsgAdapter implements IMultiLinkMsgAdapter {
}
