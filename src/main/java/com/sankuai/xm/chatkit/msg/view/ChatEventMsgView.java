/*
 * Shows a chat message whose inner view, placement and click handling all come from an
 * IMessageProvider. The four-argument constructor asks the provider for a MessageLayoutConfig,
 * takes style and messageContentResId from it, then builds the view. initView inflates a container
 * and adds the provider's view to it. bindView stores the message and lets the provider fill
 * mView, and both listeners pass mView and the stored message's rawMessage back to the provider.
 * setStyle rebuilds the whole view tree for a new style.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import com.sankuai.xm.chatkit.msg.view.ChatEventMsgView.Customizing;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.imui.common.processors.LinkProcessor;
import com.sankuai.xm.chatkit.provider.IMessageProvider;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.log.MLog;

/**
 * Description: 事件消息view
 */
public class ChatEventMsgView extends BaseChatMsgView<ChatEventMsgView.Customizing> {
    /**
     * Static hook checked at the top of each method: when PatchProxy.isSupport reports a match,
     * the call goes to PatchProxy.accessDispatch and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 消息provider
     */
    public IMessageProvider iMessageProvider;
    /**
     * 消息内容view
     */
    private View mView;
    /**
     * Used by initView to inflate the container and to create the provider's view; it is set
     * before each initView call.
     */
    private Context mContext;
    /**
     * Only set by the four-argument constructor, and may be null even there; when it is null,
     * style and messageContentResId keep the values the base class gave them.
     */
    private MessageLayoutConfig messageLayoutConfig;

    public ChatEventMsgView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0473ffafa8d07423f3497c6f7ed02cdc", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0473ffafa8d07423f3497c6f7ed02cdc", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * The provider and chatKitMessage must be non-null, since both are dereferenced before
     * initView. The config lookup runs first so that newView receives the configured style rather
     * than the base default.
     */
    public ChatEventMsgView(Context context, ChatKitMessage chatKitMessage, long blockType, IMessageProvider iMessageProvider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, chatKitMessage, new Long(blockType), iMessageProvider}, this, changeQuickRedirect, false, "c422742147af71ad723aed7d3d8075bf", 4611686018427387904L, new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, chatKitMessage, new Long(blockType), iMessageProvider}, this, changeQuickRedirect, false, "c422742147af71ad723aed7d3d8075bf", new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
        this.iMessageProvider = iMessageProvider;
        messageLayoutConfig = iMessageProvider.getMessageLayoutConfig(chatKitMessage.rawMessage,blockType);
        if (messageLayoutConfig != null) {
            style = messageLayoutConfig.getPosition();
            messageContentResId = messageLayoutConfig.getContentResId();
        }
        initView();
    }

    /**
     * Delegates with defStyleAttr 0 to the three-argument constructor, which builds the view.
     */
    public ChatEventMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "eeb2bd403a3cc4276e278d8bbf300b95", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "eeb2bd403a3cc4276e278d8bbf300b95", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * No provider is set on this path, so initView leaves mView null and the container holds only
     * the inflated layout.
     */
    public ChatEventMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ecd693758778282f10cadb723b340f67", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ecd693758778282f10cadb723b340f67", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.mContext = context;
            initView();
        }
    }

    /**
     * Returns 0 instead of a layout id; the content is built in initView from
     * R.layout.xmui_chatmsg_event and the provider's view.
     */
    @Override
    public int getContentLayoutResource() {
        return 0;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ad5f857a6ad05c19ed822c93ef161f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ad5f857a6ad05c19ed822c93ef161f5", new Class[0], Void.TYPE);
            return;
        }
        // Inflated with a null parent, so the root's XML layout params are not applied; addView
        // supplies them instead.
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.xmui_chatmsg_event, null);
        // Index 0 puts the container ahead of any existing children; it fills the width and wraps
        // its height.
        addView(contentLayout, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //自定义消息内容
        mView = iMessageProvider != null ? iMessageProvider.newView(mContext, null, style) : null;
        // mView is null when there is no provider or the provider returns null, and in that case
        // the container stays empty.
        if (mView != null) {
            contentLayout.addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        //事件代理
        contentLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4941eb830d0292b440145023a2f7cd33", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4941eb830d0292b440145023a2f7cd33", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Each click is reported with code 11 and logged as MSG_EVENT before the provider
                // handles it.
                SessionClickStatisticsContext.reportMsg(11);
                MLog.i("session_click", "%s::onClick::%s %s", TAG, 11, "MSG_EVENT");
                // message is the one last stored by bindView, and mView is the view the provider
                // created in initView.
                iMessageProvider.onMsgClick(mView, message.rawMessage);
            }
        });

        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6d649812aa80eead3b60592ef9b6d24e", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6d649812aa80eead3b60592ef9b6d24e", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
                }
                // Same hand-off as a click, but without the statistics report.
                iMessageProvider.onMsgLongClick(mView, message.rawMessage);
                // Returning true consumes the long press, so the click listener does not fire
                // afterwards.
                return true;
            }
        });
    }

    /**
     * Only styles 0 and 4 are accepted; any other value leaves the view unchanged. Example:
     * setStyle(4) stores 4, clears the children and rebuilds, so newView is called again with 4,
     * while setStyle(2) changes nothing.
     */
    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "413ed8671d9cbe23208f3507030fcc71", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "413ed8671d9cbe23208f3507030fcc71", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (style == 0 || style == 4) {
            this.style = style;
            // Removes every child of this view, not just the container, without requesting a
            // layout pass; initView then adds a fresh container and a fresh mView.
            removeAllViewsInLayout();
            initView();
        }
    }

    /**
     * A null message is ignored, which leaves the previous binding in place.
     */
    public void bindView(int position, ChatKitMessage chatKitMessage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), chatKitMessage}, this, changeQuickRedirect, false, "e80a26099d4dd90dcb274136ce4dd492", 4611686018427387904L, new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), chatKitMessage}, this, changeQuickRedirect, false, "e80a26099d4dd90dcb274136ce4dd492", new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE);
            return;
        }
        if (chatKitMessage == null) {
            return;
        }
        // Stored before binding so that the listeners read this message's rawMessage.
        this.message = chatKitMessage;
        dealTime();
        iMessageProvider.bindView(mView, position, chatKitMessage.rawMessage);
    }

    /**
     * Adds a LinkProcessor to the base customization options.
     */
    public static class Customizing extends BaseChatMsgView.Customizing {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LinkProcessor linkProcessor;

        public Customizing() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abcea4168d8ec624962402e1e13eaeb8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abcea4168d8ec624962402e1e13eaeb8", new Class[0], Void.TYPE);
            }
        }

        public LinkProcessor getLinkProcessor() {
            return linkProcessor;
        }

        /**
         * Returns this so that setters can be chained.
         */
        public ChatEventMsgView.Customizing setLinkProcessor(LinkProcessor linkProcessor) {
            this.linkProcessor = linkProcessor;
            return this;
        }
    }
}
