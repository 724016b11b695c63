/*
 * Draws a group-buy card: a fixed header, the deal name, the current price, a struck-through
 * original price and a cover image, with no description line. The constructor gives the row full
 * width, a white background and 10 dp of vertical margin. onBind then casts the message to
 * TuanIMMessage and fills each view in turn, styling the original price with spans before loading
 * the cover.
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

import com.dianping.communication.plugins.tuan.TuanIMMessage;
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
 * Registered under link name TipTuan with view type -4, using the same layout for sent and
 * received rows.
 */
@ExtraViewHolder(linkName = "TipTuan",
        receiveLayoutIdToString = "R.layout.chatitem_tuan_layout",
        sendLayoutIdToString = "R.layout.chatitem_tuan_layout",
        viewType = "-4")
public class SendTuanUnitViewHolder<MESSAGE extends BaseMessage> extends BaseMessageViewHolder<MESSAGE> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5719886008287798516L);
    }

    public TextView typeTitle;
    public ImageView tuanCoverIv;
    public TextView tuanTitleTv;
    public TextView marketPriceTv;
    public TextView originPriceTv;

    public SendTuanUnitViewHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
        if (PatchProxy.isSupport(new Object[]{itemView, new Byte(isSend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3757653)) {
            PatchProxy.accessDispatch(new Object[]{itemView, new Byte(isSend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3757653);
            return;
        }
        itemView.setBackgroundColor(Color.WHITE);
        // Requires RecyclerView.LayoutParams to be present on the item view; the width is edited
        // in place and the margin call casts to that type.
        itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        ((RecyclerView.LayoutParams) itemView.getLayoutParams()).setMargins(0,
                DisplayUtils.dip2px(itemView.getContext(), 10),
                0,
                DisplayUtils.dip2px(itemView.getContext(), 10));
        typeTitle = itemView.findViewById(R.id.itemtitle);
        tuanCoverIv = itemView.findViewById(R.id.item_coverimage);
        tuanTitleTv = itemView.findViewById(R.id.item_nametv);
        marketPriceTv = itemView.findViewById(R.id.item_maketPricetv);
        originPriceTv = itemView.findViewById(R.id.item_originprice);
    }

    @Override
    public void onBind(MESSAGE message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 10072391)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 10072391);
            return;
        }
        // Any message type other than TuanIMMessage bound here throws ClassCastException.
        TuanIMMessage tuanMessage = (TuanIMMessage) message;
        typeTitle.setText("团购信息");
        tuanTitleTv.setText(tuanMessage.getTuanName());
        // The current price shows the currency sign directly followed by the formatted value.
        marketPriceTv.setText("¥" + PriceFormatter.format(tuanMessage.getMaketPrice()));
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The space after the currency sign matters for the span offsets below. For example, a
        // formatted "59" gives "¥ 59" with length 4.
        SpannableString spannableString = new SpannableString("¥ " + PriceFormatter.format(tuanMessage.getOriginPrice()));

        //设置删除线
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // Index 1 skips the currency sign, so for "¥ 59" the strike covers " 59".
        spannableString.setSpan(strikethroughSpan, 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//        设置大小
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.parrot_text_size_hint));
        // The hint size here and the gray colour below cover the full string from index 0.
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

//        设置颜色
        ForegroundColorSpan foreGroundSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.parrot_light_gray));
        spannableString.setSpan(foreGroundSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.append(spannableString);
        // The view receives the styled string itself.
        originPriceTv.setText(spannableString);
        String coverImageUrl = tuanMessage.getCoverImgUrl();
        // With no imageLoader, the cover keeps whatever image this recycled view last showed.
        if (imageLoader != null) {
            imageLoader.loadImageWithPlaceholder(context, tuanCoverIv, coverImageUrl, a.d(R.drawable.placeholder_error));
        }
    }
}
