/*
 * Appends the "Subscription" view holder model, carrying the key, two message layouts and a holder
 * class name, to the list passed in, unless PatchProxy handles the call.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class Subscription_ViewHolder implements IViewHolder{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(-5255394233609541100L);
	}
	
	@Override
	public void loadViewHolder(List<ViewHolderModel> viewHolderList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{viewHolderList}, this, changeQuickRedirect, 2700402)) {
            PatchProxy.accessDispatch(new Object[]{viewHolderList}, this, changeQuickRedirect, 2700402);
            return;
        }
		// The holder is given by fully qualified name as a string, so a rename or package move
		// still compiles while this entry points nowhere.
		viewHolderList.add(ViewHolderModel.build("Subscription", a.d(R.layout.item_send_common_message), a.d(R.layout.item_receive_common_message),"com.dianping.communication.plugins.subscription.SubscriptionViewHolder"));
	}
}
