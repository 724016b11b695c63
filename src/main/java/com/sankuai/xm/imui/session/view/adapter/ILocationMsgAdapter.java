package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.GPSMessage;

/**
 * 位置消息展示自定义
 */
public interface ILocationMsgAdapter extends IExtraViewAdapter<GPSMessage> {
}
