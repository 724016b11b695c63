package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.MultiLinkMessage;
import com.sankuai.xm.imui.common.view.LinkTextView;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.IMultiLinkMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.MultiLinkMsgAdapter;

/**
 * A multi-link message (several articles): their text, links clickable.
 */
public class MultiLinkMsgView extends BaseCommonView<MultiLinkMessage, IMultiLinkMsgAdapter> {

    private LinkTextView mLinkTv;

    public MultiLinkMsgView(Context context) {
        this(context, null);
    }

    public MultiLinkMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLinkMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.xm_sdk_chat_unknown_msg;
    }

    @Override
    public void initViewExtra(View content, UIMessage<MultiLinkMessage> message) {
        mLinkTv = (LinkTextView) content.findViewById(R.id.xm_sdk_tv_chat_txt_msg);
    }

    @Override
    public IMultiLinkMsgAdapter createExtraAdapter(IMultiLinkMsgAdapter adapter) {
        return new MultiLinkMsgAdapterDecorator(adapter, new MultiLinkMsgAdapter());
    }

    @Override
    public void bindView(UIMessage<MultiLinkMessage> message) {
        super.bindView(message);
        initLinkTextView(mLinkTv, message);
        bindViewCommonText(mLinkTv, message.getRawMsg().getContent());
    }

    /** The app's multi-link adapter where it gave one, else the kit's. */
    public class MultiLinkMsgAdapterDecorator extends ExtraMsgAdapterDecorator<IMultiLinkMsgAdapter> implements IMultiLinkMsgAdapter {

        public MultiLinkMsgAdapterDecorator(@NonNull IMultiLinkMsgAdapter nonNullAdapter, IMultiLinkMsgAdapter extraAdapter) {
            super(nonNullAdapter, extraAdapter);
        }
    }
}
