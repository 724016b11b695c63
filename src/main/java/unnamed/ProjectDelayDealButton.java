/*
 * Supplies the 项目延期 label and the click action for a deal button built on DealButtonBuilder; a
 * click passes the context, button and deal to DealOperations.startExtend.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.deal.DealOperations;
import com.sankuai.merchant.deal.data.FoodDealDetail;

/**
 * 项目延期按钮
 */

public class ProjectDelayDealButton extends DealButtonBuilder {
  /**
   * Read by the PatchProxy guard at the top of each method.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-6706362225189218210L);
  }

  @Override
  public String getButtonText() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = ProjectDelayDealButton.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 14011516)) {
      return (String) PatchProxy.accessDispatch(args, this, redirect, 14011516);
    }
    // A fixed label that does not depend on the deal.
    return "项目延期";
  }

  @Override
  public void onButtonClick(final Context context, FoodDealDetail deal, final Button view, final ButtonFactory.ButtonListener callback) {
    Object[] args = {context, deal, view, callback};
    ChangeQuickRedirect redirect = ProjectDelayDealButton.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 4108173)) {
      PatchProxy.accessDispatch(args, this, redirect, 4108173);
      return;
    }
    // Context, button and deal are forwarded as received.
    DealOperations.startExtend(context,view,deal);
  }
}
