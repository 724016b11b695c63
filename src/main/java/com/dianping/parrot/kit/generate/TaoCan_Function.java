/*
 * Adds one "TaoCan" function item, linking that key to a plugin class name, to the given list
 * unless PatchProxy intercepts the call.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.FunctionItemModel;
import com.dianping.parrot.kit.template.IFunctionItem;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TaoCan_Function implements IFunctionItem{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(-6534243564762705784L);
	}
	
	@Override
	public void loadFunction(List<FunctionItemModel> functionList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{functionList}, this, changeQuickRedirect, 10288752)) {
            PatchProxy.accessDispatch(new Object[]{functionList}, this, changeQuickRedirect, 10288752);
            return;
        }
		// A null list throws NullPointerException here, since nothing checks it before the add.
		functionList.add(FunctionItemModel.build("TaoCan", "com.dianping.communication.plugins.taocan.TaoCanFuntionItem"));
	}
}
