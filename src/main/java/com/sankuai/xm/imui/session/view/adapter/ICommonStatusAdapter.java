package com.sankuai.xm.imui.session.view.adapter;

import android.view.View;

import com.sankuai.xm.imui.session.entity.UIMessage;

/**
 * The send status beside a message: progress while sending, the failed mark and the read state.
 */
public interface ICommonStatusAdapter {

    /** The progress drawable while sending, or 0 for the default one. */
    int getProgressBarResource(UIMessage message);

    int getMsgStatusVisibility(UIMessage message);

    int getMsgStatusTextColor(UIMessage message);

    void onMsgStatusClick(View view, UIMessage message);

    /** The failed mark was clicked: by default the message is sent again. */
    void onMsgFailTipClick(View view, UIMessage message);
}
