/*
 * Adds one function item keyed "RemoveBlackList" to the list it is given, pointing at a plugin
 * class by name, unless PatchProxy dispatches the call elsewhere.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.FunctionItemModel;
import com.dianping.parrot.kit.template.IFunctionItem;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RemoveBlackList_Function implements IFunctionItem{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(-2661464091176529452L);
	}
	
	@Override
	public void loadFunction(List<FunctionItemModel> functionList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{functionList}, this, changeQuickRedirect, 6176034)) {
            PatchProxy.accessDispatch(new Object[]{functionList}, this, changeQuickRedirect, 6176034);
            // The early return means a dispatched call replaces the add below rather than running
            // alongside it, so this method leaves the list untouched.
            return;
        }
		functionList.add(FunctionItemModel.build("RemoveBlackList", "com.dianping.communication.plugins.blacklist.RemoveBlackListFunctionItem"));
	}
}
