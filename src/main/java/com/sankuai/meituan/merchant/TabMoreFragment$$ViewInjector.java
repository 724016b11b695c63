package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.ButterKnife;

// Binds the fragment's annotated view and click handlers
public class TabMoreFragment$$ViewInjector<T extends TabMoreFragment>
  implements ButterKnife.Injector<T>
{
  /**
   * Every id is looked up with findRequiredView, which throws if the view lacks it. The
   * description string names the field or method in that error, so each bound id must exist in the
   * inflated layout.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.selfdeal, "field 'mSelfdeal' and method 'selfDeal'");
    // Only selfdeal is both stored in a field and given a listener. onLoadFinished later toggles
    // its visibility.
    target.mSelfdeal = view;
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$1(this, target));
    view = (View)finder.findRequiredView(source, R.id.shareapp, "method 'shareApp'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$8(this, target));
    view = (View)finder.findRequiredView(source, R.id.suggest, "method 'bizSuggest'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$9(this, target));
    view = (View)finder.findRequiredView(source, R.id.call400, "method 'callPhone'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$10(this, target));
    view = (View)finder.findRequiredView(source, R.id.contactbd, "method 'contactBd'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$11(this, target));
    view = (View)finder.findRequiredView(source, R.id.about, "method 'showAbout'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$12(this, target));
    view = (View)finder.findRequiredView(source, R.id.btn_setting, "method 'setting'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$13(this, target));
    // The five deal-list ids each get their own listener but all call viewdeals. The view's tag
    // tells them apart.
    view = (View)finder.findRequiredView(source, R.id.viewdeals, "method 'viewdeals'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$14(this, target));
    view = (View)finder.findRequiredView(source, R.id.viewdeals_all, "method 'viewdeals'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$15(this, target));
    view = (View)finder.findRequiredView(source, R.id.viewdeals_tbd, "method 'viewdeals'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$2(this, target));
    view = (View)finder.findRequiredView(source, R.id.viewdeals_online, "method 'viewdeals'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$3(this, target));
    view = (View)finder.findRequiredView(source, R.id.viewdeals_offline, "method 'viewdeals'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$4(this, target));
    view = (View)finder.findRequiredView(source, R.id.viewmsglist, "method 'viewmsglist'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$5(this, target));
    view = (View)finder.findRequiredView(source, R.id.viewbills, "method 'viewbills'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$6(this, target));
    view = (View)finder.findRequiredView(source, R.id.account, "method 'showAccount'");
    view.setOnClickListener(new TabMoreFragment$$ViewInjector$7(this, target));
  }

  @Override
  public void reset(T target)
  {
    // Only the field is cleared. The click listeners stay set on the views.
    target.mSelfdeal = null;
  }
}
