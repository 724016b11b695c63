/*
 * Message view for general (extension) messages, where the content view comes entirely from the
 * supplied adapter. initViewExtra creates that view and attaches it to the bubble; bindView then
 * fills it for each message.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.IGeneralMsgAdapter;

/**
 * 扩展消息的初始化及绑定逻辑
 */

public class GeneralMsgView extends BaseCommonView<GeneralMessage, IGeneralMsgAdapter> {

    private View mView;

    public GeneralMsgView(Context context) {
        this(context, null);
    }

    public GeneralMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeneralMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        // No layout resource is given here, so the bubble content is only the view built by the
        // adapter.
        return 0;
    }

    @Override
    public void initViewExtra(View parent, UIMessage<GeneralMessage> message) {
        if (mExtraAdapter != null) {
            mView = mExtraAdapter.createView(mContext, message, (ViewGroup) parent);
        }

        // The parent and containment checks keep the same view from being attached twice. addView
        // would throw if the view already had a parent.
        if (mView != null && null == mView.getParent() && !ViewUtils.containsView(parent, mView)) {
            ((ViewGroup) parent).addView(mView);
        }
    }

    @Override
    public void bindView(UIMessage<GeneralMessage> message) {
        super.bindView(message);

        if (mView != null) {
            // mView is only assigned while mExtraAdapter is non-null, so the adapter can be called
            // here without a null check.
            mExtraAdapter.bindView(mView, message);
        }
    }

    @Override
    public IGeneralMsgAdapter createExtraAdapter(IGeneralMsgAdapter adapter) {
        // The adapter passed in is used as it is, with no decorator and no default adapter behind
        // it.
        return adapter;
    }
}
