/*
 * Shows a received or sent case card: a fixed title, the case name, its description and a cover
 * image. The constructor turns the row into a full-width white block with 10 dp of vertical
 * margin. onBind then fills the four views from the message, which must be a CaseIMMessage.
 */
package com.dianping.communication.plugins.tip;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.communication.plugins.cases.CaseIMMessage;
import com.dianping.parrot.annotation.ExtraViewHolder;
import com.dianping.parrot.kit.commons.BaseMessageViewHolder;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.DisplayUtils;

/**
 * Registered under link name TipCase with view type -3, using one layout for both directions.
 */
@ExtraViewHolder(linkName = "TipCase",
        receiveLayoutIdToString = "R.layout.chatitem_case_layout",
        sendLayoutIdToString = "R.layout.chatitem_case_layout",
        viewType = "-3")
public class SendCaseUnitViewHolder<MESSAGE extends BaseMessage> extends BaseMessageViewHolder<MESSAGE> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5544692486956390526L);
    }

    public ImageView caseCoverIv;
    public TextView caseTitleTv;
    public TextView caseNameTv;
    public TextView caseDesTv;
    public SendCaseUnitViewHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
        if (PatchProxy.isSupport(new Object[]{itemView, new Byte(isSend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15975054)) {
            PatchProxy.accessDispatch(new Object[]{itemView, new Byte(isSend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15975054);
            return;
        }
        itemView.setBackgroundColor(Color.WHITE);
        // The item view must already carry RecyclerView.LayoutParams. Width is changed in place,
        // and the cast below would fail for any other params type.
        itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        ((RecyclerView.LayoutParams)itemView.getLayoutParams()).setMargins(0,
                DisplayUtils.dip2px(itemView.getContext(), 10),
                0 ,
                DisplayUtils.dip2px(itemView.getContext(), 10));
        caseCoverIv = itemView.findViewById(R.id.item_coverimage);
        caseTitleTv = itemView.findViewById(R.id.itemtitle);
        caseNameTv = itemView.findViewById(R.id.item_nametv);
        caseDesTv = itemView.findViewById(R.id.item_destv);
    }

    @Override
    public void onBind(MESSAGE message) {
        if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 10233995)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 10233995);
            return;
        }
        // The cast throws ClassCastException if this view type is bound to anything but a
        // CaseIMMessage.
        CaseIMMessage caseIMMessage = (CaseIMMessage) message;
        // The header text is fixed here, not taken from the message.
        caseTitleTv.setText("案例信息");
        caseNameTv.setText(caseIMMessage.getCaseName());
        caseDesTv.setText(caseIMMessage.getCaseDes());
        String coverImageUrl = caseIMMessage.getCoverImgUrl();
        // imageLoader comes from the base holder and may be absent. In that case the cover view
        // keeps whatever image it last showed.
        if (imageLoader != null) {
            imageLoader.loadImageWithPlaceholder(context, caseCoverIv, coverImageUrl, a.d(R.drawable.placeholder_error));
        }

    }
}
