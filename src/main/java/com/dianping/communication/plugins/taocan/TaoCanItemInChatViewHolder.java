/*
 * Renders a TaoCanIMMessage as a white chat bubble card showing a title, the meal name, a
 * description, a cover image, the market price and a struck-through original price. The base
 * constructor calls inflateContentViewWidthBubble, which sets mContainer. The constructor then
 * finds every child view inside that container. Binding casts the message, fills the texts, styles
 * the original price with spans, and loads the cover only when an image loader is present. The
 * holder is registered for link name "TaoCan" and view type "3".
 */
package com.dianping.communication.plugins.taocan;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.parrot.annotation.ExtraViewHolder;
import com.dianping.parrot.kit.commons.CommonViewHolder;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import unnamed.PriceFormatter;

@ExtraViewHolder(linkName = "TaoCan", viewType = "3")
public class TaoCanItemInChatViewHolder<MESSAGE extends BaseMessage> extends CommonViewHolder<MESSAGE> {
    static {
        a.c(7764854592153064250L);
    }

    /**
     * Set by inflateContentViewWidthBubble. All six child views below are looked up from it, not
     * from itemView.
     */
    public View mContainer;
    public TextView typeTitle;
    public ImageView taocanCoverIv;
    public TextView taocanNameTv;
    public TextView taocanDescriptionTv;
    public TextView marketPriceTv;
    public TextView originPriceTv;

    public TaoCanItemInChatViewHolder(View itemView, boolean isSelf) {
        super(itemView, isSelf);

        // mContainer is inflated by the super constructor through inflateContentViewWidthBubble
        typeTitle = (TextView) mContainer.findViewById(R.id.itemtitle);
        taocanCoverIv = (ImageView) mContainer.findViewById(R.id.item_coverimage);
        taocanNameTv = (TextView) mContainer.findViewById(R.id.item_nametv);
        taocanDescriptionTv = (TextView) mContainer.findViewById(R.id.item_destv);
        marketPriceTv =(TextView) mContainer.findViewById(R.id.item_maketPricetv);
        originPriceTv =(TextView) mContainer.findViewById(R.id.item_originprice);
    }

    @Override
    public int bubbleColor() {
        return Color.WHITE;
    }

    @Override
    public View inflateContentView(ViewGroup parent) {
        return null;
    }

    @Override
    public View inflateContentViewWidthBubble(ViewGroup parent) {
        // Inflated with the bubble layout's context and not attached, so the parent only supplies
        // layout params.
        mContainer = LayoutInflater.from(bubbleLayout.getContext()).inflate(a.d(R.layout.chatitem_taocan_layout), parent, false);
        return mContainer;
    }

    @Override
    public void bindContentView(MESSAGE message) {
        // The unchecked cast requires every message bound here to be a TaoCanIMMessage; any other
        // BaseMessage throws ClassCastException.
        TaoCanIMMessage taoCanIMMessage = (TaoCanIMMessage) message;
        typeTitle.setText(taoCanIMMessage.getTaocanTitle());
        taocanNameTv.setText(taoCanIMMessage.getTaocanName());
        taocanDescriptionTv.setText(taoCanIMMessage.getTaocanDes());

        String coverImageUrl = taoCanIMMessage.getCoverImgUrl();

        // The market price gets "¥" with no space, while the original price below uses "¥ " with a
        // space.
        marketPriceTv.setText("¥"+ PriceFormatter.format(taoCanIMMessage.getMaketPrice()));
        SpannableStringBuilder priceSpann = new SpannableStringBuilder();
        SpannableString sp_orgin =new SpannableString("¥ "+PriceFormatter.format(taoCanIMMessage.getOriginPrice()));
        // The strike starts at index 1, so the "¥" stays plain. For a formatted "88" the text "¥
        // 88" has length 4, and indices 1 to 3 (" 88") are struck.
        sp_orgin.setSpan(new StrikethroughSpan(), 1, sp_orgin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The hint text size and the light gray colour cover the whole string, index 0 to length,
        // so the original price looks smaller and fainter than the market price.
        sp_orgin.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.parrot_text_size_hint)), 0, sp_orgin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp_orgin.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.parrot_light_gray)), 0, sp_orgin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpann.append(sp_orgin);
        originPriceTv.setText(sp_orgin);

        // Without an image loader the cover ImageView keeps whatever it showed before.
        if(imageLoader != null) {
            // The error placeholder drawable is passed along with the url, which may be null if
            // coverImageUrl was never set.
            imageLoader.loadImageWithPlaceholder(context, taocanCoverIv, coverImageUrl, a.d(R.drawable.placeholder_error));
        }

    }
}
