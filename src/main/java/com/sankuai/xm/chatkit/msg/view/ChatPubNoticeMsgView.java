/*
 * Shows a notice message whose content view, layout config and click handling all come from an
 * IMessageProvider. The provider constructor asks the provider for a layout config and takes the
 * side and content resource from it. initView then adds the provider's new view to rlContent and
 * sends taps and long presses back to the provider. bindView later sets the message, refreshes the
 * time and lets the provider fill its view, and each method first lets a PatchProxy dispatch
 * replace its body when supported.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.provider.IMessageProvider;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.log.MLog;

/**
 * 公告消息呈现，包装IMessageProvider
 */

public class ChatPubNoticeMsgView extends BaseChatMsgView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View mView;
    /**
     * Handles view creation, binding and clicks; it is null when the view is built through the
     * AttributeSet constructors, and then no content view is added.
     */
    public IMessageProvider iMessageProvider;
    private Context mContext;
    private MessageLayoutConfig messageLayoutConfig;

    public ChatPubNoticeMsgView(Context context) {
        // Passing null selects the AttributeSet overload, so no provider or context is stored on
        // this path.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "40bb1a2087e58c0ff29ad7f7ae6d60dd", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "40bb1a2087e58c0ff29ad7f7ae6d60dd", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ChatPubNoticeMsgView(Context context, ChatKitMessage message, long layoutType, IMessageProvider iMessageProvider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, message, new Long(layoutType), iMessageProvider}, this, changeQuickRedirect, false, "de40ff63cedff5b24d8e158c16ac579c", 4611686018427387904L, new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, new Long(layoutType), iMessageProvider}, this, changeQuickRedirect, false, "de40ff63cedff5b24d8e158c16ac579c", new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE);
        } else {
            this.mContext = context;
            this.iMessageProvider = iMessageProvider;
            // message and iMessageProvider must be non-null here, because both are dereferenced
            // before any check.
            messageLayoutConfig = iMessageProvider.getMessageLayoutConfig(message.rawMessage, layoutType);
            // Without a config, style and messageContentResId keep whatever values the base view
            // gave them.
            if (null != messageLayoutConfig) {
                style = messageLayoutConfig.getPosition();
                messageContentResId = messageLayoutConfig.getContentResId();
            }
            // initView runs after style has been taken from the config, so the provider's newView
            // receives the configured position.
            initView();
        }
    }

    public ChatPubNoticeMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a81a0bf468b05e27a3341255d32bb38e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a81a0bf468b05e27a3341255d32bb38e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ChatPubNoticeMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7ef80020d03a67e749f7eda1b00879af", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7ef80020d03a67e749f7eda1b00879af", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }

    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e941c2b7ac0d11675d2cdd3bc00bc54c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e941c2b7ac0d11675d2cdd3bc00bc54c", new Class[0], Void.TYPE);
            return;
        }
        super.initBaseView();
        // The provider builds the content view for the current style with no parent passed; a null
        // result leaves mView null and adds nothing to rlContent.
        mView = null != iMessageProvider ? iMessageProvider.newView(mContext, null, style) : null;
        if (null != mView) {
            rlContent.addView(mView);
        }

        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 13, labelled MSG_NOTICE in the log, is reported on every tap before the
                // provider handles it.
                SessionClickStatisticsContext.reportMsg(13);
                MLog.i("session_click", "%s::onClick::%s %s", TAG, 13, "MSG_NOTICE");
                // The provider receives its own content view and the raw message, not this wrapper
                // view.
                iMessageProvider.onMsgClick(mView, message.rawMessage);
            }
        });

        rlContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                iMessageProvider.onMsgLongClick(mView, message.rawMessage);
                // Returning true consumes the long press, so onMsgClick is not reached as well.
                return true;
            }
        });


    }

    public IMessageProvider getMessageProvider() {
        return iMessageProvider;
    }

    @Override
    public int getContentLayoutResource() {
        // Returning 0 means this class supplies no layout resource; the content is the provider's
        // view, returned by getContentView.
        return 0;
    }

    @Override
    public View getContentView() {
        return mView;
    }

    public void bindView(int position, ChatKitMessage chatKitMessage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), chatKitMessage}, this, changeQuickRedirect, false, "59e0af99504ca839fa63120096fd4a2d", 4611686018427387904L, new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), chatKitMessage}, this, changeQuickRedirect, false, "59e0af99504ca839fa63120096fd4a2d", new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE);
            return;
        }
        // A null message is ignored, so the previous binding stays in place.
        if (chatKitMessage != null) {
            message = chatKitMessage;
            dealTime();
            // After the time header is refreshed, the provider fills mView from the raw message
            // for this list position.
            iMessageProvider.bindView(mView, position, message.rawMessage);
        }
    }
}
