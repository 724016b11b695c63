package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.view.LinkTextView;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ILongTextMsgAdapter;

/**
 * A long text message: its whole text, with links and emotions, in the row's text look.
 */
public class LongTextMsgView extends BaseCommonView<TextMessage, ILongTextMsgAdapter> {

    private LinkTextView mLinkTv;

    public LongTextMsgView(Context context) {
        this(context, null);
    }

    public LongTextMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongTextMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.xm_sdk_chat_unknown_msg;
    }

    @Override
    public void initViewExtra(View content, UIMessage<TextMessage> message) {
        mLinkTv = (LinkTextView) content.findViewById(R.id.xm_sdk_tv_chat_txt_msg);
    }

    @Override
    public void bindView(UIMessage<TextMessage> message) {
        super.bindView(message);
        initLinkTextView(mLinkTv, message);
        bindViewCommonText(mLinkTv, message.getRawMsg().getText());
    }
}
