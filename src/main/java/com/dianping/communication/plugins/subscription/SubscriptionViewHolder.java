/*
 * Shows a subscription payment message as an orange chat bubble, registered under link name
 * "Subscription" and view type "17". The bubble content is inflated when the base holder asks for
 * it, and the description and root views are looked up in the constructor. Binding picks the text
 * and opacity from the message state.
 */
package com.dianping.communication.plugins.subscription;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.parrot.annotation.ExtraViewHolder;
import com.dianping.parrot.kit.commons.CommonViewHolder;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

@ExtraViewHolder(
    linkName = "Subscription",
    viewType = "17"
)
public class SubscriptionViewHolder<MESSAGE extends BaseMessage> extends CommonViewHolder<MESSAGE> {

    static {
        a.c(2962577978558123553L);
    }

    public TextView desc;

    /**
     * Holds the view inflated by inflateContentViewWidthBubble, created with the bubble layout's
     * context.
     */
    public View mContainer;

    public LinearLayout rootView;

    public SubscriptionViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        // Both lookups go through itemView, not mContainer, so these ids must exist in the item
        // layout.
        desc = (TextView) itemView.findViewById(R.id.desc);
        rootView = (LinearLayout) itemView.findViewById(R.id.rootView);
    }

    @Override
    public int bubbleColor() {
        return Color.parseColor("#FC7C43");
    }

    @Override
    public View inflateContentView(ViewGroup parent) {
        return null;
    }

    @Override
    public View inflateContentViewWidthBubble(ViewGroup parent) {
        mContainer = LayoutInflater.from(bubbleLayout.getContext()).inflate(a.d(R.layout
                .chatitem_subscription_layout), parent, false);
        return mContainer;
    }
    
    @Override
    public void bindContentView(MESSAGE message) {
        if (message instanceof SubscriptionMessage) {
            SubscriptionMessage subscriptionMessage = (SubscriptionMessage) message;
            // State 0 reads as a request to collect the amount (the body) from the other party, at
            // full opacity.
            if (subscriptionMessage.getState() == 0) {
                desc.setText("向对方收款" + subscriptionMessage.getMessageBody() + "元");
                bubbleLayout.setAlpha(1);
            } else if (subscriptionMessage.getState() == 1) {
                desc.setText("已收到对方订金" + subscriptionMessage.getMessageBody() + "元");
                bubbleLayout.setAlpha(0.4f);
            }
        }
    }

}
