/*
 * Defines the deal button that asks for a deal to be taken offline. It supplies the button label
 * and, on click, opens a confirmation dialog that carries the offline request for this deal and
 * product.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.DealOperations;
import com.sankuai.merchant.deal.data.FoodDealDetail;

public class ApplyOfflineAction extends DealButtonBuilder {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.Paladin.record(3227314155563925773L);
  }
  @Override
  public void onButtonClick(Context context, FoodDealDetail dealDetail, Button dealButton,
      ButtonFactory.ButtonListener listener) {
    // If a hot patch is installed for this method, PatchProxy runs it with the same arguments and
    // the body is skipped.
    if (PatchProxy.isSupport(new Object[]{context, dealDetail, dealButton, listener}, this, changeQuickRedirect, 7655967)) {
      PatchProxy.accessDispatch(new Object[]{context, dealDetail, dealButton, listener}, this, changeQuickRedirect, 7655967);
      return;
    }

    // The dialog title repeats the button label. The request is built from the deal and product
    // ids before the dialog opens.
    DealOperations.showConfirmDialog(context, "申请下线",
            context.getString(R.string.deal_apply_offline_content),
            dealButton, listener, ProjectManageApiProvider.getService().postMDApplyOffline(
                    dealDetail.getStringDealId(), dealDetail.getStringProductId()));
  }

  @Override
  public String getButtonText() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9850352)) {
      return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9850352);
    }
    return "申请下线";
  }

}
