package com.sankuai.xm.imui.session.view.adapter;

import android.content.Context;

import com.sankuai.xm.im.message.bean.IMMessage;

/**
 * The adapter of one message type in a session screen: it is handed the screen's Context when the
 * screen is set up and released with it.
 */
public interface IExtraAdapter<T extends IMMessage> {

    void init(Context context);

    void release();
}
