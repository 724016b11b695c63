/*
 * Registers the "Physician" chat view holder: loadViewHolder appends a ViewHolderModel built from
 * the key, the traced send and receive layouts and a holder class name. When the redirect supports
 * the call, PatchProxy dispatches it and nothing is appended.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class Physician_ViewHolder implements IViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4973202967090228913L);
    }

    @Override
    public void loadViewHolder(List<ViewHolderModel> list) {
        Object[] os = {list};
        ChangeQuickRedirect changeQuickRedirect = Physician_ViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11320342)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11320342);
            return;
        }
        // The key matches Physician_Function's entry; the layouts are in send-then-receive order,
        // and the holder class is given as a string.
        list.add(ViewHolderModel.build("Physician", Paladin.trace(R.layout.item_send_common_message),
                Paladin.trace(R.layout.item_receive_common_message), "com.dianping.communication.plugins.physician.PhysicianChatViewHolder"));
    }
}
