/*
 * Registers the "TipCase" view holder by appending one model, made of key, layouts and holder
 * class name, to the caller's list, unless PatchProxy intercepts.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class TipCase_ViewHolder implements IViewHolder{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(6891760645989755239L);
	}
	
	@Override
	public void loadViewHolder(List<ViewHolderModel> viewHolderList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{viewHolderList}, this, changeQuickRedirect, 8976391)) {
            PatchProxy.accessDispatch(new Object[]{viewHolderList}, this, changeQuickRedirect, 8976391);
            return;
        }
		// Both layout slots take chatitem_case_layout; because the class is named by string, the
		// compiler cannot confirm the holder exists.
		viewHolderList.add(ViewHolderModel.build("TipCase", a.d(R.layout.chatitem_case_layout), a.d(R.layout.chatitem_case_layout),"com.dianping.communication.plugins.tip.SendCaseUnitViewHolder"));
	}
}
