/*
 * Shows a tip-style chat item as plain text. The constructor finds the tvContent TextView in the
 * row, and onBind copies each message's body into it. The send and receive sides use the same
 * layout, so direction does not change how a tip looks.
 */
package com.dianping.communication.plugins.tip;

import android.view.View;
import android.widget.TextView;

import com.dianping.parrot.annotation.ExtraViewHolder;
import com.dianping.parrot.kit.commons.BaseMessageViewHolder;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@ExtraViewHolder(linkName = "TextTip", viewType = "-1", receiveLayoutIdToString = "R.layout.item_tip_text", sendLayoutIdToString = "R.layout.item_tip_text")
public class TipTextViewHolder<MESSAGE extends BaseMessage> extends BaseMessageViewHolder<MESSAGE> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView tvContent;

    static {
        a.c(6717070405912906222L);
    }

    public TipTextViewHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
        Object[] objArr = {itemView, new Byte(isSend ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = TipTextViewHolder.changeQuickRedirect;
        // When a patch redirect is registered for this constructor id, the patched code runs
        // instead, and tvContent is not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8618034)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8618034);
        } else {
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        }
    }

    @Override
    public void onBind(MESSAGE message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = TipTextViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6742603)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6742603);
        } else {
            // Relies on tvContent found in the constructor. The body text replaces whatever an
            // earlier message left in this reused holder.
            tvContent.setText(message.getMessageBody());
        }
    }

}
