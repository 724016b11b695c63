/*
 * Shows a link chat message: the base layout plus a content view made by an IMessageProvider, with
 * click and long click handed back to that provider. The constructor reads a MessageLayoutConfig
 * for style and content resource before initView builds the view. bindView stores each message and
 * binds the provider's view, and setStyle rebuilds the view for a new position. Unlike the general
 * message view, it names its own content layout resource, passes no parent to newView and leaves
 * the container's size unchanged. Where a method starts with a PatchProxy.isSupport check, a true
 * result hands the arguments to accessDispatch in place of the body.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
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

public class ChatLinkMsgView extends BaseChatMsgView<BaseChatMsgView.Customizing> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Dereferenced in the constructor and in every listener, so a provider is required.
     */
    private IMessageProvider iMessageProvider;
    /**
     * The provider's view, or null if newView returned none; it is passed back to the provider on
     * bind and on clicks.
     */
    private View mView;
    private MessageLayoutConfig messageLayoutConfig;

    public ChatLinkMsgView(Context context, ChatKitMessage message, long type, final IMessageProvider iMessageProvider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, message, new Long(type), iMessageProvider}, this, changeQuickRedirect, false, "420e87365062645207afb36ab5244d81", 4611686018427387904L, new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, new Long(type), iMessageProvider}, this, changeQuickRedirect, false, "420e87365062645207afb36ab5244d81", new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE);
            return;
        }
        this.iMessageProvider = iMessageProvider;
        // message and iMessageProvider must be non-null; the config is picked from the raw message
        // and the type.
        messageLayoutConfig = iMessageProvider.getMessageLayoutConfig(message.rawMessage, type);
        // Without a config, style and messageContentResId keep the base class values.
        if (messageLayoutConfig != null) {
            style = messageLayoutConfig.getPosition();
            messageContentResId = messageLayoutConfig.getContentResId();
        }
        // Comes after the config so newView gets the configured style.
        initView();
    }

    @Override
    public int getContentLayoutResource() {
        // Unlike the general view, this class supplies a fixed content layout to the base class.
        return R.layout.xmui_chatmsg_single_link_content;
    }

    public IMessageProvider getMessageProvider() {
        return iMessageProvider;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f19d8569a9b62422c505a2462c35276", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f19d8569a9b62422c505a2462c35276", new Class[0], Void.TYPE);
        } else {
            // Builds the base layout before rlContent is used below.
            super.initBaseView();
            // mContext is the inherited field, as this class never sets it; null is passed as the
            // parent.
            mView = iMessageProvider.newView(mContext, null, style);
            if (mView != null) {
                // A null view is skipped, leaving the container empty, and its size is not
                // adjusted.
                rlContent.addView(mView);
            }
            rlContent.setOnClickListener(new View.OnClickListener() {
                private static JoinPoint.StaticPart clickJoinPoint;
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b4d416b4a13f8c1c2a8b0d99041420e8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b4d416b4a13f8c1c2a8b0d99041420e8", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    ClickAspectHandler.getInstance().handleClick(Factory.makeJP(clickJoinPoint, this, this, view), view);
                    // Only the code 5 is reported here, without the tag; the log line repeats 5
                    // with MSG_LINK.
                    SessionClickStatisticsContext.reportMsg(5);
                    MLog.i("session_click", "%s::onClick::%s %s", TAG, 5, "MSG_LINK");
                    // Acts on the message field as it stands at click time, which is the last one
                    // bound.
                    iMessageProvider.onMsgClick(mView, message.rawMessage);
                }

                // Builds the static join point of onClick, declared by this listener class.
                private static void initJoinPoint() {
                    // The enclosing class of the anonymous Object is this listener, which the join
                    // point is recorded against.
                    Factory factory = new Factory("ChatLinkMsgView.java", new Object() { }.getClass().getEnclosingClass());
                    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.xm.chatkit.msg.view.ChatLinkMsgView$1", "android.view.View", "v", "", "void"), 52);
                }

                static {
                    // Builds clickJoinPoint when the listener class is initialised, unless a patch
                    // takes the call.
                    if (!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "773e4b9afec37dca2d02b7957e172190", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        initJoinPoint();
                    } else {
                        PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "773e4b9afec37dca2d02b7957e172190", new Class[0], Void.TYPE);
                    }
                }
            });
            rlContent.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "68affaf3344b71fdebe3750001ec916a", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "68affaf3344b71fdebe3750001ec916a", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
                    }
                    // Uses the last message stored by bindView.
                    iMessageProvider.onMsgLongClick(mView, message.rawMessage);
                    // Returning true consumes the long press, so the release does not reach
                    // onClick.
                    return true;
                }
            });
        }
    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "446506c4969d028deedbbd3da7aead2b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "446506c4969d028deedbbd3da7aead2b", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Accepts only 0 and 4, e.g. setStyle(0) rebuilds with style 0 while setStyle(3) is
        // ignored; the current value still triggers a rebuild.
        if (style == 0 || style == 4) {
            this.style = style;
            // Empties the view group so initView rebuilds from nothing.
            removeAllViewsInLayout();
            initView();
        }
    }

    public void bindView(final int position, final ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), message}, this, changeQuickRedirect, false, "8837431d7db2c710d0a4ee162ee3accc", 4611686018427387904L, new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), message}, this, changeQuickRedirect, false, "8837431d7db2c710d0a4ee162ee3accc", new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE);
        } else if (message != null) {
            // Saved before the helpers run so they and the listeners read the new message.
            this.message = message;
            dealTime();
            dealVCard();
            dealMessageStatues();
            // Binds the provider's view after the base parts are updated.
            iMessageProvider.bindView(mView, position, message.rawMessage);
        }
    }
}
