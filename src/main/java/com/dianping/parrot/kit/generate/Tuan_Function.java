/*
 * Appends one "Tuan" function item, a key paired with a plugin class name, to the caller's list
 * unless PatchProxy handles the call.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.FunctionItemModel;
import com.dianping.parrot.kit.template.IFunctionItem;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class Tuan_Function implements IFunctionItem{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(-698590240228828447L);
	}
	
	@Override
	public void loadFunction(List<FunctionItemModel> functionList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{functionList}, this, changeQuickRedirect, 8564667)) {
            PatchProxy.accessDispatch(new Object[]{functionList}, this, changeQuickRedirect, 8564667);
            // Returning right after dispatch keeps the dispatched code and the add below from both
            // running.
            return;
        }
		functionList.add(FunctionItemModel.build("Tuan", "com.dianping.communication.plugins.tuan.TuanFuntionItem"));
	}
}
