/*
 * Shows a card message in the chat list by painting its PicassoVCInput into a PicassoView.
 * inflateContentViewWidthBubble inflates the Picasso item layout into mContainer, and the
 * constructor then looks up the PicassoView in it. bindContentView paints the message's input and
 * keeps it, so getPicassoVCInput returns the one last painted. The bubble is white.
 */
package com.dianping.communication.plugins.card;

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
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@ExtraViewHolder(linkName = "Card", viewType = "1")
public class CardViewHolder<MESSAGE extends BaseMessage> extends CommonViewHolder<MESSAGE> implements IPicassoVCInput {

    static {
        a.c(-8197574939259091323L);
    }

    public View mContainer;
    public PicassoView picassoView;
    public PicassoVCInput picassoVCInput;

    public static ChangeQuickRedirect changeQuickRedirect;

    public CardViewHolder(View itemView, boolean showBubble) {
        super(itemView, showBubble);
        if (PatchProxy.isSupport(new Object[]{itemView, Byte.valueOf(showBubble ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5546386)) {
            PatchProxy.accessDispatch(new Object[]{itemView, Byte.valueOf(showBubble ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5546386);
            return;
        }
        // Needs mContainer to have been set by inflateContentViewWidthBubble before this line
        // runs.
        picassoView = (PicassoView) mContainer.findViewById(R.id.picasso_message);
    }

    @Override
    public View inflateContentView(ViewGroup parent) {
        // Returns null; this holder's content view comes from inflateContentViewWidthBubble.
        return null;
    }

    @Override
    public int bubbleColor() {
        return Color.WHITE;
    }

    @Override
    public View inflateContentViewWidthBubble(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, 6565005)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, 6565005);
        }
        // Inflated with attachToRoot false, so the caller attaches the returned view; bubbleLayout
        // must already exist to supply the context.
        mContainer = LayoutInflater.from(bubbleLayout.getContext()).inflate(a.d(R.layout.picasso_item_message), parent, false);
        return mContainer;
    }

    @Override
    public void bindContentView(MESSAGE message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 15259212)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 15259212);
            return;
        }
        // Kept in a field so getPicassoVCInput returns the input painted for the message currently
        // bound.
        picassoVCInput = message.getPicassoVCInput();
        picassoView.paintPicassoInput(picassoVCInput);
    }

    @Override
    public PicassoVCInput getPicassoVCInput() {
        return picassoVCInput;
    }
}
