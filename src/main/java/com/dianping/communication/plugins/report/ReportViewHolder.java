/*
 * Renders a report message (viewType 32) in the chat list as a Picasso view inside a white bubble.
 * inflateContentViewWidthBubble inflates the item layout into mContainer, and the constructor
 * finds the PicassoView in it. bindContentView paints the message's own PicassoVCInput, which
 * getPicassoVCInput then returns.
 */
package com.dianping.communication.plugins.report;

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

@ExtraViewHolder(linkName = "Report", viewType = "32")
public class ReportViewHolder<MESSAGE extends BaseMessage>
        extends CommonViewHolder<MESSAGE>
        implements IPicassoVCInput {

    public static ChangeQuickRedirect changeQuickRedirect;

    public View mContainer;
    public PicassoView picassoView;
    public PicassoVCInput picassoVCInput;

    static {
        a.c(-2732220516326622787L);
    }

    public ReportViewHolder(View itemView, boolean isLeft) {
        super(itemView, isLeft);
        if (PatchProxy.isSupport(new Object[]{itemView, Byte.valueOf(isLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2417188)) {
            PatchProxy.accessDispatch(new Object[]{itemView, Byte.valueOf(isLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2417188);
            return;
        }
        // mContainer is assigned only in inflateContentViewWidthBubble, so that method must
        // already have run during super(...) or this lookup throws a NullPointerException.
        picassoView = (PicassoView) mContainer.findViewById(R.id.picasso_message);
    }

    @Override
    public View inflateContentView(ViewGroup parent) {
        // Returns null; the content view comes from inflateContentViewWidthBubble instead.
        return null;
    }

    @Override
    public void bindContentView(MESSAGE message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 13028275)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 13028275);
            return;
        }

        // Keeps the bound input so getPicassoVCInput reports what this holder is currently
        // showing, even after it is rebound to another message.
        picassoVCInput = message.getPicassoVCInput();
        picassoView.paintPicassoInput(picassoVCInput);
    }

    @Override
    public int bubbleColor() {
        return Color.WHITE;
    }

    @Override
    public View inflateContentViewWidthBubble(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, 7599741)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, 7599741);
        }
        // attachToRoot is false, so parent only supplies layout params and the view is returned
        // unattached.
        mContainer = LayoutInflater.from(bubbleLayout.getContext())
                .inflate(a.d(R.layout.picasso_item_message), parent, false);
        return mContainer;
    }

    @Override
    public PicassoVCInput getPicassoVCInput() {
        return picassoVCInput;
    }
}
