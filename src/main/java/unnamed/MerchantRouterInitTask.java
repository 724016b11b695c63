/*
 * A startup task that sets up RouteDispatcher with three route prefixes, each paired with its
 * action object, and then registers "merchant_init" with a null second argument. The task reports
 * itself as hidden and as needing the main thread. Each method first asks PatchProxy whether a
 * redirect applies; if one does, the call goes through PatchProxy.accessDispatch and the body
 * below it is skipped.
 */
package unnamed;

import android.app.Application;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.MerchantActions;
import com.sankuai.merchant.home.HomeActions;
import com.sankuai.merchant.user.UserActions;

import java.util.ArrayList;
import java.util.List;

public class MerchantRouterInitTask extends BaseLoader {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-1981481183647827174L);
  }

  @Override
  public boolean isHidden() {
    return true;
  }

  /**
   * Builds a new list on each call, with no caching. It pairs the prefixes "merchant",
   * "merchant-home" and "merchant-user" with newly created MerchantActions, HomeActions and
   * UserActions instances, in that order.
   */
  private static List createActionPairs() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15535446)) {
      return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15535446);
    }
    ArrayList arrayList = new ArrayList();
    arrayList.add(new Pair("merchant", new MerchantActions()));
    arrayList.add(new Pair("merchant-home", new HomeActions()));
    arrayList.add(new Pair("merchant-user", new UserActions()));
    return arrayList;
  }

  public MerchantRouterInitTask() {
    super("MRouterInitTask");
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7043103)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7043103);
    }
  }

  @Override
  public void execute(Application application) {
    Object[] objArr = {application};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12794493)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12794493);
      return;
    }
    // The pairs are passed as a lambda instead of a finished list, so createActionPairs runs each
    // time RouteDispatcher invokes it, not here.
    RouteDispatcher.init(application, () -> createActionPairs());
    RouteDispatcher.register("merchant_init", null);
  }

  @Override
  public boolean isMainThreadRequired() {
    return true;
  }
}
