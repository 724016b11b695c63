package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.NoticeMessage;

/**
 * 通知消息展示自定义
 */
public interface INoticeMsgAdapter extends IExtraViewAdapter<NoticeMessage> {

    int getNoticeMaxLines();
}
