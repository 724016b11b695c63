package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.CallMessage;

/**
 * 音视频通话消息展示自定义
 */
public interface ICallMsgAdapter extends IExtraViewAdapter<CallMessage> {
}
