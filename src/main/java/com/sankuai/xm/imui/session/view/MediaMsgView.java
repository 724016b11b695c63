package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

/**
 * The row of a message that carries a file (file, picture, voice, video): the bound message's
 * transfer progress is shown again whenever the message is bound.
 */
public abstract class MediaMsgView<M extends MediaMessage, A extends IExtraAdapter> extends BaseCommonView<M, A> {

    public MediaMsgView(Context context) {
        this(context, null);
    }

    public MediaMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
