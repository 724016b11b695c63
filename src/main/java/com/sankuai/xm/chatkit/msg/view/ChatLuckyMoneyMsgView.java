/*
 * Shows a lucky-money chat bubble on top of BaseChatMsgView, displaying the greeting from a
 * ChatKitMoneyInfo body. Each constructor ends in initView, which sets up the base view and picks
 * the left or right bubble background from style. It then finds the greetings TextView and
 * attaches click and long-click handlers that forward to the base class listeners. setMessage
 * stores the message and runs dealView, which calls the base-class dealTime, dealVCard and
 * dealMessageStatues steps and then sets the greeting. setStyle rebuilds the view through
 * initView. Each method first lets PatchProxy run a registered replacement and skips its own body
 * when one exists.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import com.sankuai.xm.chatkit.msg.view.ChatLuckyMoneyMsgView.Customizing;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMoneyInfo;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.ui.SessionClick;

public class ChatLuckyMoneyMsgView extends BaseChatMsgView<ChatLuckyMoneyMsgView.Customizing> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Looked up again on every initView call, so after setStyle it refers to the view in the
     * rebuilt layout; dealMoneyInfo writes into it.
     */
    private TextView greetingsText;

    /**
     * Type argument for BaseChatMsgView in this view; it adds no options of its own.
     */
    public static class Customizing extends BaseChatMsgView.Customizing {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public ChatLuckyMoneyMsgView(Context context) {
        // Passes a null AttributeSet to the two-argument constructor, which passes defStyleAttr 0
        // on to the three-argument one, so initView runs there once.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "24c3a1255a1bd22f539ec87df28a050d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "24c3a1255a1bd22f539ec87df28a050d", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ChatLuckyMoneyMsgView(Context context, int style) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "547b22cbcc2db8250c45681ed713bbb4", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "547b22cbcc2db8250c45681ed713bbb4", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Must be set before initView, because initView chooses the background from it.
        this.style = style;
        initView();
    }

    public ChatLuckyMoneyMsgView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "3b42c1526e18c4a26ea952f91242ba06", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "3b42c1526e18c4a26ea952f91242ba06", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ChatLuckyMoneyMsgView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "9d23f4b69dfa1b1805401168e3c7f9f2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "9d23f4b69dfa1b1805401168e3c7f9f2", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            // This path does not assign style, so initView uses whatever value the base class
            // left.
            initView();
        }
    }

    private void dealView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aab6846b932c817de9a758f692e69bae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aab6846b932c817de9a758f692e69bae", new Class[0], Void.TYPE);
            return;
        }
        // Runs for each non-null message passed to setMessage; the greeting step comes last.
        dealTime();
        dealVCard();
        dealMessageStatues();
        dealMoneyInfo();
    }

    private void dealMoneyInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "684a7a2dcf520c4bf3b3595794f0a5d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "684a7a2dcf520c4bf3b3595794f0a5d6", new Class[0], Void.TYPE);
        } else if (this.message.body instanceof ChatKitMoneyInfo) {
            // Only a ChatKitMoneyInfo body updates the text; for any other body the TextView keeps
            // the greeting it showed before.
            this.greetingsText.setText(((ChatKitMoneyInfo) this.message.body).greetings);
        }
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.xmui_chatmsg_lucky_money_content;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "946d9fec531828ea46785c0de7345d8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "946d9fec531828ea46785c0de7345d8f", new Class[0], Void.TYPE);
            return;
        }
        // The base view is set up first because rlContent is used right after.
        super.initBaseView();
        // Style 0 gets the left bubble background; every other value, including the 4 that
        // setStyle accepts, gets the right one.
        switch (this.style) {
            case 0:
                this.rlContent.setBackgroundResource(R.drawable.xmui_selector_lucky_money_bg_left_default);
                break;
            default:
                this.rlContent.setBackgroundResource(R.drawable.xmui_selector_lucky_money_bg_right_default);
                break;
        }
        // If rlContent has no view with this ID, greetingsText is null and a later money message
        // makes dealMoneyInfo throw.
        this.greetingsText = (TextView) this.rlContent.findViewById(R.id.xmui_tv_chat_lucky_money_greetings);
        this.rlContent.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ba3573da081f585e29b67c24675fd270", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ba3573da081f585e29b67c24675fd270", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The tap is reported and logged even when no onMsgClickListener is set.
                SessionClick.reportMsg(15);
                MLog.i("session_click", "%s::onClick::%s %s", ChatLuckyMoneyMsgView.this.TAG, 15, "MSG_RED_PACKET");
                if (ChatLuckyMoneyMsgView.this.onMsgClickListener != null) {
                    ChatLuckyMoneyMsgView.this.onMsgClickListener.onMsgClick(ChatLuckyMoneyMsgView.this);
                }
            }
        });
        this.rlContent.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnLongClickListener
            public boolean onLongClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1bb4fbb131ed8c6421075b6eb855a8cc", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1bb4fbb131ed8c6421075b6eb855a8cc", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
                }
                // The long press is consumed even when no listener is set.
                if (ChatLuckyMoneyMsgView.this.onMsgLongClickListener != null) {
                    ChatLuckyMoneyMsgView.this.onMsgLongClickListener.onMsgLongClick(ChatLuckyMoneyMsgView.this);
                }
                // Returning true consumes the event, so the click listener does not also fire
                // when the long press is released.
                return true;
            }
        });
    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "fe29aebe236b5c8e2ce8ee23234a9a01", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "fe29aebe236b5c8e2ce8ee23234a9a01", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (style == 0 || style == 4) {
            // Only 0 and 4 are accepted; any other value is ignored and the current layout stays
            // as it is.
            this.style = style;
            // Clears the old children before initView builds them again. initView does not set the
            // greeting text itself; setMessage does.
            removeAllViewsInLayout();
            initView();
        }
    }

    public void setMessage(ChatKitMessage chatKitMessage) {
        if (PatchProxy.isSupport(new Object[]{chatKitMessage}, this, changeQuickRedirect, false, "a10f0c08115bc9fb8854af9d88f7f9a6", 4611686018427387904L, new Class[]{ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chatKitMessage}, this, changeQuickRedirect, false, "a10f0c08115bc9fb8854af9d88f7f9a6", new Class[]{ChatKitMessage.class}, Void.TYPE);
        } else if (chatKitMessage != null) {
            // A null message is ignored, so the view keeps showing its previous message.
            this.message = chatKitMessage;
            dealView();
        }
    }
}
