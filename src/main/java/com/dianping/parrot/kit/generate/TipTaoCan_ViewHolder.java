/*
 * Adds the "TipTaoCan" view holder model to the list it is given, unless PatchProxy claims the
 * call first.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class TipTaoCan_ViewHolder implements IViewHolder{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(6072076399166538291L);
	}
	
	@Override
	public void loadViewHolder(List<ViewHolderModel> viewHolderList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{viewHolderList}, this, changeQuickRedirect, 15988898)) {
            // Both PatchProxy calls receive the same argument array contents and id.
            PatchProxy.accessDispatch(new Object[]{viewHolderList}, this, changeQuickRedirect, 15988898);
            return;
        }
		// chatitem_taocan_layout is passed for both layout slots; an entry is appended on every
		// call, with no check for one already present.
		viewHolderList.add(ViewHolderModel.build("TipTaoCan", a.d(R.layout.chatitem_taocan_layout), a.d(R.layout.chatitem_taocan_layout),"com.dianping.communication.plugins.tip.SendTaoCanUnitViewHolder"));
	}
}
