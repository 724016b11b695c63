/*
 * Registered for view type "28" under the "Knowledge" link, this view holder renders a message
 * body as text inside a chat bubble tinted "#FCE0D7".
 */
package com.dianping.communication.plugins.knowledge;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.parrot.annotation.ExtraViewHolder;
import com.dianping.parrot.kit.commons.CommonViewHolder;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

@ExtraViewHolder(linkName = "Knowledge", viewType = "28")
public class KnowledgeViewHolder<MESSAGE extends BaseMessage> extends CommonViewHolder<MESSAGE> {
    static {
        Paladin.c(7376955885638066619L);
    }


    public View mContainer;
    public TextView tvContext;

    public KnowledgeViewHolder(View itemView,boolean chatListContainer) {
        super(itemView, chatListContainer);
        // mContainer is assigned only in inflateContentViewWidthBubble and has no field
        // initializer. This lookup therefore depends on the superclass constructor having already
        // called that method; the value set during super() is not reset afterwards.
        tvContext=mContainer.findViewById(R.id.tvContext);
    }


    @Override
    public View inflateContentView(ViewGroup parentView) {
        return null;
    }

    @Override
    public View inflateContentViewWidthBubble(ViewGroup parentView) {
        // The layout is inflated against parentView with attachToRoot false, so the caller decides
        // where the returned view is added.
        mContainer = LayoutInflater.from(bubbleLayout.getContext()).inflate(Paladin.d(R.layout.chatitem_knowledge_layout),
                parentView, false);
        return mContainer;
    }

    @Override
    public int bubbleColor() {
        return Color.parseColor("#FCE0D7");
    }

    @Override
    public void bindContentView(MESSAGE message) {
        // The body is shown as is; a null body makes the TextView show empty text.
        String context=     message.getMessageBody();
        tvContext.setText(context);
    }
}
