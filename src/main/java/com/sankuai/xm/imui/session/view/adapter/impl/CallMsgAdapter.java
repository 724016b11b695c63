package com.sankuai.xm.imui.session.view.adapter.impl;

import com.sankuai.xm.imui.session.view.adapter.ICallMsgAdapter;

/**
 * The kit's call message adapter: the message view draws the call record.
 */
public class CallMsgAdapter extends BaseMsgAdapter implements ICallMsgAdapter {
}
