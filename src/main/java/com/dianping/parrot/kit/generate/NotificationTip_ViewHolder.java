/*
 * Registers the "NotificationTip" view holder; loadViewHolder appends one ViewHolderModel unless
 * the PatchProxy redirect handles the call, and the static block records the class with Paladin on
 * load.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class NotificationTip_ViewHolder implements IViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4254635894335182762L);
    }

    @Override
    public void loadViewHolder(List<ViewHolderModel> list) {
        Object[] os = {list};
        ChangeQuickRedirect changeQuickRedirect = NotificationTip_ViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9888246)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9888246);
            return;
        }
        // Unlike the message holders, both layout slots get the same tip-text layout, so sent and
        // received tips look alike; the holder class is given only as a string.
        list.add(ViewHolderModel.build("NotificationTip", Paladin.trace(R.layout.item_tip_text), Paladin.trace(R.layout.item_tip_text), "com.dianping.communication.plugins.notification.SubscriptionNotificationViewHolder"));
    }
}
