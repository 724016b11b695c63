/*
 * Shows a chat message whose content view is created, bound and clicked through an
 * IMessageProvider, inside the rlContent container of BaseChatMsgView. The four-argument
 * constructor asks the provider for a MessageLayoutConfig to choose style and content resource.
 * initView then builds the base layout, adds the provider's view and wires click and long click
 * back to the provider. bindView stores each message before the listeners can act on it, and
 * setStyle rebuilds the whole view for a new position. Where a method starts with a
 * PatchProxy.isSupport check, a true result hands the arguments to accessDispatch in place of the
 * body.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import com.sankuai.xm.chatkit.msg.view.ChatGeneralMsgView.Customizing;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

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

public class ChatGeneralMsgView extends BaseChatMsgView<ChatGeneralMsgView.Customizing> {

    /**
     * Passed to every PatchProxy check in this class; the nested and anonymous classes declare
     * their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null for views built through the Context or AttributeSet constructors, which then get no
     * content view.
     */
    private IMessageProvider iMessageProvider;
    /**
     * The provider's view, or null when there is no provider or newView returned null; it is
     * handed back to the provider on bind and on clicks.
     */
    private View mView;
    private MessageLayoutConfig messageLayoutConfig;
    /**
     * Kept for newView in initView; only the four-argument constructor sets it.
     */
    private Context mContext;


    public ChatGeneralMsgView(Context context) {
        // Chains to the three-argument constructor with attrs null and defStyle 0, so initView
        // runs with no provider and mView stays null. The PatchProxy check below runs only after
        // that chain finishes.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6eb583750e0f990f3580fa65c05f9362", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6eb583750e0f990f3580fa65c05f9362", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ChatGeneralMsgView(Context context, ChatKitMessage message, long type, IMessageProvider iMessageProvider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, message, new Long(type), iMessageProvider}, this, changeQuickRedirect, false, "70e661458e6f80d45b86e2f68c179c7b", 4611686018427387904L, new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, new Long(type), iMessageProvider}, this, changeQuickRedirect, false, "70e661458e6f80d45b86e2f68c179c7b", new Class[]{Context.class, ChatKitMessage.class, Long.TYPE, IMessageProvider.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
        this.iMessageProvider = iMessageProvider;
        // Both message and iMessageProvider must be non-null here; the config is chosen from the
        // raw message and the type.
        messageLayoutConfig = this.iMessageProvider.getMessageLayoutConfig(message.rawMessage, type);
        // With no config, style and messageContentResId keep whatever the base class holds.
        if (messageLayoutConfig != null) {
            style = messageLayoutConfig.getPosition();
            messageContentResId = messageLayoutConfig.getContentResId();
        }
        // Runs last so that newView receives the style taken from the config.
        initView();
    }

    public ChatGeneralMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5cce4b3ef0cc42fd10a1d04b6c7bddf1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5cce4b3ef0cc42fd10a1d04b6c7bddf1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ChatGeneralMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "587363ea69155dc55efa812d0cc22cbb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "587363ea69155dc55efa812d0cc22cbb", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            // iMessageProvider is still null on this path, so only the base layout and the
            // listeners are set up.
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6380409ba771380c78909ea23ecb14c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6380409ba771380c78909ea23ecb14c", new Class[0], Void.TYPE);
        } else {
            // Runs before any use of rlContent below.
            super.initBaseView();
            // With no provider, mView is null and the container stays empty.
            mView = iMessageProvider != null ? iMessageProvider.newView(mContext, rlContent, style) : null;
            if (mView != null) {
                rlContent.addView(mView);
                // The cast needs rlContent to carry RelativeLayout params, and newView must return
                // a view that already has layout params.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
                // The container takes the content's size, e.g. a provider view of WRAP_CONTENT by
                // 120 px makes rlContent WRAP_CONTENT by 120 px.
                lp.width = mView.getLayoutParams().width;
                lp.height = mView.getLayoutParams().height;
                // Setting the params again is what makes the view apply the new size.
                rlContent.setLayoutParams(lp);
            }
            rlContent.setOnClickListener(new View.OnClickListener() {
                // Filled once by the static block below, before onClick can run.
                private static JoinPoint.StaticPart clickJoinPoint;
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5f4f22f226ddd436f78fb048df617573", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5f4f22f226ddd436f78fb048df617573", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Hands this click and its join point to ClickAspectHandler before the
                    // chat-specific work.
                    ClickAspectHandler.getInstance().handleClick(Factory.makeJP(clickJoinPoint, this, this, view), view);
                    // The same code 16 goes to the statistics report and to the log line, so the
                    // two can be matched.
                    SessionClickStatisticsContext.reportMsg(16, TAG);
                    MLog.i("session_click", "%s::onClick::%s %s", TAG, 16, "MSG_GENERAL");
                    // Reads the message field at click time, so it acts on whatever bindView
                    // stored last.
                    iMessageProvider.onMsgClick(mView, message.rawMessage);
                }

                // Builds the static join point of onClick, declared by this listener class.
                private static void initJoinPoint() {
                    // The anonymous Object's enclosing class is this listener class, so the join
                    // point is recorded against it.
                    Factory factory = new Factory("ChatGeneralMsgView.java", new Object() { }.getClass().getEnclosingClass());
                    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.xm.chatkit.msg.view.ChatGeneralMsgView$1", "android.view.View", "v", "", "void"), 67);
                }

                static {
                    // Runs when the listener class is initialised, so clickJoinPoint is built
                    // unless a patch takes the call.
                    if (!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8a3b11e3cd5ae280e649fbcea4603c3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        initJoinPoint();
                    } else {
                        PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8a3b11e3cd5ae280e649fbcea4603c3f", new Class[0], Void.TYPE);
                    }
                }
            });
            rlContent.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "090f4e6b57d83daf0a19e6fe61004708", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "090f4e6b57d83daf0a19e6fe61004708", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
                    }
                    // Like onClick, uses the message most recently passed to bindView.
                    iMessageProvider.onMsgLongClick(mView, message.rawMessage);
                    // Returning true consumes the long press, so the release does not reach
                    // onClick after onMsgLongClick.
                    return true;
                }
            });
        }
    }

    public IMessageProvider getMessageProvider() {
        return iMessageProvider;
    }

    @Override
    public int getContentLayoutResource() {
        // Has no layout resource of its own, since the content is the provider's view.
        return 0;
    }

    @Override
    public View getContentView() {
        // May be null, as described for mView.
        return mView;
    }

    public void bindView(final int position, final ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), message}, this, changeQuickRedirect, false, "2433496e886dfb773041ad37ea577ec8", 4611686018427387904L, new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), message}, this, changeQuickRedirect, false, "2433496e886dfb773041ad37ea577ec8", new Class[]{Integer.TYPE, ChatKitMessage.class}, Void.TYPE);
        } else if (message != null) {
            // Stored first so the base helpers below and both click listeners see the new message.
            this.message = message;
            dealTime();
            dealVCard();
            dealMessageStatues();
            // The provider fills its own view last, after the time, card and status parts.
            iMessageProvider.bindView(mView, position, message.rawMessage);
        }
    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "e108b802d589852b5b66846cd4070166", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "e108b802d589852b5b66846cd4070166", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only 0 and 4 are accepted: setStyle(4) stores 4 and rebuilds, setStyle(2) changes
        // nothing. Passing the current style still rebuilds.
        if (style == 0 || style == 4) {
            this.style = style;
            // Clears the old children so the rebuild below starts from an empty view group.
            removeAllViewsInLayout();
            initView();
        }
    }

    /**
     * Adds a MarkupParser to the base customizing options; it stays null until set.
     */
    public static class Customizing extends BaseChatMsgView.Customizing {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MarkupParser markupParser;

        public Customizing() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "017906fb8f7b5620b567fc41a7a83d85", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "017906fb8f7b5620b567fc41a7a83d85", new Class[0], Void.TYPE);
            }
        }

        public MarkupParser getMarkupParser() {
            return markupParser;
        }

        /**
         * Returns this so calls can be chained.
         */
        public Customizing setMarkupParser(MarkupParser markupParser) {
            this.markupParser = markupParser;
            return this;
        }
    }

}
