/*
 * Renders a chat message of the unknown type as a link-capable text bubble inside the common
 * message view. The content layout is xm_sdk_chat_unknown_msg. initViewExtra finds the
 * LinkTextView in the inflated view and sets it up, and bindView later fills it with the tip text
 * the extra adapter gives for the current message. initViewExtra must therefore run before
 * bindView, which writes into mLinkTv. Each method first defers to PatchProxy when a hot patch
 * covers it.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.UNKnownMessage;
import com.sankuai.xm.imui.common.view.LinkTextView;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.IUnknownMsgAdapter;

public class UnknownMsgView extends BaseCommonView<UNKnownMessage, IUnknownMsgAdapter> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Text view looked up in initViewExtra; it is null until that method has run.
     */
    public LinkTextView mLinkTv;

    static {
        a.c(3891156773278400014L);
    }

    public UnknownMsgView(Context context) {
        // Chains to the three-argument constructor with null attributes and default style 0, so a
        // one-argument construction passes through all three patch checks, innermost first.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 97050)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 97050);
        }
    }

    public UnknownMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3198150)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3198150);
        }
    }

    public UnknownMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4836953)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4836953);
        }
    }

    @Override
    public int getContentLayoutResourceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13768908)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13768908);
        }
        return a.d(R.layout.xm_sdk_chat_unknown_msg);
    }

    @Override
    public void initViewExtra(View view, UIMessage<UNKnownMessage> message) {
        Object[] objArr = {view, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 239962)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 239962);
            return;
        }
        // The cast requires the view with id xm_sdk_tv_chat_txt_msg in this layout to be a
        // LinkTextView; any other type throws ClassCastException.
        this.mLinkTv = (LinkTextView) view.findViewById(R.id.xm_sdk_tv_chat_txt_msg);
        initLinkTextView(this.mLinkTv, message);
    }

    @Override
    public void bindView(UIMessage<UNKnownMessage> message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14533071)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14533071);
            return;
        }
        // Base binding runs first. The text then comes from mExtraAdapter.getTipMsg for
        // getMessage(), not from the message argument directly, and is written into mLinkTv
        // through bindViewCommonText.
        super.bindView(message);
        bindViewCommonText(this.mLinkTv, this.mExtraAdapter.getTipMsg(getMessage()));
    }
}
