/*
 * Renders a case message as a white chat bubble holding a cover image, title, name and
 * description. inflateContentViewWidthBubble inflates the case layout and keeps it in mContainer.
 * The constructor then finds the four child views inside it, and bindContentView copies a
 * CaseIMMessage's fields into them. inflateContentView returns null, so content comes only from
 * the bubbled inflation. Registered under link name "Case" with view type "4".
 */
package com.dianping.communication.plugins.cases;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.parrot.annotation.ExtraViewHolder;
import com.dianping.parrot.kit.commons.CommonViewHolder;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@ExtraViewHolder(linkName = "Case",viewType = "4")
public class CaseItemInChatViewHolder<MESSAGE extends BaseMessage> extends CommonViewHolder<MESSAGE> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(2050406381869631467L);
    }
    /**
     * Root of the inflated case layout. It is assigned only in inflateContentViewWidthBubble.
     */
    public View mContainer;

    public ImageView caseCoverIv;
    public TextView caseTitleTv;

    public TextView caseNameTv;
    public TextView caseDesTv;

    public CaseItemInChatViewHolder(View containerView, boolean isMySend) {
        super(containerView, isMySend);
        Object[] objArr = {containerView, isMySend?(byte)1:(byte)0};
        ChangeQuickRedirect changeQuickRedirect = CaseItemInChatViewHolder.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11780385)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11780385);
            return;
        }
        // mContainer is set only by inflateContentViewWidthBubble. That method must therefore have
        // run before these lookups, or they throw NullPointerException.
        caseCoverIv = (ImageView) mContainer.findViewById(R.id.item_coverimage);
        caseTitleTv = (TextView) mContainer.findViewById(R.id.itemtitle);
        caseNameTv = (TextView) mContainer.findViewById(R.id.item_nametv);
        caseDesTv = (TextView) mContainer.findViewById(R.id.item_destv);
    }

    @Override
    public View inflateContentView(ViewGroup parentView) {
        // No plain content view is supplied. This holder provides content only through the bubble
        // variant.
        return null;
    }

    @Override
    public View inflateContentViewWidthBubble(ViewGroup parentView) {
        Object[] objArr = {parentView};
        ChangeQuickRedirect changeQuickRedirect = CaseItemInChatViewHolder.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4216922)){
            return (View)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4216922);
        }
        // Inflated with attachToRoot false, so parentView only supplies layout params and the
        // caller attaches the returned view. The inflater uses bubbleLayout's context.
        mContainer = LayoutInflater.from(bubbleLayout.getContext()).inflate(Paladin.d(R.layout.chatitem_case_layout), parentView, false);
        return mContainer;

    }

    @Override
    public void bindContentView(MESSAGE message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = CaseItemInChatViewHolder.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16447565)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16447565);
            return;
        }

        // The cast requires the message to be a CaseIMMessage. Any other BaseMessage subtype
        // throws ClassCastException.
        CaseIMMessage caseIMMessage = (CaseIMMessage) message;

        caseTitleTv.setText(caseIMMessage.getCaseTitle());

        caseNameTv.setText(caseIMMessage.getCaseName());
        caseDesTv.setText(caseIMMessage.getCaseDes());

        String imageUrl = caseIMMessage.getCoverImgUrl();
        // Without an image loader, the cover view is left untouched and only the text fields are
        // updated.
        if (imageLoader != null) {
            // placeholder_error is passed as the placeholder resource for the cover image.
            imageLoader.loadImageWithPlaceholder(context, caseCoverIv, imageUrl, Paladin.d(R.drawable.placeholder_error));
        }
    }

    @Override
    public int bubbleColor() {
        // The bubble behind the card is plain white, whether the message was sent or received.
        return Color.WHITE;
    }
}
