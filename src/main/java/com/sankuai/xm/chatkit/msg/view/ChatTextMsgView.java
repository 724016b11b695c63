/*
 * Shows a text chat message whose content view, binding and click handling come from an
 * IMessageProvider, wrapped in the BaseChatMsgView frame. Only the constructor taking a message,
 * type and provider sets mContext and iMessageProvider before calling initView. The Context and
 * AttributeSet constructors chain down to the three-argument one, where initView sets up the base
 * frame and then stops because no provider is set. bindView stores the message, runs the base
 * time, vCard and status steps, and lets the provider fill mView. setStyle clears and rebuilds the
 * view for a new style, and Customizing holds an optional MarkupParser.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import com.sankuai.xm.chatkit.msg.view.ChatTextMsgView.Customizing;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.processor.text.MarkupParser;
import com.sankuai.xm.chatkit.provider.IMessageProvider;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.log.MLog;

public class ChatTextMsgView extends BaseChatMsgView<ChatTextMsgView.Customizing> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View mView;
    /**
     * Shadows the base class's mContext, which ChatSingleLinkMsgView uses. Only the provider
     * constructor assigns it, just before initView passes it to newView.
     */
    private Context mContext;
    /**
     * Stays null for the Context and AttributeSet constructors, which makes initView stop right
     * after the base setup.
     */
    public IMessageProvider iMessageProvider;
    public static final int MAX_TEXT_LENGTH = 500;
    private MessageLayoutConfig messageLayoutConfig;

    public ChatTextMsgView(Context context) {
        // Chains to the AttributeSet constructor with null attrs. The patch check runs only after
        // all chained constructors have finished, and since it is the last statement it needs no
        // return.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "54b6b5edd1c52593b66daeb00ce5a199", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "54b6b5edd1c52593b66daeb00ce5a199", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ChatTextMsgView(Context context, ChatKitMessage message, long type, IMessageProvider messageProvider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, message, new Long(type), messageProvider}, this, changeQuickRedirect, false, "461970e4783a9d7dadf881636441dbf6", 4611686018427387904L, new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, new Long(type), messageProvider}, this, changeQuickRedirect, false, "461970e4783a9d7dadf881636441dbf6", new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE);
            return;
        }
        mContext = context;
        iMessageProvider = messageProvider;
        // message and messageProvider must be non-null here; a null config keeps the base values
        // of style and messageContentResId.
        messageLayoutConfig = iMessageProvider.getMessageLayoutConfig(message.rawMessage, type);
        if (messageLayoutConfig != null) {
            style = messageLayoutConfig.getPosition();
            messageContentResId = messageLayoutConfig.getContentResId();
        }
        // Runs after mContext and iMessageProvider are assigned, so initView goes on to build the
        // provider view and listeners.
        initView();
    }

    public ChatTextMsgView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "641d1b8050db98aa96d8bbd993c00cff", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "641d1b8050db98aa96d8bbd993c00cff", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ChatTextMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2e0b4387bab55a8fd077100197f5fe53", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2e0b4387bab55a8fd077100197f5fe53", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // iMessageProvider is still null on this path, so this call only does the base setup.
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f6f6f044c132523519978a6ca89d71b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f6f6f044c132523519978a6ca89d71b", new Class[0], Void.TYPE);
            return;
        }
        super.initBaseView();
        // Without a provider, no content view and no listeners are attached; this holds for every
        // constructor except the provider one.
        if (iMessageProvider == null)
            return;
        // With no parent given, the provider's view is added to rlContent explicitly below; a null
        // result adds nothing, but the listeners are still set and pass a null view.
        mView = iMessageProvider.newView(mContext, null, style);

        if (mView != null)
            rlContent.addView(mView);

        rlContent.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9f94ab22d56b018768b61aca567ef25d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9f94ab22d56b018768b61aca567ef25d", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Code 0 is reported and logged with the MSG_TEXT label.
                SessionClickStatisticsContext.reportMsg(0);
                MLog.i("session_click", "%s::onClick::%s %s", TAG, 0, "MSG_TEXT");
                // Reads the message field when the click happens, so it uses whatever bindView
                // stored last.
                iMessageProvider.onMsgClick(mView, message.rawMessage);
            }
        });
        rlContent.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {

                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "dfe7b2a9bb5b060175d166659fd4d947", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "dfe7b2a9bb5b060175d166659fd4d947", new Class[]{View.class}, Boolean.TYPE);
                }

                iMessageProvider.onMsgLongClick(mView, message.rawMessage);
                // Consumed, so no click fires on release and only onMsgLongClick runs for one press.
                return true;
            }
        });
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
        // No layout id is given; the content is the provider's view returned by getContentView.
        return 0;
    }

    @Override
    public View getContentView() {
        // Null until initView has run with a provider, or if newView returned null.
        return mView;
    }

    /**
     * 绑定View
     *
     * @param position    绑定索引
     * @param chatMessage 绑定消息
     */
    public void bindView(int position, ChatKitMessage chatMessage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), chatMessage}, this, changeQuickRedirect, false, "e55e2b7b015e65560f9b2edc71602aa4", 4611686018427387904L, new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), chatMessage}, this, changeQuickRedirect, false, "e55e2b7b015e65560f9b2edc71602aa4", new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE);
            return;
        }
        // A null message is ignored and the previous message stays in place.
        if (chatMessage == null)
            return;
        this.message = chatMessage;

        // These base steps run after this.message is updated and before the provider binds its own
        // view.
        dealTime();
        dealVCard();
        dealMessageStatues();

        // Needs the provider constructor; with a null iMessageProvider this call throws
        // NullPointerException.
        iMessageProvider.bindView(mView, position, chatMessage.rawMessage);

    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "07c6bbf248a1a2f68fa0d438576062ba", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "07c6bbf248a1a2f68fa0d438576062ba", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only 0 and 4 are accepted; any other value is ignored and the current view is kept. For
        // example, setStyle(4) stores 4, clears the children and rebuilds, so newView is called
        // with style 4.
        if (style != 0 && style != 4) return;
        this.style = style;
        // Clears the current children so that initView starts again from an empty layout.
        this.removeAllViewsInLayout();
        initView();
    }

    /**
     * markupParser is null until setMarkupParser is called; the setter returns this so calls can
     * be chained.
     */
    public static class Customizing extends BaseChatMsgView.Customizing {

        public static ChangeQuickRedirect changeQuickRedirect;
        private MarkupParser markupParser;

        public Customizing() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5f94e50ac45b4e6c876e8be3f7ed661", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5f94e50ac45b4e6c876e8be3f7ed661", new Class[0], Void.TYPE);
            }
        }

        public MarkupParser getMarkupParser() {
            return markupParser;
        }

        public Customizing setMarkupParser(MarkupParser markupParser) {
            this.markupParser = markupParser;
            return this;
        }
    }

}
