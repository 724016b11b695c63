/*
 * Contributes the "Subscription" function item, a key plus a plugin class name, to a
 * caller-supplied list unless PatchProxy takes over the call.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.FunctionItemModel;
import com.dianping.parrot.kit.template.IFunctionItem;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class Subscription_Function implements IFunctionItem{


	/**
	 * Public and static, and never assigned in this class; it is handed to both PatchProxy calls
	 * in loadFunction.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(8939220493570989238L);
	}
	
	@Override
	public void loadFunction(List<FunctionItemModel> functionList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{functionList}, this, changeQuickRedirect, 10952491)) {
            PatchProxy.accessDispatch(new Object[]{functionList}, this, changeQuickRedirect, 10952491);
            return;
        }
		functionList.add(FunctionItemModel.build("Subscription", "com.dianping.communication.plugins.subscription.SubscriptionFunctionItem"));
	}
}
