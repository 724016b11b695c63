/*
 * Specializes IExtraAdapter for EventMessage and adds a way to produce the display text for an
 * event message.
 */
package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.EventMessage;
import com.sankuai.xm.imui.session.entity.UIMessage;

public interface IEventMsgAdapter extends IExtraAdapter<EventMessage> {

    /**
     * 获取事件的文本显示
     *
     * @param msg 需要显示的消息
     * @return 支持{@link android.text.Html}语义的字符串
     */
    String getShowText(UIMessage<EventMessage> msg);

}
