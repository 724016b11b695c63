/*
 * Draws a set-meal (package) card: a fixed header, the name, the description, the current price, a
 * struck-through original price and a cover image. The row is widened to full width on a white
 * background with 10 dp vertical margins when it is built. onBind reads every value from a
 * TaoCanIMMessage, so only those messages may be bound to this view type.
 */
package com.dianping.communication.plugins.tip;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.communication.plugins.taocan.TaoCanIMMessage;
import com.dianping.parrot.annotation.ExtraViewHolder;
import com.dianping.parrot.kit.commons.BaseMessageViewHolder;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.DisplayUtils;
import unnamed.PriceFormatter;

/**
 * Registered under link name TipTaoCan with view type -2, with the same layout for sent and
 * received rows.
 */
@ExtraViewHolder(linkName = "TipTaoCan",
        receiveLayoutIdToString = "R.layout.chatitem_taocan_layout",
        sendLayoutIdToString = "R.layout.chatitem_taocan_layout",
        viewType = "-2")
public class SendTaoCanUnitViewHolder<MESSAGE extends BaseMessage> extends BaseMessageViewHolder<MESSAGE> {
    static {
        a.c(5210551220446949043L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView typeTitle;
    public ImageView taocanCoverIv;
    public TextView taocanNameTv;
    public TextView taocanDescriptionTv;
    public TextView marketPriceTv;
    public TextView originPriceTv;

    public SendTaoCanUnitViewHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
        if (PatchProxy.isSupport(new Object[]{itemView, new Byte(isSend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14277323)) {
            PatchProxy.accessDispatch(new Object[]{itemView, new Byte(isSend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14277323);
            return;
        }
        itemView.setBackgroundColor(Color.WHITE);
        // The item view must already have RecyclerView.LayoutParams, because the width is set in
        // place and the margin call casts to that type.
        itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        ((RecyclerView.LayoutParams) itemView.getLayoutParams()).setMargins(0,
                DisplayUtils.dip2px(itemView.getContext(), 10),
                0,
                DisplayUtils.dip2px(itemView.getContext(), 10));
        typeTitle = itemView.findViewById(R.id.itemtitle);
        taocanCoverIv = itemView.findViewById(R.id.item_coverimage);
        taocanNameTv = itemView.findViewById(R.id.item_nametv);
        taocanDescriptionTv = itemView.findViewById(R.id.item_destv);
        marketPriceTv = itemView.findViewById(R.id.item_maketPricetv);
        originPriceTv = itemView.findViewById(R.id.item_originprice);
    }

    @Override
    public void onBind(MESSAGE message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 1518983)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 1518983);
            return;
        }
        // Throws ClassCastException if a message other than TaoCanIMMessage reaches this view
        // type.
        TaoCanIMMessage taoCanIMMessage = (TaoCanIMMessage) message;
        typeTitle.setText("套餐信息");
        taocanNameTv.setText(taoCanIMMessage.getTaocanName());
        taocanDescriptionTv.setText(taoCanIMMessage.getTaocanDes());
        String coverImageUrl = taoCanIMMessage.getCoverImgUrl();
        // The current price comes from getMaketPrice, which the translator fills from the unit's
        // sale price, with no space after the currency sign.
        marketPriceTv.setText("¥" + PriceFormatter.format(taoCanIMMessage.getMaketPrice()));
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The original price text has a space after the currency sign. For example, if the
        // formatter returns "88", the text is "¥ 88" with length 4.
        SpannableString spannableString = new SpannableString("¥ " + PriceFormatter.format(taoCanIMMessage.getOriginPrice()));

        //设置删除线
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // The strikethrough starts at index 1, so in "¥ 88" it covers " 88" and leaves the
        // currency sign unstruck.
        spannableString.setSpan(strikethroughSpan, 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//        设置大小
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.parrot_text_size_hint));
        // The hint text size and the light gray colour below span the whole string, the currency
        // sign included.
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

//        设置颜色
        ForegroundColorSpan foreGroundSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.parrot_light_gray));
        spannableString.setSpan(foreGroundSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.append(spannableString);
        // The styled string itself is set on the view.
        originPriceTv.setText(spannableString);


        // The cover URL was read earlier in this method; without an imageLoader the cover view is
        // left as it was.
        if (imageLoader != null) {
            imageLoader.loadImageWithPlaceholder(context, taocanCoverIv, coverImageUrl, a.d(R.drawable.placeholder_error));
        }
    }
}
