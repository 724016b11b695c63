/*
 * Renders a chat message whose type has no dedicated view by handing its content to an
 * IMessageProvider. The four-argument constructor asks the provider for a MessageLayoutConfig and
 * takes the style and content resource id from it. initView then has the provider create a content
 * view for that style and places it in rlContent. bindView stores the message, runs the base
 * class's time, card and status steps, then passes the raw message to the provider to fill the
 * view. Taps and long presses on rlContent go to the provider with that same view and raw message,
 * so a message must be bound before the user interacts.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import com.sankuai.xm.chatkit.msg.view.ChatUnKnownMsgView.Customizing;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspectHandler;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.processor.text.MarkupParser;
import com.sankuai.xm.chatkit.provider.IMessageProvider;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.log.MLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatUnKnownMsgView extends BaseChatMsgView<ChatUnKnownMsgView.Customizing> {
    /**
     * Used with PatchProxy: each method below first calls PatchProxy.isSupport with it. When that
     * returns true, the call goes to accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Content view built by the provider in initView. It is null when no provider is set, and then
     * nothing is added to rlContent.
     */
    private View mView;
    /**
     * Set only by the four-argument constructor; the other constructors leave it null.
     */
    public IMessageProvider iMessageProvider;
    /**
     * Per-message layout taken from the provider. It may be null, and then style and
     * messageContentResId keep their base values.
     */
    private MessageLayoutConfig messageLayoutConfig;

    public ChatUnKnownMsgView(Context context) {
        // Chains down to the three-argument constructor, so the PatchProxy check below runs only
        // after the whole chain has already built the view.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0a5802d318d2addfe90f3385dd42eb8e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0a5802d318d2addfe90f3385dd42eb8e", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ChatUnKnownMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2e701a82132f389848b99d11a4ec74ed", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2e701a82132f389848b99d11a4ec74ed", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ChatUnKnownMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "ac59fe2ab2bce75fe9cab618c39e40a3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "ac59fe2ab2bce75fe9cab618c39e40a3", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            // On this path iMessageProvider is still null, so initView adds no content view and
            // only sets up the base view and the listeners.
            this.mContext = context;
            initView();
        }
    }

    public ChatUnKnownMsgView(Context context, ChatKitMessage chatMsg, long id, IMessageProvider provider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, chatMsg, new Long(id), provider}, this, changeQuickRedirect, false, "c73ee6a6437f781afe8908d26f5e9602", 4611686018427387904L, new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, chatMsg, new Long(id), provider}, this, changeQuickRedirect, false, "c73ee6a6437f781afe8908d26f5e9602", new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
        // The provider must be assigned before initView, because initView asks it for the content
        // view. provider and chatMsg must both be non-null, since both are dereferenced on the
        // next line.
        this.iMessageProvider = provider;
        this.messageLayoutConfig = this.iMessageProvider.getMessageLayoutConfig(chatMsg.rawMessage, id);
        // With a null config, style and messageContentResId keep whatever the base constructor
        // gave them.
        if (this.messageLayoutConfig != null) {
            this.style = this.messageLayoutConfig.getPosition();
            this.messageContentResId = this.messageLayoutConfig.getContentResId();
        }
        // initView runs last so that newView sees the style taken from the config.
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50cdc219848fe6331f5392afb9172bf2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50cdc219848fe6331f5392afb9172bf2", new Class[0], Void.TYPE);
            return;
        }
        // Rebuilds the base layout first, because everything below works on rlContent.
        super.initBaseView();
        // The provider receives mContext, no parent and the current style. For example, style 0
        // from the config asks for a style-0 view.
        this.mView = this.iMessageProvider != null ? this.iMessageProvider.newView(this.mContext, null, this.style) : null;
        if (this.mView != null) {
            this.rlContent.addView(this.mView);
        }
        // Each tap is passed to ClickAspectHandler, then reported and logged with type -1 and the
        // tag MSG_UNKNOWN, then forwarded to the provider. this.message must already be set by
        // bindView, since its rawMessage is read here.
        this.rlContent.setOnClickListener(new View.OnClickListener() {
            // AspectJ join point used for click tracking
            private static JoinPoint.StaticPart ajc$tjp_0 = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "355e1a131766d0a8fdd8117c7b84edbb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "355e1a131766d0a8fdd8117c7b84edbb", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Builds a join point from ajc$tjp_0 for this onClick call and hands it, together
                // with the view, to ClickAspectHandler.
                ClickAspectHandler.getInstance().handleClick(Factory.makeJP(ajc$tjp_0, this, this, view), view);
                SessionClickStatisticsContext.reportMsg(-1, ChatUnKnownMsgView.this.TAG);
                MLog.i("session_click", "%s::onClick::%s %s", ChatUnKnownMsgView.this.TAG, -1, "MSG_UNKNOWN");
                ChatUnKnownMsgView.this.iMessageProvider.onMsgClick(ChatUnKnownMsgView.this.mView, ChatUnKnownMsgView.this.message.rawMessage);
            }

            static {
                // Static setup of the listener class: unless PatchProxy takes over, ajc$preClinit
                // fills ajc$tjp_0 before the first click.
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "af2fcd47fc1fe8ba3af5e25069929f98", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "af2fcd47fc1fe8ba3af5e25069929f98", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                // The anonymous Object's enclosing class is this listener class. The Factory uses
                // it with the source file name to describe the onClick signature.
                Factory factory = new Factory("ChatUnKnownMsgView.java", new Object() { }.getClass().getEnclosingClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.xm.chatkit.msg.view.ChatUnKnownMsgView$1", "android.view.View", "v", "", "void"), 62);
            }
        });
        // Long presses go to the provider with the same view and raw message as taps, so they also
        // need a bound message.
        this.rlContent.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnLongClickListener
            public boolean onLongClick(View view) {
                if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bd7ea0bd106ca9aec011ac8458388d58", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                    ChatUnKnownMsgView.this.iMessageProvider.onMsgLongClick(ChatUnKnownMsgView.this.mView, ChatUnKnownMsgView.this.message.rawMessage);
                    // Returns true, so the long press is consumed and no click follows on release.
                    return true;
                }
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bd7ea0bd106ca9aec011ac8458388d58", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
            }
        });
    }

    public IMessageProvider getMessageProvider() {
        return this.iMessageProvider;
    }

    @Override // com.sankuai.xm.chatkit.msg.view.BaseChatMsgView
    public int getContentLayoutResource() {
        // Returns 0 rather than a layout id. The content here is the provider-built mView, added
        // in initView and returned by getContentView.
        return 0;
    }

    @Override // com.sankuai.xm.chatkit.msg.view.BaseChatMsgView
    public View getContentView() {
        return this.mView;
    }

    /**
     * A null message is ignored and leaves the previous binding in place. Otherwise the message is
     * stored first, because the base steps and the click handlers read this.message. The provider
     * binds last, filling mView for the given list position.
     */
    public void bindView(int position, ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), message}, this, changeQuickRedirect, false, "6aef582df6d956e9fea6da4a67445e60", 4611686018427387904L, new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), message}, this, changeQuickRedirect, false, "6aef582df6d956e9fea6da4a67445e60", new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE);
        } else if (message != null) {
            this.message = message;
            dealTime();
            dealVCard();
            dealMessageStatues();
            this.iMessageProvider.bindView(this.mView, position, message.rawMessage);
        }
    }

    /**
     * Only styles 0 and 4 are accepted; any other value leaves the view unchanged. An accepted
     * style clears the child views and reruns initView, so the provider is asked for a new content
     * view in that style and the listeners are set again. The message is not rebound here.
     */
    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "7cf0a76cebb9ee14635de77be8a09631", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "7cf0a76cebb9ee14635de77be8a09631", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (style == 0 || style == 4) {
            this.style = style;
            removeAllViewsInLayout();
            initView();
        }
    }

    /**
     * Options for this view that add a MarkupParser to the base options. setMarkupParser returns
     * the same instance, so calls can be chained.
     */
    public static class Customizing extends BaseChatMsgView.Customizing {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MarkupParser markupParser;

        public MarkupParser getMarkupParser() {
            return this.markupParser;
        }

        public Customizing setMarkupParser(MarkupParser markupParser) {
            this.markupParser = markupParser;
            return this;
        }

        public Customizing() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a06e7ce94e34408d044ac04226fd768", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a06e7ce94e34408d044ac04226fd768", new Class[0], Void.TYPE);
            }
        }
    }
}
