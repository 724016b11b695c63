/*
 * Renders a group-buy message inside a white chat bubble. inflateContentViewWidthBubble inflates
 * the card layout into mContainer. The constructor then finds the title, cover, name and two price
 * views inside it, and bindContentView fills them from a TuanIMMessage. The sale price is shown
 * plainly, while the original price is struck through in a smaller gray font. The cover is loaded
 * through the inherited image loader when one is present.
 */
package com.dianping.communication.plugins.tuan;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.dianping.parrot.kit.commons.interfaces.IImageLoader;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.PriceFormatter;

@ExtraViewHolder(linkName = "Tuan", viewType = "6")
public class TuanItemInChatViewHolder<MESSAGE extends BaseMessage> extends CommonViewHolder<MESSAGE> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8006931578194975671L);
    }

    public TextView typeTitle;
    public ImageView tuanCoverIv;
    public TextView tuanTitleTv;
    public TextView marketPriceTv;
    public TextView originPriceTv;
    /**
     * Set by inflateContentViewWidthBubble. The field has no initializer, so a value assigned
     * while the super constructor runs is not reset when this class's fields are initialized.
     */
    public View mContainer;

    public TuanItemInChatViewHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
        Object[] objArr = {itemView, new Byte(isSend ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = TuanItemInChatViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15770326)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15770326);
            return;
        }
        // Precondition: mContainer must already hold the inflated card, so
        // inflateContentViewWidthBubble has to run before this body. If mContainer is still null,
        // these lookups throw NullPointerException.
        typeTitle = (TextView) mContainer.findViewById(R.id.itemtitle);
        tuanCoverIv =  (ImageView) mContainer.findViewById(R.id.item_coverimage);
        tuanTitleTv =  (TextView) mContainer.findViewById(R.id.item_nametv);
        marketPriceTv =  (TextView) mContainer.findViewById(R.id.item_maketPricetv);
        originPriceTv =  (TextView) mContainer.findViewById(R.id.item_originprice);
    }

    @Override
    public View inflateContentView(ViewGroup parent) {
        // Returns null; this holder builds its content only through the bubble variant below.
        return null;
    }

    @Override
    public View inflateContentViewWidthBubble(ViewGroup parent) {
        Object[] objArr = {parent};
        ChangeQuickRedirect changeQuickRedirect = TuanItemInChatViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15671711)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15671711);
        }
        mContainer = LayoutInflater.from(parent.getContext()).inflate(a.d(R.layout.chatitem_tuan_layout), parent, false);
        return mContainer;
    }

    @Override
    public void bindContentView(MESSAGE message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = TuanItemInChatViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4542732)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4542732);
            return;
        }
        // This cast is unchecked, so binding any message that is not a TuanIMMessage throws
        // ClassCastException. Only type-6 messages should reach this holder.
        TuanIMMessage tuanMessage = (TuanIMMessage) message;
        typeTitle.setText(tuanMessage.getTuanTitle());
        tuanTitleTv.setText(tuanMessage.getTuanName());
        String maketPriceStr = "¥" + PriceFormatter.format(Double.valueOf(tuanMessage.getMaketPrice()));
        marketPriceTv.setText(maketPriceStr);

        // The space after the symbol matters because the strikethrough below starts at index 1. If
        // the price formats as "99", the text is "¥ 99" with length 4, and indices 1 to 4 cover "
        // 99", so the "¥" is not crossed out.
        String originPriceStr = "¥ " + PriceFormatter.format(Double.valueOf(tuanMessage.getOriginPrice()));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(originPriceStr);
        spannableString.setSpan(new StrikethroughSpan(), 1, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size and color spans start at index 0, so the symbol is also small and gray; it is
        // just not struck through.
        spannableString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.parrot_text_size_hint)),0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.parrot_light_gray)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
        originPriceTv.setText(spannableString);

        String imgUrl = tuanMessage.getCoverImgUrl();
        IImageLoader imageLoader = this.imageLoader;
        // Without an image loader, the cover view keeps whatever image it showed before, because
        // nothing clears it here.
        if(imageLoader != null) {
            imageLoader.loadImageWithPlaceholder(context, tuanCoverIv, imgUrl, a.d(R.drawable.placeholder_error));
        }
    }

    @Override
    public int bubbleColor() {
        return Color.WHITE;
    }



}
