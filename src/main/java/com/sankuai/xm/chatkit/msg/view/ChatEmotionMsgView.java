/*
 * Shows an emotion chat message whose content view is built and bound by an IMessageProvider
 * instead of a layout resource. The message-aware constructor asks the provider for a layout
 * config to choose the style and content resource id, then initView builds the base view, adds the
 * provider's view to rlContent and routes taps and long presses back to the provider. bindView
 * stores the message, runs the inherited time, card and status steps, and lets the provider fill
 * the view. setStyle rebuilds the whole view for a new position. Every method first asks Robust's
 * PatchProxy whether a patch replaces it.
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

public class ChatEmotionMsgView extends BaseChatMsgView<BaseChatMsgView.Customizing> {

    /**
     * Passed to every PatchProxy.isSupport check; when a patch is reported, accessDispatch runs
     * instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Content view made by the provider in initView; it stays null when no provider is set, and it
     * is replaced on each rebuild.
     */
    private View mView;
    public IMessageProvider iMessageProvider;
    private Context mContext;
    /**
     * Null when the provider gives no config, in which case style and messageContentResId keep
     * their inherited values.
     */
    private MessageLayoutConfig messageLayoutConfig;

    public ChatEmotionMsgView(Context context) {
        this(context, null);
        // this(...) has already run the chained constructors, so a patch here runs after initView
        // rather than instead of it.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "479960925e1db21f641886f273d15f81", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "479960925e1db21f641886f273d15f81", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ChatEmotionMsgView(Context context, ChatKitMessage message, long identity, IMessageProvider messageProvider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, message, new Long(identity), messageProvider}, this, changeQuickRedirect, false, "fad17102c726a82c8c7a58781cd487a2", 4611686018427387904L, new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, new Long(identity), messageProvider}, this, changeQuickRedirect, false, "fad17102c726a82c8c7a58781cd487a2", new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE);
            return;
        }
        // Context and provider are assigned before initView, which needs both to build mView;
        // message and messageProvider must be non-null, as both are dereferenced on the next
        // lines.
        mContext = context;
        this.iMessageProvider = messageProvider;
        messageLayoutConfig = iMessageProvider.getMessageLayoutConfig(message.rawMessage, identity);
        if (messageLayoutConfig != null) {
            this.style = messageLayoutConfig.getPosition();
            messageContentResId = messageLayoutConfig.getContentResId();
        }
        initView();
    }

    public ChatEmotionMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "99f983d01b836a79647b70b1f5b346c1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "99f983d01b836a79647b70b1f5b346c1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * End of the chain used by the one- and two-argument constructors; here iMessageProvider is
     * still null when initView runs.
     */
    public ChatEmotionMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "04d89f5315e3a8bf92f7654ff22bb127", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "04d89f5315e3a8bf92f7654ff22bb127", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6036632dbeabdb7d58f02e71e0b1e548", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6036632dbeabdb7d58f02e71e0b1e548", new Class[0], Void.TYPE);
            return;
        }
        initBaseView();
        // The provider may be unset or return null. Then nothing is added, and clicks and binding
        // pass null as the view.
        mView = iMessageProvider != null ? iMessageProvider.newView(mContext, null, style) : null;
        if (mView != null){
            rlContent.addView(mView);
        }
        // Both listeners read the message field when they fire, so they act on whatever message
        // bindView stored last.
        rlContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The constant 10 is sent to the statistics report and written to the
                // session_click log together with the MSG_EMOTION label.
                SessionClickStatisticsContext.reportMsg(10);
                MLog.i("session_click", "%s::onClick::%s %s", TAG, 10, "MSG_EMOTION");
                iMessageProvider.onMsgClick(mView, message.rawMessage);
            }
        });
        rlContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                iMessageProvider.onMsgLongClick(mView, message.rawMessage);
                // Returning true consumes the long press, so no click is delivered when the
                // finger lifts.
                return true;
            }
        });
    }

    /**
     * 绑定消息到View
     *
     * @param position 消息位置
     * @param msg      消息
     */
    public void bindView(int position, ChatKitMessage msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), msg}, this, changeQuickRedirect, false, "580d87427dae817d6834768728056aed", 4611686018427387904L, new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), msg}, this, changeQuickRedirect, false, "580d87427dae817d6834768728056aed", new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE);
            return;
        }
        // A null message is ignored and leaves the previously bound message and view unchanged.
        if (msg == null) {
            return;
        }
        // Stored before the inherited helpers and the provider run, and it is the same field the
        // click handlers later read.
        this.message = msg;
        dealTime();
        dealVCard();
        dealMessageStatues();
        iMessageProvider.bindView(mView, position, msg.rawMessage);
    }

    public IMessageProvider getMessageProvider() {
        return iMessageProvider;
    }

    /**
     * 获取消息内容的layout
     *
     * @return 消息内容的layout
     */
    @Override
    public int getContentLayoutResource() {
        // No layout resource is given; the content is the provider-built mView returned by
        // getContentView.
        return 0;
    }

    /**
     * 获取消息内容的布局view
     *
     * @return 消息内容的布局view
     */
    @Override
    public View getContentView() {
        return mView;
    }

    public void setStyle(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "73636f5a8f6e06b5b7faddcb9fd85bbd", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "73636f5a8f6e06b5b7faddcb9fd85bbd", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only positions 0 and 4 are accepted; for example, setStyle(4) sets style to 4 and
        // rebuilds, while setStyle(2) does nothing.
        if (position == 0 || position == 4) {
            this.style = position;
            // Child views are removed without a layout request, so the rebuild gets a new provider
            // view for the new style, and the old mView and its listeners are dropped.
            removeAllViewsInLayout();
            initView();
        }
    }
}
