/*
 * Lets a chat session be customised by supplying adapters for the message list, send callbacks,
 * send panel, title bar, banner, message views and page events.
 */
package com.sankuai.xm.imui.session;

import com.sankuai.xm.imui.common.adapter.IBannerAdapter;
import com.sankuai.xm.imui.common.adapter.IMsgCallbackAdapter;
import com.sankuai.xm.imui.common.adapter.IMsgListAdapter;
import com.sankuai.xm.imui.common.adapter.IPageEventAdapter;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.common.view.titlebar.TitleBarAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;

/**
 * Putting these getters in one interface lets a caller supply all session customisations through a
 * single object.
 */
public interface ISessionExtension {

    /**
     * 获取消息列表适配器
     */
    IMsgListAdapter getMsgListAdapter();

    /**
     * 获取消息回调
     *
     * @return 消息回调接口类
     */
    IMsgCallbackAdapter getMsgCallbackAdapter();

    /**
     * 获取发送面板适配器
     */
    ISendPanelAdapter getSendPanelAdapter();

    /**
     * 获取标题栏适配器
     */
    TitleBarAdapter getTitleBarAdapter();

    /**
     * 获取Banner适配器
     */
    IBannerAdapter getBannerAdapter();

    /**
     * 获取消息展示适配器
     *
     * @return 消息展示适配器
     */
    IMsgViewAdapter getMsgViewAdapter();

    /**
     * 获取页面事件适配器
     *
     * @return 页面事件适配器
     */
    IPageEventAdapter getPageEventAdapter();
}
