package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.imui.common.processors.IEmotionProcessor;
import com.sankuai.xm.imui.common.view.LinkTextView;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

/**
 * An emotion message: its emotion drawn by the session's emotion processor (its name in brackets
 * where the processor has no picture for it).
 */
public class EmotionMsgView extends BaseCommonView<EmotionMessage, IExtraAdapter> {

    private LinkTextView mTextView;
    private IEmotionProcessor mEmotionProcessor;

    public EmotionMsgView(Context context) {
        this(context, null);
    }

    public EmotionMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmotionProcessor(IEmotionProcessor emotionProcessor) {
        mEmotionProcessor = emotionProcessor;
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.xm_sdk_chat_unknown_msg;
    }

    @Override
    public void initViewExtra(View content, UIMessage<EmotionMessage> message) {
        mTextView = (LinkTextView) content.findViewById(R.id.xm_sdk_tv_chat_txt_msg);
    }

    @Override
    public void bindView(UIMessage<EmotionMessage> message) {
        super.bindView(message);
        String code = "[" + message.getRawMsg().getName() + "]";
        mTextView.setText(mEmotionProcessor != null ? mEmotionProcessor.process(code, 0) : code);
    }
}
