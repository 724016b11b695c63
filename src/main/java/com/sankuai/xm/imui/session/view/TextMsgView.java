/*
 * Message view for text messages, whose content view is built and bound by an adapter.
 * createExtraAdapter wraps the supplied adapter in a decorator that also holds a default
 * TextMsgAdapter. initViewExtra creates the content view through that decorator and attaches it to
 * the bubble, and bindView refreshes it for each message.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ITextMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.TextMsgAdapter;

/**
 * 扩展消息的初始化及绑定逻辑
 */

public class TextMsgView extends BaseCommonView<TextMessage, ITextMsgAdapter> {

    private View mView;

    public TextMsgView(Context context) {
        this(context, null);
    }

    public TextMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return 0;
    }

    @Override
    public void initViewExtra(View parent, UIMessage<TextMessage> message) {
        if (mExtraAdapter != null) {
            // The view is created by the decorator, which passes the call to its non-null adapter.
            mView = mExtraAdapter.createView(mContext, message, (ViewGroup) parent);
        }

        // The parent and containment checks stop a second attachment when init runs again with a
        // view that is already placed; addView throws for a view that already has a parent.
        if (mView != null && null == mView.getParent() && !ViewUtils.containsView(parent, mView)) {
            ((ViewGroup) parent).addView(mView);
        }
    }

    @Override
    public void bindView(UIMessage<TextMessage> message) {
        super.bindView(message);

        if (mView != null) {
            mExtraAdapter.bindView(mView, message);
        }
    }

    @Override
    public ITextMsgAdapter createExtraAdapter(ITextMsgAdapter adapter) {
        // The caller's adapter becomes the non-null adapter, and a new TextMsgAdapter is given as
        // the extra adapter.
        return new TextMsgAdapterDecorator(adapter, new TextMsgAdapter());
    }

    /**
     * Both overrides below call getNonNullAdapter() directly, so creating and binding the view
     * never consult the extra adapter.
     */
    public final class TextMsgAdapterDecorator extends ExtraMsgAdapterDecorator<ITextMsgAdapter> implements ITextMsgAdapter {

        public TextMsgAdapterDecorator(@NonNull ITextMsgAdapter nonNullAdapter, ITextMsgAdapter extraAdapter) {
            super(nonNullAdapter, extraAdapter);
        }

        @NonNull
        @Override
        public View createView(Context context, UIMessage<TextMessage> message, ViewGroup bubble) {
            // The @NonNull contract is met only if the wrapped adapter returns a view.
            return getNonNullAdapter().createView(context, message, bubble);
        }

        @Override
        public void bindView(View view, UIMessage<TextMessage> message) {
            getNonNullAdapter().bindView(view, message);
        }
    }
}
