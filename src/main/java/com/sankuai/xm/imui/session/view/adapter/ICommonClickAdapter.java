package com.sankuai.xm.imui.session.view.adapter;

import android.view.View;

import com.sankuai.xm.imui.session.entity.UIMessage;

/**
 * Clicks on the content of a message row; each returns true when it handled the click.
 */
public interface ICommonClickAdapter {

    boolean onClick(View view, UIMessage message);

    boolean onLongClick(View view, UIMessage message);
}
