/*
 * Registers the "RobotIntent" view holder by appending one model to the supplied list, unless
 * PatchProxy intercepts the call first.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class RobotIntent_ViewHolder implements IViewHolder{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(-483208033289201108L);
	}
	
	@Override
	public void loadViewHolder(List<ViewHolderModel> viewHolderList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{viewHolderList}, this, changeQuickRedirect, 16352353)) {
            // Both PatchProxy calls receive the same argument array contents and the same id.
            PatchProxy.accessDispatch(new Object[]{viewHolderList}, this, changeQuickRedirect, 16352353);
            return;
        }
		// Unlike the common message holders in this package, both layout slots get the same
		// robot_intent_item_view resource, and the holder class is named only by string.
		viewHolderList.add(ViewHolderModel.build("RobotIntent", a.d(R.layout.robot_intent_item_view), a.d(R.layout.robot_intent_item_view),"com.dianping.communication.plugins.tip.RobotIntentViewHolder"));
	}
}
