/*
 * Side view placed below a message that shows a single tip text when a status update reports the
 * raw message's status as 1000, and hides itself for any other status. It reacts only to
 * FLAG_INFO_STATUS updates through onUpdateMsgStatus; other flags reach the empty base hooks.
 */
package com.sankuai.xm.imui.common.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.entity.UIMessage;

public class DefaultBottomMsgSideView extends AbstractMsgSideView {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.register(-8286920504671286386L);
    }

    public TextView mTextView;

    public DefaultBottomMsgSideView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 9619657)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 9619657);
        }
    }

    public DefaultBottomMsgSideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 642241)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 642241);
        }
    }

    public DefaultBottomMsgSideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 11507094)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 11507094);
            return;
        }
        // Inflated in the three-argument constructor, which the shorter ones chain to, so
        // mTextView is set before any update arrives.
        inflate(context, Paladin.resolveLayout(R.layout.xm_sdk_chat_msg_status_below), this);
        mTextView = (TextView) findViewById(R.id.xm_sdk_chat_message_fail_tip_text);
    }

    @Override
    public void onUpdateMsgStatus(UIMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 3100151)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 3100151);
            return;
        }
        // A null message or raw message leaves the current visibility as it is.
        if (message == null || message.getRawMsg() == null) {
            return;
        }

        // Status 1000 makes both this view and the text visible. Any other status sets only this
        // view to GONE, which also removes the text from the layout.
        if (message.getRawMsg().getMsgStatus() == 1000) {
            ViewUtils.setViewVisibility(View.VISIBLE, this, mTextView);
        } else {
            ViewUtils.setViewVisibility(View.GONE, this);
        }
    }

}
