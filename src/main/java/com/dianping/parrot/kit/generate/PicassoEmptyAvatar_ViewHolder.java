/*
 * Registers the "PicassoEmptyAvatar" view holder by appending one ViewHolderModel with its key,
 * two traced layout ids and a holder class name; the static block records the class with Paladin,
 * and a PatchProxy redirect can replace the append.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class PicassoEmptyAvatar_ViewHolder implements IViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1224999479041462572L);
    }

    @Override
    public void loadViewHolder(List<ViewHolderModel> list) {
        Object[] os = {list};
        ChangeQuickRedirect changeQuickRedirect = PicassoEmptyAvatar_ViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3464544)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3464544);
            return;
        }
        // Uses the common send and receive layouts in that order, and this key differs from
        // PicassoEmpty's only by its suffix; each call appends another entry.
        list.add(ViewHolderModel.build("PicassoEmptyAvatar", Paladin.trace(R.layout.item_send_common_message), Paladin.trace(R.layout.item_receive_common_message), "com.dianping.communication.plugins.picasso.PicassoEmptyAvatarViewHolder"));
    }
}
