/*
 * Renders a Picasso message without a bubble and with the avatar hidden, and can stretch it to
 * full width. inflateContentView hides avatarIv and inflates the content layout into mContainer,
 * and the constructor then finds the PicassoView inside it. onBind sets container widths, padding
 * and centering before it hands over to the superclass, and bindContentView paints the message's
 * prepared PicassoVCInput. Holders are reused, so the normal widths and padding are recorded once
 * and written back for every message that is not full width.
 */
package com.dianping.communication.plugins.picasso;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

/**
 * The other two Picasso holders use view types 99997 and 99998, so each of the three layouts gets
 * its own view type.
 */
@ExtraViewHolder(linkName = "PicassoEmptyAvatar", viewType = "99996")
public class PicassoEmptyAvatarViewHolder<MESSAGE extends BaseMessage> extends CommonViewHolder<MESSAGE> implements IPicassoVCInput {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5482158310862464138L);
    }

    public View mContainer;
    public PicassoView picassoView;
    public PicassoVCInput picassoVCInput;
    // Widths and padding of the normal (not full width) layout, captured on first bind.
    private int[] normalLayout;


    public PicassoEmptyAvatarViewHolder(View itemView, final boolean isGroupChat) {
        super(itemView, isGroupChat);
        if (PatchProxy.isSupport(new Object[]{itemView, new Byte(isGroupChat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16751513)) {
            PatchProxy.accessDispatch(new Object[]{itemView, new Byte(isGroupChat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16751513);
            return;
        }

        // mContainer is assigned only in inflateContentView, so that method must have run before
        // this line or findViewById is called on null; the field has no initializer, so a value
        // set while the super constructor runs is kept.
        picassoView = mContainer.findViewById(R.id.picasso_message);

    }


    @Override
    public void bindContentView(MESSAGE message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 634411)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 634411);
            return;
        }

        // These flags are set before paintPicassoInput so they are in place when it paints. A
        // message that is not full width gets the view's own defaults back.
        if (message.getFullwidth()) {
            picassoView.setAllowResize(false);
            picassoView.setAutoAdjust(true);
        } else {
            picassoView.setAllowResize(true);
            picassoView.setAutoAdjust(false);
        }
        // The input is kept in a field so getPicassoVCInput returns the one that is currently
        // painted.
        picassoVCInput = message.getPicassoVCInput();
        picassoView.paintPicassoInput(picassoVCInput);
    }

    @Override
    public void onBind(MESSAGE message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 13634788)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 13634788);
            return;
        }

        // The grandparent of mContainer is the view that gets centered further down; its layout
        // params must be RelativeLayout.LayoutParams or the cast in the centering step fails.
        View parentView = (View) mContainer.getParent().getParent();
        // The values are captured before either branch changes anything, so the array holds the
        // inflated defaults even when the first message is full width. Order: content width,
        // no-bubble width, then left, top, right and bottom padding.
        if (normalLayout == null) {
            normalLayout = new int[]{contentContainer.getLayoutParams().width, noBubbleLayout.getLayoutParams().width,
                    noBubbleLayout.getPaddingLeft(), noBubbleLayout.getPaddingTop(),
                    noBubbleLayout.getPaddingRight(), noBubbleLayout.getPaddingBottom()};
        }
        if (message.getFullwidth()) {
            // 解除气泡约束
            ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentContainer.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams noBubbleParams = (LinearLayout.LayoutParams) noBubbleLayout.getLayoutParams();
            noBubbleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            noBubbleLayout.setLayoutParams(noBubbleParams);
            noBubbleLayout.setPadding(0, 0, 0, 0);
        } else {
            ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
            layoutParams.width = normalLayout[0];
            contentContainer.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams noBubbleParams = noBubbleLayout.getLayoutParams();
            noBubbleParams.width = normalLayout[1];
            noBubbleLayout.setLayoutParams(noBubbleParams);
            noBubbleLayout.setPadding(normalLayout[2], normalLayout[3], normalLayout[4], normalLayout[5]);
        }
        if (parentView != null) {
            RelativeLayout.LayoutParams pR = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
            // The rule is added on every bind and never removed, so the parent stays centered for
            // both layouts.
            pR.addRule(RelativeLayout.CENTER_IN_PARENT);
            parentView.setLayoutParams(pR);
        }

        // The superclass is called last, so it sees the width and padding already set for this
        // message.
        super.onBind(message);
    }


    @Override
    public View inflateContentViewWidthBubble(ViewGroup parent) {
        return null;
    }

    @Override
    public View inflateContentView(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, 5385977)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, 5385977);
        }

        // The avatar is hidden once, at inflation, and not on each bind.
        avatarIv.setVisibility(View.GONE);
        mContainer = LayoutInflater.from(bubbleLayout.getContext()).inflate(Paladin.trace(R.layout.picasso_item_message), parent, false);
        return mContainer;
    }

    @Override
    public int bubbleColor() {
        // The color int 0 is fully transparent, which matches the bubble-less content returned by
        // inflateContentView.
        return 0;
    }

    @Override
    public PicassoVCInput getPicassoVCInput() {
        return picassoVCInput;
    }
}
