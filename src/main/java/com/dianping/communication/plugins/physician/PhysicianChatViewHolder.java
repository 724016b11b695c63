/*
 * Shows a physician card in a chat bubble: a round cover image with title, name and description
 * text. The ExtraViewHolder annotation registers it for the Physician link name and view type 7,
 * the same type PhysicianFunctionItem reports. During construction, inflateContentViewWidthBubble
 * inflates the card layout into mContainer. The constructor then finds the four child views there,
 * and bindContentView copies a PhysicianMessage's fields into them.
 */
package com.dianping.communication.plugins.physician;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.parrot.annotation.ExtraViewHolder;
import com.dianping.parrot.kit.commons.CommonViewHolder;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import unnamed.CircleCropTransformation;

/**
 * 功能：医生名片
 */

@ExtraViewHolder(linkName = "Physician", viewType = "7")
public class PhysicianChatViewHolder<MESSAGE extends BaseMessage> extends CommonViewHolder<MESSAGE> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Target view for the circular cover image.
     */
    public ImageView physicianCoverIv;

    public TextView physicianTitleTv;
    public TextView physicianNameTv;
    public TextView physicianDesTv;

    /**
     * Root of the inflated card; it must already be set when the constructor's lookups run.
     */
    public View mContainer;

    static {
        a.c(-2240520654951307673L);
    }

    public PhysicianChatViewHolder(View itemView, boolean rightMessage) {
        super(itemView, rightMessage);
        // Robust hotfix hook: a loaded patch may replace this method
        Object[] os = {itemView, new Byte(rightMessage ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PhysicianChatViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 739693)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 739693);
            return;
        }
        // mContainer is set by inflateContentViewWidthBubble during the super constructor
        physicianCoverIv = (ImageView) mContainer.findViewById(R.id.item_coverimage);
        physicianTitleTv = (TextView) mContainer.findViewById(R.id.itemtitle);
        physicianNameTv = (TextView) mContainer.findViewById(R.id.item_nametv);
        physicianDesTv = (TextView) mContainer.findViewById(R.id.item_destv);
    }

    @Override
    public int bubbleColor() {
        // The card is drawn inside a white bubble.
        return Color.WHITE;
    }

    @Override
    public View inflateContentView(ViewGroup viewGroup) {
        // Returns no view; this holder supplies its content from inflateContentViewWidthBubble
        // instead.
        return null;
    }

    @Override
    public View inflateContentViewWidthBubble(ViewGroup viewGroup) {
        Object[] os = {viewGroup};
        ChangeQuickRedirect changeQuickRedirect = PhysicianChatViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15957858)) {
            return (View) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15957858);
        }
        // The Context comes from bubbleLayout, so that field must already be set when this runs.
        Context context = bubbleLayout.getContext();
        // Inflating with attachToRoot false lets viewGroup supply layout params without adding the
        // view to it; the returned view is attached elsewhere.
        mContainer = LayoutInflater.from(context).inflate(a.d(R.layout.chatitem_physician_layout),
            viewGroup, false);

        return mContainer;
    }

    @Override
    public void bindContentView(BaseMessage baseMessage) {
        Object[] os = {baseMessage};
        ChangeQuickRedirect changeQuickRedirect = PhysicianChatViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11193057)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11193057);
            return;
        }
        // Any message that is not a PhysicianMessage fails this cast with a ClassCastException.
        PhysicianMessage physicianMessage = (PhysicianMessage) baseMessage;
        physicianTitleTv.setText(physicianMessage.getPhysicianTitle());
        physicianNameTv.setText(physicianMessage.getPhysicianName());
        physicianDesTv.setText(physicianMessage.getPhysicianDes());

        String coverImgUrl = physicianMessage.getCoverImgUrl();
        // The cover URL, the default avatar drawable and a CircleCropTransformation are passed to
        // the Picasso call chain, which ends at physicianCoverIv.
        Picasso.L0(context)
            .x0(coverImgUrl)
            .j0(a.d(R.drawable.chatplug_def_avatar))
            .r()
            .E0(new CircleCropTransformation(context))
            .Q(physicianCoverIv);
    }
}
