/*
 * Appends the "Report" function item, a key paired with a plugin class name, to a caller-supplied
 * list unless PatchProxy claims the call.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.FunctionItemModel;
import com.dianping.parrot.kit.template.IFunctionItem;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class Report_Function implements IFunctionItem{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(-5196117928208432398L);
	}
	
	@Override
	public void loadFunction(List<FunctionItemModel> functionList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{functionList}, this, changeQuickRedirect, 798109)) {
            PatchProxy.accessDispatch(new Object[]{functionList}, this, changeQuickRedirect, 798109);
            return;
        }
		// Nothing checks for an existing entry, so calling this twice on the same list adds two
		// identical "Report" entries.
		functionList.add(FunctionItemModel.build("Report", "com.dianping.communication.plugins.report.ReportFunction"));
	}
}
