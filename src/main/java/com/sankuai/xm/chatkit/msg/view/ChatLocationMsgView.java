/*
 * Renders a location chat message inside a content view that an IMessageProvider creates, binds
 * and handles clicks for. The message-aware constructor asks the provider for a
 * MessageLayoutConfig and copies its position and content resource id into the inherited style and
 * messageContentResId. It then calls initView, which builds the base layout, adds the provider's
 * view to rlContent and attaches click and long-click listeners. bindView refreshes the shared
 * time, vcard and status parts before the provider binds the content, and setStyle rebuilds the
 * whole view for a new style. Each method first offers its call to PatchProxy; when isSupport
 * reports a handler, accessDispatch runs instead and the body below is skipped.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspectHandler;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.provider.IMessageProvider;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.log.MLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述说明：地理位置View
 */
public class ChatLocationMsgView extends BaseChatMsgView<BaseChatMsgView.Customizing> {
    /**
     * Static handle passed to every PatchProxy call in this class, together with a per-method key
     * string and the argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of the layout config, the content view, its binding and the click callbacks. It is
     * public and is also returned by getMessageProvider.
     */
    public IMessageProvider iMessageProvider;
    /**
     * Content view created by the provider in initView. It stays null when there is no provider or
     * newView returns null, and it is what bindView and both listeners hand back to the provider.
     */
    private View mView;
    private Context mContext;
    private MessageLayoutConfig messageLayoutConfig;

    public ChatLocationMsgView(Context context) {
        this(context, null);
        // This check runs only after the delegated constructor chain has finished, including its
        // initView call, so dispatching here cannot skip that work.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6e4fffbd8e3b2d43e59f1408062d12ac", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6e4fffbd8e3b2d43e59f1408062d12ac", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ChatLocationMsgView(final Context context, ChatKitMessage chatKitMessage, long msgType, IMessageProvider messageProvider) {
        super(context);
        Object[] args = {context, chatKitMessage, new Long(msgType), messageProvider};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "804a38ae7b348a231a2072f11eca0e62", 4611686018427387904L, new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, chatKitMessage, new Long(msgType), messageProvider}, this, changeQuickRedirect, false, "804a38ae7b348a231a2072f11eca0e62", new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
        this.iMessageProvider = messageProvider;
        // messageProvider and chatKitMessage are dereferenced here without a check, so both must
        // be non-null. The config is chosen per raw message and msgType.
        this.messageLayoutConfig = this.iMessageProvider.getMessageLayoutConfig(chatKitMessage.rawMessage, msgType);
        // With no config, style and messageContentResId keep their inherited values.
        if (this.messageLayoutConfig != null) {
            this.style = this.messageLayoutConfig.getPosition();
            this.messageContentResId = this.messageLayoutConfig.getContentResId();
        }
        // This call must come after style is assigned, because initView passes style to the
        // provider's newView.
        initView();
    }

    public ChatLocationMsgView(Context context, AttributeSet attr) {
        this(context, attr, 0);
        if (PatchProxy.isSupport(new Object[]{context, attr}, this, changeQuickRedirect, false, "9d60409b726775fe53b281ea3fdaa208", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attr}, this, changeQuickRedirect, false, "9d60409b726775fe53b281ea3fdaa208", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ChatLocationMsgView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        Object[] args = {context, attr, Integer.valueOf(defStyle)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9ad1ee3e8cab3269e8abc05ec7740399", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attr, Integer.valueOf(defStyle)}, this, changeQuickRedirect, false, "9ad1ee3e8cab3269e8abc05ec7740399", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // This path never sets iMessageProvider, so initView builds only the base layout and
        // leaves mView null.
        initView();
    }

    public IMessageProvider getMessageProvider() {
        return this.iMessageProvider;
    }

    @Override // com.sankuai.xm.chatkit.msg.view.BaseChatMsgView
    public int getContentLayoutResource() {
        // Returns 0 rather than a layout id, because the content view is supplied by the provider
        // in initView instead.
        return 0;
    }

    @Override // com.sankuai.xm.chatkit.msg.view.BaseChatMsgView
    public View getContentView() {
        return this.mView;
    }

    public void bindView(int position, ChatKitMessage chatKitMessage) {
        Object[] args = {Integer.valueOf(position), chatKitMessage};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "42e4197fd2af110cff70169c52d9971a", 4611686018427387904L, new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), chatKitMessage}, this, changeQuickRedirect, false, "42e4197fd2af110cff70169c52d9971a", new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE);
        } else if (chatKitMessage != null) {
            // A null message is ignored and the previous one is kept. The message is stored first
            // because both listeners read this.message when they fire.
            this.message = chatKitMessage;
            dealTime();
            dealVCard();
            dealMessageStatues();
            // The provider gets the raw message rather than the ChatKitMessage wrapper, together
            // with the same mView it created in initView.
            this.iMessageProvider.bindView(this.mView, position, chatKitMessage.rawMessage);
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff01c271d355d222744794e5ffc67ac8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff01c271d355d222744794e5ffc67ac8", new Class[0], Void.TYPE);
            return;
        }
        super.initBaseView();
        // newView receives a null parent. When there is no provider, mView stays null and nothing
        // is added to rlContent.
        this.mView = this.iMessageProvider != null ? this.iMessageProvider.newView(this.mContext, null, this.style) : null;
        View view = this.mView;
        if (view != null) {
            this.rlContent.addView(view);
        }
        // Taps anywhere on rlContent, not only on mView, reach this listener.
        this.rlContent.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "89ca1faa52e83b28e0519df67ba182f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "89ca1faa52e83b28e0519df67ba182f5", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory("ChatLocationMsgView.java", new Object() { }.getClass().getEnclosingClass());
                // Describes the listener's public void onClick(View v) as a method-execution join
                // point. The static part is built once, when the class initialises, and is reused
                // for every click.
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.xm.chatkit.msg.view.ChatLocationMsgView$1", "android.view.View", "v", "", "void"), 86);
            }

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2d729915fc4c46ff616bebc69e6876f2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2d729915fc4c46ff616bebc69e6876f2", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Wraps this click as a join point and hands it, with the view, to
                // ClickAspectHandler before any chat-specific handling.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                ClickAspectHandler.getInstance().handleClick(joinPoint, v);
                // 8 is the type value reported and logged for this message kind, paired with the
                // MSG_GPS label in the log line.
                SessionClickStatisticsContext.reportMsg(8);
                MLog.i("session_click", "%s::onClick::%s %s", ChatLocationMsgView.this.TAG, 8, "MSG_GPS");
                // The provider receives mView rather than the clicked view v, plus the raw form of
                // the message last stored by bindView.
                ChatLocationMsgView.this.iMessageProvider.onMsgClick(ChatLocationMsgView.this.mView, ChatLocationMsgView.this.message.rawMessage);
            }
        });
        this.rlContent.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnLongClickListener
            public boolean onLongClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "023863111959288c8ef322477f3dd268", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "023863111959288c8ef322477f3dd268", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
                }
                // Like onClick, this reports mView and the current message's raw form to the
                // provider.
                ChatLocationMsgView.this.iMessageProvider.onMsgLongClick(ChatLocationMsgView.this.mView, ChatLocationMsgView.this.message.rawMessage);
                // Returning true consumes the long press, so the click listener does not also run
                // when the finger lifts.
                return true;
            }
        });
    }

    /**
     * Only positions 0 and 4 are accepted. For example, setStyle(4) stores 4 and rebuilds the
     * view, while setStyle(2) does nothing.
     */
    public void setStyle(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "692d67e494b29a2a3e9cf28aa5ce3759", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "692d67e494b29a2a3e9cf28aa5ce3759", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (position == 0 || position == 4) {
            this.style = position;
            // Clears the existing children without requesting a layout, so initView can rebuild
            // the base layout and get a fresh provider view for the new style. The listeners on
            // rlContent are replaced as well.
            removeAllViewsInLayout();
            initView();
        }
    }
}
