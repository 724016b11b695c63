/*
 * Registers the "Card" message view holder: loadViewHolder appends a ViewHolderModel that combines
 * a key, two layout ids and an implementation class name, unless a PatchProxy redirect handles the
 * call and skips the append.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class Card_ViewHolder implements IViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3282644628732818184L);
    }

    @Override
    public void loadViewHolder(List<ViewHolderModel> list) {
        Object[] os = {list};
        ChangeQuickRedirect changeQuickRedirect = Card_ViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16704759)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16704759);
            return;
        }
        // The send and receive common-message layouts go in this order, each passed through
        // Paladin.trace; the view holder class is named only as a string.
        list.add(ViewHolderModel.build("Card",Paladin.trace(R.layout.item_send_common_message), Paladin.trace(R.layout.item_receive_common_message), "com.dianping.communication.plugins.card.CardViewHolder"));
    }
}
