package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.imui.session.entity.UIMessage;

/**
 * 视频消息展示自定义: the frame drawn round the video picture.
 */
public interface IVideoMsgAdapter extends IExtraAdapter<VideoMessage> {

    int getShapeBorderColor(UIMessage<VideoMessage> uiMessage);

    int getShapeCornerRadius(UIMessage<VideoMessage> uiMessage);
}
