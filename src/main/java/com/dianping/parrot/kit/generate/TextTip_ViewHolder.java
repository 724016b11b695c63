/*
 * Appends a "TextTip" view holder model to the supplied list, unless PatchProxy handles the call
 * instead.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class TextTip_ViewHolder implements IViewHolder{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(8570529869265313849L);
	}
	
	@Override
	public void loadViewHolder(List<ViewHolderModel> viewHolderList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{viewHolderList}, this, changeQuickRedirect, 16770905)) {
            PatchProxy.accessDispatch(new Object[]{viewHolderList}, this, changeQuickRedirect, 16770905);
            return;
        }
		// The same item_tip_text layout fills both layout slots, so this entry has no separate
		// send and receive variants; the holder class is named only by string.
		viewHolderList.add(ViewHolderModel.build("TextTip", a.d(R.layout.item_tip_text), a.d(R.layout.item_tip_text),"com.dianping.communication.plugins.tip.TipTextViewHolder"));
	}
}
