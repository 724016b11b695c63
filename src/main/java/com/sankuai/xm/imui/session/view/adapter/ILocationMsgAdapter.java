package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.GPSMessage;
import com.sankuai.xm.imui.session.entity.UIMessage;

/**
 * 位置消息展示自定义
 */
public interface ILocationMsgAdapter extends IExtraViewAdapter<GPSMessage> {

    /** The colour of the address under the map. */
    int getAddressTextColor(UIMessage<GPSMessage> message);
}
