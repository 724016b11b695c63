/*
 * Registers the "TipTuan" view holder by appending a single model to the supplied list, unless
 * PatchProxy takes over the call.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class TipTuan_ViewHolder implements IViewHolder{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(3196337572900540345L);
	}
	
	@Override
	public void loadViewHolder(List<ViewHolderModel> viewHolderList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{viewHolderList}, this, changeQuickRedirect, 856341)) {
            PatchProxy.accessDispatch(new Object[]{viewHolderList}, this, changeQuickRedirect, 856341);
            return;
        }
		// chatitem_tuan_layout fills both layout slots, and the holder class is referenced by
		// string name, so renaming that class will still compile.
		viewHolderList.add(ViewHolderModel.build("TipTuan", a.d(R.layout.chatitem_tuan_layout), a.d(R.layout.chatitem_tuan_layout),"com.dianping.communication.plugins.tip.SendTuanUnitViewHolder"));
	}
}
