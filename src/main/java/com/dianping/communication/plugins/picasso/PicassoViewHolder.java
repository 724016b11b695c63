/*
 * Renders a Picasso message inside a white chat bubble. inflateContentViewWidthBubble inflates the
 * shared Picasso layout into mContainer, and the constructor finds the PicassoView in it.
 * bindContentView paints the message's prepared PicassoVCInput and keeps it for getPicassoVCInput.
 * Unlike the two empty variants, this holder supplies no bubble-less content view.
 */
package com.dianping.communication.plugins.picasso;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.parrot.annotation.ExtraViewHolder;
import com.dianping.parrot.kit.commons.CommonViewHolder;
import com.dianping.parrot.kit.commons.IPicassoVCInput;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.picasso.PicassoView;
import com.dianping.picassocontroller.vc.PicassoVCInput;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@ExtraViewHolder(linkName = "Picasso", viewType = "99998")
public class PicassoViewHolder<MESSAGE extends BaseMessage> extends CommonViewHolder<MESSAGE> implements IPicassoVCInput {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6428275112215765944l);
    }

    public View mContainer;
    public PicassoView picassoView;
    public PicassoVCInput picassoVCInput;


    public PicassoViewHolder(View itemView, final boolean isGroupChat) {
        super(itemView, isGroupChat);
        if (PatchProxy.isSupport(new Object[]{itemView, new Byte(isGroupChat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12920930)) {
            PatchProxy.accessDispatch(new Object[]{itemView, new Byte(isGroupChat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12920930);
            return;
        }

        // mContainer is set only in inflateContentViewWidthBubble, so that method must have run
        // before this line or the lookup is made on null.
        picassoView = mContainer.findViewById(R.id.picasso_message);

    }


    @Override
    public void bindContentView(MESSAGE message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 5909428)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 5909428);
            return;
        }

        picassoVCInput = message.getPicassoVCInput();
        // The resize flags are left at the PicassoView's own settings here, unlike the full-width
        // handling in the avatar-less holder.
        picassoView.paintPicassoInput(picassoVCInput);
    }


    @Override
    public View inflateContentViewWidthBubble(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, 2840876)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, 2840876);
        }
        mContainer = LayoutInflater.from(bubbleLayout.getContext()).inflate(Paladin.trace(R.layout.picasso_item_message), parent, false);
        return mContainer;
    }

    @Override
    public View inflateContentView(ViewGroup parent) {
        // Returning null means the content comes only from the bubble inflation above.
        return null;
    }


    @Override
    public int bubbleColor() {
        // The bubble behind the Picasso content is drawn white.
        return Color.WHITE;
    }

    @Override
    public PicassoVCInput getPicassoVCInput() {
        return picassoVCInput;
    }
}
