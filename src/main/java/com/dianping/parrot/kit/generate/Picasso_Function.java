/*
 * Registers one function item named "Picasso" by appending a model that pairs that key with a
 * plugin class name to a caller-supplied list, unless PatchProxy dispatches the call elsewhere.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.FunctionItemModel;
import com.dianping.parrot.kit.template.IFunctionItem;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class Picasso_Function implements IFunctionItem{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(-376863685448896029L);
	}
	
	@Override
	public void loadFunction(List<FunctionItemModel> functionList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{functionList}, this, changeQuickRedirect, 11374671)) {
            PatchProxy.accessDispatch(new Object[]{functionList}, this, changeQuickRedirect, 11374671);
            // Returning here skips the add below, so a dispatched call leaves this method's own
            // entry out.
            return;
        }
		functionList.add(FunctionItemModel.build("Picasso", "com.dianping.communication.plugins.picasso.PicassoFunction"));
	}
}
