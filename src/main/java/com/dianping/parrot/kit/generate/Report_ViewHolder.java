/*
 * Appends one view holder model for the "Report" key to the list passed in, joining two layout
 * arguments with a holder class name, unless PatchProxy dispatches the call elsewhere.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.template.IViewHolder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class Report_ViewHolder implements IViewHolder{


	public static ChangeQuickRedirect changeQuickRedirect;
	static {
	    a.c(3756931991986933486L);
	}
	
	@Override
	public void loadViewHolder(List<ViewHolderModel> viewHolderList) {
			// Route to a hotfix patch if one is installed
			if (PatchProxy.isSupport(new Object[]{viewHolderList}, this, changeQuickRedirect, 7243412)) {
            PatchProxy.accessDispatch(new Object[]{viewHolderList}, this, changeQuickRedirect, 7243412);
            return;
        }
		// Arguments run key, send layout, receive layout, class name; the class appears only as a
		// string, so a rename compiles while this string goes stale.
		viewHolderList.add(ViewHolderModel.build("Report", a.d(R.layout.item_send_common_message), a.d(R.layout.item_receive_common_message),"com.dianping.communication.plugins.report.ReportViewHolder"));
	}
}
