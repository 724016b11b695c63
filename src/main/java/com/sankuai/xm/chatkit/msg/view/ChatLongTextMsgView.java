/*
 * Renders a long-text chat message whose content view, binding and click handling all come from an
 * optional IMessageProvider. The message-aware constructor reads a MessageLayoutConfig from the
 * provider to set the inherited style and messageContentResId. initView then attaches the
 * provider's view to rlContent, along with click and long-click listeners. Unlike the location
 * view, every use of the provider here sits behind a null check, the content layout resource is a
 * real layout id, and bindView hands the provider the whole ChatKitMessage. setMessage stores a
 * message and rebinds it. Each method first offers its call to PatchProxy and skips its own body
 * when accessDispatch runs.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspectHandler;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.provider.IMessageProvider;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.log.MLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatLongTextMsgView extends BaseChatMsgView<BaseChatMsgView.Customizing> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null. In that case no config is read, no content view is created and no listeners are
     * attached.
     */
    private IMessageProvider iMessageProvider;
    private View mView;
    /**
     * Read once in the message-aware constructor; it is not consulted anywhere else.
     */
    private MessageLayoutConfig messageLayoutConfig;

    public ChatLongTextMsgView(Context context) {
        this(context, null);
        // This check runs only after the delegated constructor chain, including initView, has
        // already completed.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "274066c223890986c316c0a8c46b79e2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "274066c223890986c316c0a8c46b79e2", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ChatLongTextMsgView(final Context context, ChatKitMessage chatKitMessage, long msgType, IMessageProvider messageProvider) {
        super(context);
        Object[] args = {context, chatKitMessage, new Long(msgType), messageProvider};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5ae67e6999867c9ba0416735101cd943", 4611686018427387904L, new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, chatKitMessage, new Long(msgType), messageProvider}, this, changeQuickRedirect, false, "5ae67e6999867c9ba0416735101cd943", new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE);
            return;
        }
        this.iMessageProvider = messageProvider;
        // A null provider skips the config lookup, and chatKitMessage is dereferenced only inside
        // this check.
        if (this.iMessageProvider != null) {
            this.messageLayoutConfig = this.iMessageProvider.getMessageLayoutConfig(chatKitMessage.rawMessage, msgType);
        }
        // Without a config, style and messageContentResId keep their inherited values.
        if (this.messageLayoutConfig != null) {
            this.style = this.messageLayoutConfig.getPosition();
            this.messageContentResId = this.messageLayoutConfig.getContentResId();
        }
        // Must run after style is set, because initView passes style to newView.
        initView();
    }

    public ChatLongTextMsgView(Context context, AttributeSet attr) {
        this(context, attr, 0);
        if (PatchProxy.isSupport(new Object[]{context, attr}, this, changeQuickRedirect, false, "e9252cfb79f65d795d00bd150488b8d2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attr}, this, changeQuickRedirect, false, "e9252cfb79f65d795d00bd150488b8d2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ChatLongTextMsgView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        Object[] args = {context, attr, Integer.valueOf(defStyle)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5b103428dcc497dbec7ec644819f46f8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attr, Integer.valueOf(defStyle)}, this, changeQuickRedirect, false, "5b103428dcc497dbec7ec644819f46f8", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // No provider exists on this path, so initView builds only the base view and attaches no
        // listeners.
        initView();
    }

    public void bindView(int position, ChatKitMessage chatKitMessage) {
        Object[] args = {Integer.valueOf(position), chatKitMessage};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2c513da1cc60d880256a78c77ae080c1", 4611686018427387904L, new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), chatKitMessage}, this, changeQuickRedirect, false, "2c513da1cc60d880256a78c77ae080c1", new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE);
        } else if (chatKitMessage != null) {
            this.message = chatKitMessage;
            dealTime();
            dealVCard();
            dealMessageStatues();
            if (this.iMessageProvider != null) {
                // Passes the full ChatKitMessage, whereas both listeners pass only its rawMessage.
                this.iMessageProvider.bindView(this.mView, position, chatKitMessage);
            }
        }
    }

    @Override // com.sankuai.xm.chatkit.msg.view.BaseChatMsgView
    public int getContentLayoutResource() {
        // Unlike the location view, a concrete layout id is returned here, while the message body
        // itself still comes from the provider's newView.
        return R.layout.xmui_chat_long_text_content;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e56817eda70116b4aa0ad53eaa3acd19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e56817eda70116b4aa0ad53eaa3acd19", new Class[0], Void.TYPE);
            return;
        }
        super.initBaseView();
        // Without a provider, rlContent gets no click or long-click listener from this method.
        if (this.iMessageProvider != null) {
            // Uses the inherited mContext and the current style, and passes a null parent.
            this.mView = this.iMessageProvider.newView(this.mContext, null, this.style);
            View view = this.mView;
            if (view != null) {
                this.rlContent.addView(view);
            }
            this.rlContent.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                private static JoinPoint.StaticPart ajc$tjp_0 = null;

                static {
                    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4310625dc4dbc2b878e29b7d09e098e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4310625dc4dbc2b878e29b7d09e098e3", new Class[0], Void.TYPE);
                    } else {
                        ajc$preClinit();
                    }
                }

                private static void ajc$preClinit() {
                    Factory factory = new Factory("ChatLongTextMsgView.java", new Object() { }.getClass().getEnclosingClass());
                    // Describes the listener's public void onClick(View v) as a method-execution
                    // join point, built once when the class initialises and reused for every
                    // click.
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.xm.chatkit.msg.view.ChatLongTextMsgView$1", "android.view.View", "v", "", "void"), 88);
                }

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "36479e9afb1f44de23ddcbbc916a0e6f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "36479e9afb1f44de23ddcbbc916a0e6f", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Builds a join point for this click and passes it, with the view, to
                    // ClickAspectHandler before the chat handling below.
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                    ClickAspectHandler.getInstance().handleClick(joinPoint, v);
                    // 18 is the type value reported and logged for long text, paired with the
                    // MSG_LONG_TEXT label.
                    SessionClickStatisticsContext.reportMsg(18);
                    MLog.i("session_click", "%s::onClick::%s %s", ChatLongTextMsgView.this.TAG, 18, "MSG_LONG_TEXT");
                    if (ChatLongTextMsgView.this.iMessageProvider != null) {
                        // Unlike the location view, this passes the clicked view v, which is
                        // rlContent, rather than mView.
                        ChatLongTextMsgView.this.iMessageProvider.onMsgClick(v, ChatLongTextMsgView.this.message.rawMessage);
                    }
                }
            });
            this.rlContent.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "04360d7b13aecd356658643c13047c33", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "04360d7b13aecd356658643c13047c33", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
                    }
                    if (ChatLongTextMsgView.this.iMessageProvider != null) {
                        ChatLongTextMsgView.this.iMessageProvider.onMsgLongClick(v, ChatLongTextMsgView.this.message.rawMessage);
                        // Returning true consumes the long press, so the click listener does not
                        // fire when the finger lifts.
                        return true;
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    /**
     * A null message is ignored. Otherwise the message is stored and bound straight away.
     */
    public void setMessage(ChatKitMessage chatKitMessage) {
        if (PatchProxy.isSupport(new Object[]{chatKitMessage}, this, changeQuickRedirect, false, "f4bde0a7ec22fe927c447dd3facd0e39", 4611686018427387904L, new Class[]{ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chatKitMessage}, this, changeQuickRedirect, false, "f4bde0a7ec22fe927c447dd3facd0e39", new Class[]{ChatKitMessage.class}, Void.TYPE);
        } else if (chatKitMessage != null) {
            this.message = chatKitMessage;
            // The current style value is passed as bindView's position argument.
            bindView(this.style, this.message);
        }
    }
}
