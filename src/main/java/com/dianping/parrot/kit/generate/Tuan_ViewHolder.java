/*
 * Registers the "Tuan" chat view holder: the key, the common send and receive message layouts and
 * a holder class name go into one model appended to the caller's list, unless PatchProxy
 * intercepts.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class Tuan_ViewHolder implements IViewHolder{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(-5912410493406726366L);
	}
	
	@Override
	public void loadViewHolder(List<ViewHolderModel> viewHolderList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{viewHolderList}, this, changeQuickRedirect, 8551424)) {
            PatchProxy.accessDispatch(new Object[]{viewHolderList}, this, changeQuickRedirect, 8551424);
            return;
        }
		// A null list throws here, and a list that already holds a "Tuan" entry gets a second one.
		viewHolderList.add(ViewHolderModel.build("Tuan", a.d(R.layout.item_send_common_message), a.d(R.layout.item_receive_common_message),"com.dianping.communication.plugins.tuan.TuanItemInChatViewHolder"));
	}
}
