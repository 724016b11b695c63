/*
 * Renders a subscription notification as a tip row: an optional date line above body text in which
 * one range becomes a blue, un-underlined link. The ExtraViewHolder annotation registers the
 * holder under the NotificationTip link name with view type 18, using the same tip layout for sent
 * and received messages. The constructor looks up both TextViews, and onBind fills them from a
 * SubscriptionNotificationMessage. Tapping the link opens the message's jump URL.
 */
package com.dianping.communication.plugins.notification;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dianping.parrot.annotation.ExtraViewHolder;
import com.dianping.parrot.kit.commons.BaseMessageViewHolder;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.utils.MoonUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@ExtraViewHolder(linkName = "NotificationTip",
    receiveLayoutIdToString = "R.layout.item_tip_text",
    sendLayoutIdToString = "R.layout.item_tip_text",
    viewType = "18")
public class SubscriptionNotificationViewHolder<MESSAGE extends BaseMessage> extends BaseMessageViewHolder<MESSAGE> {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Shows the message's date and time; it is hidden when the message has none.
     */
    public TextView tipData;
    
    /**
     * Holds the body text that carries the clickable span.
     */
    public TextView tvContent;

    static {
        a.c(-6462703349448736647L);
    }
    
    public SubscriptionNotificationViewHolder(View itemView, boolean rightMessage) {
        super(itemView, rightMessage);
        // Robust hotfix hook: a loaded patch may replace this method
        Object[] os = {itemView, new Byte(rightMessage ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = SubscriptionNotificationViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8372442)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8372442);
            return;
        }
        
        tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        tipData = (TextView) itemView.findViewById(R.id.tipData);     
    }
    
    @Override
    public void onBind(final MESSAGE message) {
        Object[] os = {message};
        ChangeQuickRedirect changeQuickRedirect = SubscriptionNotificationViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10874833)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10874833);
            return;
        }
        // Any other message type is ignored, and the views keep their previous content.
        if (message instanceof SubscriptionNotificationMessage) {
            // processPv runs before the body check, so it is also called for messages that have no
            // body.
            processPv(message);
            final SubscriptionNotificationMessage subMessage = (SubscriptionNotificationMessage) message;
            // Without a body, neither view is updated.
            if (subMessage.getMessageBody() == null) {
                return;
            }
            if (!TextUtils.isEmpty(subMessage.getDateTime())) {
                tipData.setVisibility(View.VISIBLE);
                tipData.setText(subMessage.getDateTime());
            } else {
                tipData.setVisibility(View.GONE);
            }

            // The span runs from start up to start + length, with the end excluded, so start 3 and
            // length 5 link characters 3 through 7. A range beyond the body makes setSpan throw,
            // and the catch below leaves the text without a link.
            SpannableString spannableString = new SpannableString(subMessage.getMessageBody());
            try {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#0076FF"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // The URL is read from the message when the tap happens, so it uses
                        // whatever jumpUrl holds at that moment.
                        MoonUtils.TitansIntentUtils.startActivity(SubscriptionNotificationViewHolder.this.context,
                            message.getJumpUrl());
                    }
                }, subMessage.getStart(), subMessage.getStart() + subMessage.getLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvContent.setText(spannableString);
            // LinkMovementMethod passes touches on the text to the ClickableSpan; without it the
            // link would be drawn but would not respond.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}
