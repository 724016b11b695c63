/*
 * Maps an integer module type to a new module view for the resource tab. Each of the seven codes
 * 2001 through 2007 yields its own module class built with the given context. Any other code
 * yields a DefaultEmptyModule, so the switch never returns null.
 */
package com.sankuai.merchant.home.modulemgr;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.bzresource.modules.BzAdvanceModule;
import com.sankuai.merchant.home.bzresource.modules.BzBannerModule;
import com.sankuai.merchant.home.bzresource.modules.BzCaterModule;
import com.sankuai.merchant.home.bzresource.modules.BzCommodModule;
import com.sankuai.merchant.home.bzresource.modules.BzFuncModule;
import com.sankuai.merchant.home.bzresource.modules.LawCardModule;
import com.sankuai.merchant.home.bzresource.modules.MarketingRecyclerV2Module;
import com.sankuai.merchant.home.newmodule.DefaultEmptyModule;
import com.sankuai.merchant.home.newmodule.NewBaseModuleView;

/**
 * 资源tab模块工厂
 * */
public class BzModuleFactory {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.a("55239be48ac4638fe74fc4e1730675d7");
  }

  public static NewBaseModuleView create(int moduleType, Context context) {
    Object[] objArr = {Integer.valueOf(moduleType), context};
    ChangeQuickRedirect changeQuickRedirect = BzModuleFactory.changeQuickRedirect;
    // When PatchProxy reports support for this call, its dispatched result is returned and the
    // switch is skipped.
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "93e619989872e87152afe8366ceaf8f4", 4611686018427387904L)) {
      return (NewBaseModuleView) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "93e619989872e87152afe8366ceaf8f4");
    }
    // Each call builds a new instance and nothing is cached, so calling twice with 2001 gives two
    // distinct BzBannerModule objects.
    switch (moduleType) {
      case 2001 :
        return new BzBannerModule(context);
      case 2002 :
        return new BzFuncModule(context);
      case 2003 :
        return new BzCommodModule(context);
      case 2004 :
        return new BzCaterModule(context);
      case 2005 :
        return new MarketingRecyclerV2Module(context);
      case 2006 :
        return new BzAdvanceModule(context);
      case 2007 :
        return new LawCardModule(context);
      // Unknown codes, such as 2008 or 0, fall back to an empty module instead of failing.
      default:
        return new DefaultEmptyModule(context);
    }
  }
}
