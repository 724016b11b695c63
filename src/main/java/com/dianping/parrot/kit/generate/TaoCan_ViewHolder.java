/*
 * Registers the "TaoCan" chat view holder: one model with the key, the common send and receive
 * message layouts and a holder class name is appended to the caller's list, unless PatchProxy
 * takes the call.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class TaoCan_ViewHolder implements IViewHolder{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(6120927807346577874L);
	}
	
	@Override
	public void loadViewHolder(List<ViewHolderModel> viewHolderList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{viewHolderList}, this, changeQuickRedirect, 9211170)) {
            // When PatchProxy dispatches, the return below skips the add entirely.
            PatchProxy.accessDispatch(new Object[]{viewHolderList}, this, changeQuickRedirect, 9211170);
            return;
        }
		viewHolderList.add(ViewHolderModel.build("TaoCan", a.d(R.layout.item_send_common_message), a.d(R.layout.item_receive_common_message),"com.dianping.communication.plugins.taocan.TaoCanItemInChatViewHolder"));
	}
}
