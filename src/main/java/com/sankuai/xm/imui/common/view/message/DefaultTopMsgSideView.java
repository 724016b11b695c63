/*
 * Shows the sender's nickname above a message bubble. A new bind and a change to the sender's card
 * both run dealNickName. That method asks the session's user-info adapter whether the name should
 * show and then fills it from UIMessage.getSenderName. The first time the name is filled, it moves
 * the TextView up by half the gap between the font's line height and its text size.
 */
package com.sankuai.xm.imui.common.view.message;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICommonUserInfoAdapter;

public class DefaultTopMsgSideView extends AbstractMsgSideView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8439121868368035104L);
    }

    public TextView mTextView;

    public DefaultTopMsgSideView(Context context) {
        this(context, null);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5361877)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5361877);
        }
    }

    public DefaultTopMsgSideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2915656)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2915656);
        }
    }

    public DefaultTopMsgSideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] args = {context, attrs, new Integer(defStyle)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15940919)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15940919);
            return;
        }
        // The nickname TextView comes from this layout; no adapter is cached here, unlike the
        // status views.
        RelativeLayout.inflate(context, Paladin.trace(R.layout.xm_sdk_msg_default_top_side_layout), this);
        mTextView = (TextView) findViewById(R.id.xm_sdk_msg_nick_name);
        // Turning clipping off lets children draw outside this view's bounds and padding, which
        // the negative top margin set in dealNickName can need.
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public void onBindMsg(UIMessage msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14262085)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14262085);
            return;
        }
        super.onBindMsg(msg);
        // Refreshes the nickname on each bind, because a recycled view may have shown another
        // sender.
        dealNickName(msg);
    }

    @Override
    public void onVCardInfoChange(UIMessage msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14549397)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14549397);
            return;
        }
        super.onVCardInfoChange(msg);
        // Runs again when the sender's card changes, so a name that arrives late replaces the
        // empty or old text.
        dealNickName(msg);
    }

    private void dealNickName(UIMessage msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14525748)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14525748);
            return;
        }
        // The adapter is looked up on every call; with no adapter the nickname is GONE and nothing
        // else is done.
        ICommonUserInfoAdapter commonAdapter = SessionContext.obtainCommonAdapter(this);
        int visibility = (commonAdapter == null)
              ? View.GONE
              : commonAdapter.getNickNameVisibility(msg);
        ViewUtils.setViewVisibility(visibility, mTextView);
        if (visibility != View.VISIBLE) {
            return;
        }
        // A null message or an empty sender name clears the text but leaves the view visible, so
        // it takes up space with no name in it.
        if (msg != null && !TextUtils.isEmpty(msg.getSenderName())) {
            mTextView.setText(msg.getSenderName());
            // The Boolean tag marks the TextView as already adjusted, so the margin is only
            // computed once, on the first bind that has a name.
            if (!Boolean.TRUE.equals(mTextView.getTag()) && mTextView.getPaint() != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTextView.getLayoutParams();
                Paint.FontMetrics fm = mTextView.getPaint().getFontMetrics();
                // Ascent is negative, so descent minus ascent is the line height; for example,
                // ascent -30, descent 8 and text size 32 give (38 - 32) / 2 = 3 and a top margin
                // of -3, and the int cast truncates a value such as -2.5 to -2.
                lp.topMargin = (int) (-(Math.abs(fm.descent - fm.ascent) - mTextView.getPaint().getTextSize()) / 2.0F);
                mTextView.setTag(Boolean.TRUE);
            }
        } else {
            mTextView.setText("");
        }
    }
}
