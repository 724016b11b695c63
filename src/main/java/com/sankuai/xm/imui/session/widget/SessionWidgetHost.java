package com.sankuai.xm.imui.session.widget;

import android.view.ViewGroup;

import com.sankuai.xm.imui.common.widget.WidgetPanel;
import com.sankuai.xm.imui.session.entity.UIMessage;

import java.util.List;

/**
 * 提供会话额外信息
 */
public interface SessionWidgetHost extends WidgetPanel.IHost<ViewGroup> {
    /**
     * 获取当前显示的首条消息位置
     *
     * @return 首条消息位置
     */
    int getFistVisibleItemIndex();

    /**
     * 获取当前显示的末条消息位置
     *
     * @return 末条消息位置
     */
    int getLastVisibleItemIndex();

    /**
     * 获取当前的消息列表
     *
     * @return 消息列表
     */
    List<UIMessage> getMessageList();
}
