/*
 * Renders a chat message whose content view is created, bound and handled by an IMessageProvider,
 * placed inside the row frame from BaseChatMsgView. The constructor asks the provider for a
 * MessageLayoutConfig to pick the style and content resource. initView then sets up the base
 * frame, adds the provider's view to rlContent and sends click and long-click events back to the
 * provider. bindView is called afterwards to store the message, update the time and let the
 * provider fill that same view. Customizing carries a description line count that starts at
 * DEFAULT_LINES.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import com.sankuai.xm.chatkit.msg.view.ChatSingleLinkMsgView.Customizing;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.provider.IMessageProvider;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.log.MLog;

public class ChatSingleLinkMsgView extends BaseChatMsgView<ChatSingleLinkMsgView.Customizing> {

    /**
     * Every PatchProxy.isSupport call in this class checks against this field; when support is
     * reported, accessDispatch runs in place of the method and the body after the check is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMessageProvider iMessageProvider;
    private MessageLayoutConfig messageLayoutConfig;

    private View mView;

    /**
     * message and messageProvider must both be non-null, because both are dereferenced before any
     * view exists.
     */
    public ChatSingleLinkMsgView(Context context, ChatKitMessage message, long type, IMessageProvider messageProvider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, message, new Long(type), messageProvider}, this, changeQuickRedirect, false, "37edf1bd38a60a0d33c21cc0f43dad32", 4611686018427387904L, new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, new Long(type), messageProvider}, this, changeQuickRedirect, false, "37edf1bd38a60a0d33c21cc0f43dad32", new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE);
            return;
        }
        iMessageProvider = messageProvider;
        // A null config leaves style and messageContentResId at their base-class values; both are
        // set before initView because newView reads style.
        messageLayoutConfig = iMessageProvider.getMessageLayoutConfig(message.rawMessage, type);
        if (messageLayoutConfig != null) {
            style = messageLayoutConfig.getPosition();
            messageContentResId = messageLayoutConfig.getContentResId();
        }
        initView();
    }

    public IMessageProvider getMessageProvider() {
        return iMessageProvider;
    }

    /**
     * 获取內容布局
     *
     * @return 内容布局
     */
    @Override
    public int getContentLayoutResource() {
        // Unlike ChatTextMsgView, this view returns a real layout id here.
        return R.layout.xmui_chatmsg_single_link_pub;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bebeb2b6f62f49c3ba67bfdc0a04a87", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bebeb2b6f62f49c3ba67bfdc0a04a87", new Class[0], Void.TYPE);
            return;
        }
        // Base setup runs before rlContent is used below.
        super.initBaseView();

        // The provider creates the content view with no parent and the current style. If it
        // returns null, nothing is added, but the listeners are still set and pass null as the
        // view.
        mView = iMessageProvider.newView(mContext, null, style);
        if (mView != null)
            rlContent.addView(mView);

        rlContent.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b9c56c265099797ac37ce843eb57fa77", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b9c56c265099797ac37ce843eb57fa77", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The same code 19 is reported and then logged next to the MSG_PUB_LINK label.
                SessionClickStatisticsContext.reportMsg(19);
                MLog.i("session_click", "%s::onClick::%s %s", TAG, 19, "MSG_PUB_LINK");
                // message is the field read at click time, so it is whatever bindView stored last,
                // not the constructor argument.
                iMessageProvider.onMsgClick(mView, message.rawMessage);
            }
        });
        rlContent.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {

                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d9572eee06bd79fc5a64a39a61de115f", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d9572eee06bd79fc5a64a39a61de115f", new Class[]{View.class}, Boolean.TYPE);
                }

                iMessageProvider.onMsgLongClick(mView, message.rawMessage);
                // true consumes the long press, so the release does not count as a click and
                // onMsgClick does not follow onMsgLongClick.
                return true;
            }
        });
    }

    /**
     * 绑定View
     *
     * @param position    绑定索引
     * @param chatMessage 绑定消息
     */
    public void bindView(int position, ChatKitMessage chatMessage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), chatMessage}, this, changeQuickRedirect, false, "ae9b606f32e2cc0f60abe1e603596cec", 4611686018427387904L, new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), chatMessage}, this, changeQuickRedirect, false, "ae9b606f32e2cc0f60abe1e603596cec", new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE);
            return;
        }
        // A null message is ignored and the row keeps its previous content and message.
        if (chatMessage == null)
            return;
        this.message = chatMessage;

        // Only the time step runs here, not the vCard and status steps that ChatTextMsgView adds.
        dealTime();
        // The provider binds into the single mView created in initView.
        iMessageProvider.bindView(mView, position, chatMessage.rawMessage);

    }


    /**
     * Per-business options for this view; setDescriptLine returns this so calls can be chained.
     */
    public static class Customizing extends BaseChatMsgView.Customizing {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 业务定制可以设置描述行数为-1，不限制行数
         */
        public static final int UNLIMITED_LINES = -1;
        /**
         * Initial value of line, kept apart from UNLIMITED_LINES so "not set" and "no limit" can
         * be told apart.
         */
        public static final int DEFAULT_LINES = -2;

        private int line;

        public Customizing() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d78b08708e65538f8fcc4caf162aa0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d78b08708e65538f8fcc4caf162aa0a", new Class[0], Void.TYPE);
                return;
            }
            // Only reached when the constructor is not dispatched; a dispatched call leaves line
            // at Java's default of 0.
            line = DEFAULT_LINES;
        }

        public int getDescriptLine() {
            return line;
        }

        public Customizing setDescriptLine(int line) {
            this.line = line;
            return this;
        }
    }

}
