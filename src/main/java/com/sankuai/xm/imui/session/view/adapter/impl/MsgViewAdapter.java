package com.sankuai.xm.imui.session.view.adapter.impl;

import com.sankuai.xm.imui.session.view.MsgViewType;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;

/**
 * The kit's own message adapters: a new one per call. Types with none here (null) are drawn by
 * their message view alone. Override getExtraAdapter to draw a type, such as general messages
 * (MsgViewType.TYPE_GENERAL), another way.
 */
public class MsgViewAdapter implements IMsgViewAdapter {

    @Override
    public IExtraAdapter getExtraAdapter(int viewType) {
        switch (viewType) {
            case MsgViewType.TYPE_TEXT:
                return new TextMsgAdapter();
            case MsgViewType.TYPE_VIDEO:
                return new VideoMsgAdapter();
            case MsgViewType.TYPE_GPS:
                return new LocationMsgAdapter();
            case MsgViewType.TYPE_VCARD:
                return new VCardMsgAdapter();
            case MsgViewType.TYPE_TEMPLATE:
                return new TemplateMsgAdapter();
            case MsgViewType.TYPE_NOTICE:
                return new NoticeMsgAdapter();
            case MsgViewType.TYPE_LONG_TEXT:
                return new LongTextMsgAdapter();
            case MsgViewType.TYPE_PUB_LINK:
                return new PubLinkMsgAdapter();
            case MsgViewType.TYPE_UNKNOWN:
                return new UnknownMsgAdapter();
            default:
                return null;
        }
    }

    @Override
    public ICommonAdapter getCommonAdapter() {
        return new CommonAdapter();
    }
}
