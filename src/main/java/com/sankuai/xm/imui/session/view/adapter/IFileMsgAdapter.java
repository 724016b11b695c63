package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.FileMessage;

/**
 * 文件消息展示自定义
 */
public interface IFileMsgAdapter extends IExtraAdapter<FileMessage> {
}
