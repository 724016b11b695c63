/*
 * Appends the "Picasso" chat view holder model, with its key, two layout arguments and a holder
 * class name, to the caller's list, unless PatchProxy dispatches the call elsewhere.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class Picasso_ViewHolder implements IViewHolder{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(2847689025300920388L);
	}
	
	@Override
	public void loadViewHolder(List<ViewHolderModel> viewHolderList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{viewHolderList}, this, changeQuickRedirect, 1963254)) {
            PatchProxy.accessDispatch(new Object[]{viewHolderList}, this, changeQuickRedirect, 1963254);
            return;
        }
		// The send and receive common message layouts go in that order; the holder class is named
		// only by string, so renaming it still compiles.
		viewHolderList.add(ViewHolderModel.build("Picasso", a.d(R.layout.item_send_common_message), a.d(R.layout.item_receive_common_message),"com.dianping.communication.plugins.picasso.PicassoViewHolder"));
	}
}
