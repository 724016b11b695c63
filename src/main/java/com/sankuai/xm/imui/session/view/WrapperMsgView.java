package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.imui.session.view.adapter.IExtraViewAdapter;

/**
 * A row whose content the type's adapter draws itself (an IExtraViewAdapter: the kit's text
 * adapter, or an app's adapter of any type).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class WrapperMsgView extends BaseCommonView<IMMessage, IExtraAdapter> {

    private View mView;

    public WrapperMsgView(Context context) {
        this(context, null);
    }

    public WrapperMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapperMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return 0;
    }

    @Override
    public void initViewExtra(View parent, UIMessage<IMMessage> message) {
        if (mExtraAdapter instanceof IExtraViewAdapter) {
            mView = ((IExtraViewAdapter) mExtraAdapter).createView(mContext, message, (ViewGroup) parent);
        }
        if (mView != null && mView != parent && null == mView.getParent() && !ViewUtils.containsView(parent, mView)) {
            ((ViewGroup) parent).addView(mView);
        }
    }

    @Override
    public void bindView(UIMessage<IMMessage> message) {
        super.bindView(message);
        if (mView != null && mExtraAdapter instanceof IExtraViewAdapter) {
            ((IExtraViewAdapter) mExtraAdapter).bindView(mView, message);
        }
    }
}
