package com.sankuai.xm.imui.session.view.adapter;

import android.view.View;

import com.sankuai.xm.im.message.bean.TemplateMessage;
import com.sankuai.xm.imui.session.entity.UIMessage;

/**
 * 模板消息展示自定义
 */
public interface ITemplateMsgAdapter extends IExtraViewAdapter<TemplateMessage> {

    void onLinkClick(View view, UIMessage<TemplateMessage> message);

    void onCustomLinkClick(View view, UIMessage<TemplateMessage> message, String url);

    void onCustomButtonClick(View view, UIMessage<TemplateMessage> message, String url);
}
