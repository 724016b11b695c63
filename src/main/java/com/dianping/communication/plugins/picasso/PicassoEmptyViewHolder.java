/*
 * Renders a Picasso message as plain content without a bubble and leaves avatarIv untouched.
 * inflateContentView inflates the shared Picasso layout into mContainer, and the constructor finds
 * the PicassoView in it. bindContentView paints the message's prepared PicassoVCInput and keeps it
 * for getPicassoVCInput. There is no full-width handling, so the PicassoView keeps its own resize
 * and auto-adjust settings.
 */
package com.dianping.communication.plugins.picasso;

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

@ExtraViewHolder(linkName = "PicassoEmpty", viewType = "99997")
public class PicassoEmptyViewHolder<MESSAGE extends BaseMessage> extends CommonViewHolder<MESSAGE> implements IPicassoVCInput {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1042075873559466152L);
    }

    public View mContainer;
    public PicassoView picassoView;
    public PicassoVCInput picassoVCInput;


    public PicassoEmptyViewHolder(View itemView, final boolean isGroupChat) {
        super(itemView, isGroupChat);
        if (PatchProxy.isSupport(new Object[]{itemView, new Byte(isGroupChat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12479322)) {
            PatchProxy.accessDispatch(new Object[]{itemView, new Byte(isGroupChat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12479322);
            return;
        }

        // mContainer is set only in inflateContentView, so that method must have run before this
        // line or the lookup is made on null.
        picassoView = mContainer.findViewById(R.id.picasso_message);

    }


    @Override
    public void bindContentView(MESSAGE message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 4856207)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 4856207);
            return;
        }

        // The input is stored so getPicassoVCInput reports the input that is painted now.
        picassoVCInput = message.getPicassoVCInput();
        picassoView.paintPicassoInput(picassoVCInput);
    }


    @Override
    public View inflateContentViewWidthBubble(ViewGroup parent) {
        // This holder supplies its content only through inflateContentView below.
        return null;
    }

    @Override
    public View inflateContentView(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, 7909876)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, 7909876);
        }

        mContainer = LayoutInflater.from(bubbleLayout.getContext()).inflate(Paladin.trace(R.layout.picasso_item_message), parent, false);
        return mContainer;
    }

    @Override
    public int bubbleColor() {
        // The color int 0 is fully transparent, so no bubble color is drawn.
        return 0;
    }

    @Override
    public PicassoVCInput getPicassoVCInput() {
        return picassoVCInput;
    }
}
