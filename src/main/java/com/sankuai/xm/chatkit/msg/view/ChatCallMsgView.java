package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.ChatkitCallInfo;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.log.MLog;

/**
 * Shows a call message. Style 0 uses the left layout and the unread dot; every other style uses
 * the right layout. setStyle accepts only 0 and 4.
 */
public class ChatCallMsgView extends BaseChatMsgView<BaseChatMsgView.Customizing> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView mImgUnreadPoint;
    private TextView mTvCallDescription;

    public ChatCallMsgView(Context context) {
        // The three-argument constructor already builds the view. The patch check therefore runs
        // after initView and has no return.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4b08b1795cfba51d8fc1a80e5643e836", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4b08b1795cfba51d8fc1a80e5643e836", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ChatCallMsgView(Context context, int position) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(position)}, this, changeQuickRedirect, false, "0bfaca82657fc2863bc09a36568d2ee9", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(position)}, this, changeQuickRedirect, false, "0bfaca82657fc2863bc09a36568d2ee9", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Style is stored before the view is built, the same order setStyle uses when it rebuilds.
        style = position;
        initView();
    }

    public ChatCallMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5a18bf5dc64e1b3913416255b6909b50", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5a18bf5dc64e1b3913416255b6909b50", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ChatCallMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "0110a9e6488022c564dd3f6b03b6b209", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "0110a9e6488022c564dd3f6b03b6b209", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    /**
     * Refreshes every part from the current message: time, vCard, send status, then the call text.
     * It needs a bound message.
     */
    private void dealView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c3ac1de3c94890db53352eea3c6d5f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c3ac1de3c94890db53352eea3c6d5f6", new Class[0], Void.TYPE);
        } else {
            dealTime();
            dealVCard();
            dealMessageStatues();
            dealCallInfo();
        }
    }

    @Override
    public void dealMessageStatues() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d3ae27770d1c35ee7f10f8f22f90b7a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d3ae27770d1c35ee7f10f8f22f90b7a", new Class[0], Void.TYPE);
            return;
        }
        super.dealMessageStatues();
        // Only style 0 updates the unread dot. Other styles leave it untouched.
        if (style == 0) {
            if (((ChatkitCallInfo) message.body).isCallMsgUnread()) {
                mImgUnreadPoint.setVisibility(View.VISIBLE);
            } else {
                mImgUnreadPoint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getContentLayoutResource() {
        // Any style other than 0 picks the right layout, including values setStyle would reject.
        return style == 0 ? R.layout.xmui_chatmsg_call_left : R.layout.xmui_chatmsg_call_right;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abe2ec16d8e897697be2334b5233734d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abe2ec16d8e897697be2334b5233734d", new Class[0], Void.TYPE);
            return;
        }
        super.initBaseView();
        // Clears the container padding so the call layout sets its own spacing.
        rlContent.setPadding(0, 0, 0, 0);
        mTvCallDescription = (TextView) rlContent.findViewById(R.id.xmui_tv_chat_call_msg);
        mImgUnreadPoint = (ImageView) rlContent.findViewById(R.id.xmui_iv_chat_call_unread);
        // Clicks always report statistic 14 and log the event. The message listener is only called
        // when one is set.
        findViewById(R.id.xmui_rl_chat_msg_call_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionClickStatisticsContext.reportMsg(14);
                MLog.i("session_click", "%s::onClick::%s %s", TAG, 14, "MSG_CALL");
                if (onMsgClickListener != null) {
                    onMsgClickListener.onMsgClick(ChatCallMsgView.this);
                }
            }
        });
    }

    public void setStyle(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "e45550adfeb33b9aa3d7cd011ceaec12", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "e45550adfeb33b9aa3d7cd011ceaec12", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Other positions are ignored and leave the current layout in place. The rebuild does not
        // fill in message data; setMessage does that.
        if (position == 0 || position == 4) {
            this.style = position;
            removeAllViewsInLayout();
            initView();
        }
    }

    /**
     * 新的message显示
     *
     * @param newMessage 新的message
     */
    public void setMessage(ChatKitMessage newMessage) {
        if (PatchProxy.isSupport(new Object[]{newMessage}, this, changeQuickRedirect, false, "a00f42d7f51f562fd60fbbc28902623e", 4611686018427387904L, new Class[]{ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newMessage}, this, changeQuickRedirect, false, "a00f42d7f51f562fd60fbbc28902623e", new Class[]{ChatKitMessage.class}, Void.TYPE);
        } else {
            // A null message is ignored, so the previous message stays shown.
            if (newMessage == null) {
                return;
            }
            this.message = newMessage;
            dealView();
        }
    }

    public void updateCallStatus(int callStatus, long callDur, boolean hasCallback) {
        if (PatchProxy.isSupport(new Object[]{new Integer(callStatus), new Long(callDur), new Byte(hasCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "758b9395d1cc5f285d128f714bf9559a", 4611686018427387904L, new Class[]{Integer.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(callStatus), new Long(callDur), new Byte(hasCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "758b9395d1cc5f285d128f714bf9559a", new Class[]{Integer.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A missing message or a non-call body makes this a no-op. Otherwise the bound message's
        // body is changed in place, so later refreshes show the new status.
        if (message == null || !(message.body instanceof ChatkitCallInfo)) {
            return;
        }
        ((ChatkitCallInfo) message.body).setCallStatus(callStatus);
        ((ChatkitCallInfo) message.body).setCallDur(callDur);
        ((ChatkitCallInfo) message.body).setHasCallback(hasCallback);
        dealCallInfo();
    }

    private void dealCallInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "325c249b4b06829acce371e937da3eee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "325c249b4b06829acce371e937da3eee", new Class[0], Void.TYPE);
            return;
        }
        // Precondition: a message is bound and its body is a ChatkitCallInfo or null. A null body
        // leaves the text unchanged.
        ChatkitCallInfo callInfo = (ChatkitCallInfo) message.body;
        if (callInfo == null) {
            return;
        }
        // Style 0 asks for the description with false and style 4 with true. Any other style
        // leaves the text as it was.
        switch (style) {
            case 0:
                mTvCallDescription.setText(callInfo.getCallDescription(false));
                break;
            case 4:
                mTvCallDescription.setText(callInfo.getCallDescription(true));
                break;
        }
    }

}
