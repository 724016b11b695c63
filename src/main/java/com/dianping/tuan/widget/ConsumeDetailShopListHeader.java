/*
 * A header view that inflates a shop-list header layout and, when built from a deal object, fills
 * four text views with the deal's name, price, online time and consumed count. The deal
 * constructor binds the public fields and fills them before adding the inflated root, while the
 * AttributeSet constructor only inflates and adds the layout.
 */
package com.dianping.tuan.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class ConsumeDetailShopListHeader extends LinearLayout {
    static {
        a.c(3459655237220948449L);
    }

    public TextView title;
    public TextView price;
    public TextView time;
    public TextView num;

    public ConsumeDetailShopListHeader(Context context,AttributeSet attrs) {
        super(context);
        // The attrs argument is not passed to super, so XML attributes on this view are not
        // applied to the LinearLayout itself.
        View view = LayoutInflater.from(context).inflate(a.d(R.layout.consume_detail_shoplist_header), null);

        addView(view);
    }

    public ConsumeDetailShopListHeader(Context context, DPObject deal){
        super(context);
        View rootView = LayoutInflater.from(context).inflate(a.d(R.layout.consume_detail_shoplist_header), null);

        title = rootView.findViewById(R.id.title);
        price = rootView.findViewById(R.id.price);
        time = rootView.findViewById(R.id.time);
        num = rootView.findViewById(R.id.num);
        // showDealInfo must run after the four findViewById calls, since it writes straight into
        // these fields.
        showDealInfo(deal);
        // Explicit params are needed because inflating with a null root drops the layout's own
        // root params.
        addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    private void showDealInfo(DPObject deal) {
        title.setText(deal.B("DealName"));
        price.setText("￥" + deal.B("Price"));
        time.setText("上线时间："+deal.B("OnlineTime"));
        // The count is wrapped in a font tag so Html.fromHtml renders only the number in red
        // between the two labels.
        num.setText(Html.fromHtml("共消费：<font color=\"#ff0000\">" + deal.v("ConsumedNum") + "</font>张"));
    }

}
