/*
 * Shows a message's send state as either a spinner or a tappable failure icon. Construction
 * inflates the layout that holds the failure icon and fetches the status adapter. Each bind
 * inflates a fresh spinner, wires the icon's tap to the adapter and lets the adapter choose the
 * spinner's drawable. Status updates then pick which of the two, if either, is visible, based on
 * the raw message status.
 */
package com.sankuai.xm.imui.common.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICommonStatusAdapter;

import unnamed.ColorCompatHelper;

/**
 * 自定义点击消息侧面视图，用来显示消息状态
 */
public class StatusMsgSideView extends AbstractMsgSideView {
    /**
     * Each method passes this to PatchProxy.isSupport; when that reports support, accessDispatch
     * takes the call and the body is skipped, except in the two chaining constructors.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4637084043105734113L);
    }

    public ImageView mImgMsgFailed;
    /**
     * Null before the first onBindMsg, and replaced on each bind.
     */
    public ProgressBar mProgressBar;
    /**
     * May be null; onBindMsg then stops before wiring the icon or the spinner drawable.
     */
    public ICommonStatusAdapter mStatusAdapter;

    public StatusMsgSideView(Context context) {
        this(context, null);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8827898)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8827898);
        }
    }

    public StatusMsgSideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11726545)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11726545);
        }
    }

    public StatusMsgSideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] args = {context, attrs, new Integer(defStyle)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1944434)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1944434);
            return;
        }
        RelativeLayout.inflate(context, Paladin.trace(R.layout.xm_sdk_msg_status_layout), this);
        mImgMsgFailed = (ImageView) findViewById(R.id.xm_sdk_img_chat_msg_send_failed);
        // The adapter is fetched once here, and every later bind of this view reuses it.
        mStatusAdapter = SessionContext.obtainCommonAdapter(this);
    }

    @Override
    public void onBindMsg(final UIMessage msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8167985)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8167985);
            return;
        }
        super.onBindMsg(msg);
        // The previous spinner is detached before inflating a new one, so findViewById returns the
        // fresh spinner and a recycled view does not build up spinners.
        ViewUtils.removeFromParent(mProgressBar);
        RelativeLayout.inflate(getContext(), Paladin.trace(R.layout.xm_sdk_chat_progress_bar), this);
        mProgressBar = (ProgressBar) findViewById(R.id.xm_sdk_progress_chat_msg_sending);
        // With no adapter the failure icon gets no listener and the spinner keeps its layout
        // drawable; the spinner has still been re-inflated above.
        if (mStatusAdapter == null) return;
        mImgMsgFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMessage() is read at tap time, so the adapter always gets the message bound
                // now, not the one from when the listener was set.
                mStatusAdapter.onMsgFailTipClick(mImgMsgFailed, getMessage());
            }
        });
        // 根据消息实体类型选择响应进度条资源
        int progressRes = mStatusAdapter.getProgressBarResource(getMessage());
        // A resource of 0 means no custom drawable, and the default one stays.
        if (progressRes != 0) {
            mProgressBar.setIndeterminateDrawable(ColorCompatHelper.getDrawable(getContext(), progressRes));
        }
    }

    @Override
    public void onUpdateMsgStatus(UIMessage msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2392020)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2392020);
            return;
        }
        // Statuses 3 and 14 show the spinner and hide the icon, and 4 shows the icon and hides the
        // spinner; for example, status 4 makes both the icon and this side view visible.
        switch (getMessage().getRawMsg().getMsgStatus()) {
            case 3:
            case 14:
                // 上传中
                ViewUtils.setViewVisibility(View.VISIBLE, mProgressBar, this);
                ViewUtils.setViewVisibility(View.GONE, mImgMsgFailed);
                break;
            case 4:
                // 失败
                ViewUtils.setViewVisibility(View.VISIBLE, mImgMsgFailed, this);
                ViewUtils.setViewVisibility(View.GONE, mProgressBar);
                break;
            default:
                // Every other status hides the icon, the spinner and this side view, so the view
                // takes no space for a message that has been sent.
                ViewUtils.setViewVisibility(View.GONE, mImgMsgFailed, mProgressBar, this);
        }
    }
}
