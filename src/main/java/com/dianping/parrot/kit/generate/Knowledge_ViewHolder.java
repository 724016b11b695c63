/*
 * Adds the "Knowledge" view holder entry to a caller's list: a ViewHolderModel with a key, two
 * traced layout ids and a holder class name. A static Paladin record runs on class load, and
 * PatchProxy may take over the call.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class Knowledge_ViewHolder implements IViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4630129993178256700L);
    }

    @Override
    public void loadViewHolder(List<ViewHolderModel> list) {
        Object[] os = {list};
        ChangeQuickRedirect changeQuickRedirect = Knowledge_ViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9333129)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9333129);
            return;
        }
        // The first layout is the send common-message layout and the second the receive one; the
        // holder is named by this string alone.
        list.add(ViewHolderModel.build("Knowledge", Paladin.trace(R.layout.item_send_common_message), Paladin.trace(R.layout.item_receive_common_message), "com.dianping.communication.plugins.knowledge.KnowledgeViewHolder"));
    }
}
