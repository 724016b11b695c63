package com.sankuai.xm.imui.session.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.session.entity.UIMessage;

/**
 * An adapter that draws the content of one message type itself: it creates the content view
 * and binds each message of that type to it. A message view that has one shows it in place of
 * its own content.
 */
public interface IExtraViewAdapter<T extends IMMessage> extends IExtraAdapter<T> {

    /** The content view; null (the default) leaves the message view to draw its own. */
    default View createView(Context context, UIMessage<T> uiMessage, ViewGroup parent) {
        return null;
    }

    default void bindView(View convertView, UIMessage<T> uiMessage) {
    }
}
