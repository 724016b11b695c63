package com.sankuai.xm.chatkit.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the content view of one kind of message and handles its clicks; the message
 * views of the chat kit call it with the raw message they show.
 */
public interface IMessageProvider {

    MessageLayoutConfig getMessageLayoutConfig(Object value, long category);

    View newView(Context context, ViewGroup viewGroup, int position);

    void bindView(View view, int position, Object object);

    void onMsgClick(View v, Object o);

    void onMsgLongClick(View v, Object message);
}
