/*
 * Binds a TabMineFragment to its inflated layout. inject looks up each required view in source
 * through the finder and stores the account text view and the loan setting view in the fragment.
 * It also attaches one debouncing listener per clickable row, and each listener forwards to the
 * matching fragment method. reset undoes only the two field assignments.
 */
package com.sankuai.meituan.merchant;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.mylib.MTSettingView;

public class TabMineFragment$$ViewInjector<T extends TabMineFragment>
  implements ButterKnife.Injector<T>
{
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks one of these ids makes the
   * finder fail with the quoted description, e.g. "method 'updateApp'", naming the member
   * involved; castView likewise fails when a view is not of the expected type.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.mAccount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.account, "field 'mAccount'"), R.id.account, "field 'mAccount'"));
    // The loan view is looked up once and used twice, as the field and as the click target, so its
    // description names both uses.
    View view = (View)finder.findRequiredView(source, R.id.loan, "field 'loan' and method 'showLoan'");
    target.loan = ((MTSettingView)finder.castView(view, R.id.loan, "field 'loan'"));
    view.setOnClickListener(new TabMineFragment$$ViewInjector$1(this, target));
    ((View)finder.findRequiredView(source, R.id.shareapp, "method 'shareApp'")).setOnClickListener(new TabMineFragment$$ViewInjector$3(this, target));
    ((View)finder.findRequiredView(source, R.id.suggest, "method 'bizSuggest'")).setOnClickListener(new TabMineFragment$$ViewInjector$4(this, target));
    ((View)finder.findRequiredView(source, R.id.call400, "method 'callPhone'")).setOnClickListener(new TabMineFragment$$ViewInjector$5(this, target));
    ((View)finder.findRequiredView(source, R.id.contactbd, "method 'contactBd'")).setOnClickListener(new TabMineFragment$$ViewInjector$6(this, target));
    ((View)finder.findRequiredView(source, R.id.about, "method 'showAbout'")).setOnClickListener(new TabMineFragment$$ViewInjector$7(this, target));
    ((View)finder.findRequiredView(source, R.id.setting, "method 'setting'")).setOnClickListener(new TabMineFragment$$ViewInjector$8(this, target));
    ((View)finder.findRequiredView(source, R.id.layout_account, "method 'showAccount'")).setOnClickListener(new TabMineFragment$$ViewInjector$9(this, target));
    ((View)finder.findRequiredView(source, R.id.update, "method 'updateApp'")).setOnClickListener(new TabMineFragment$$ViewInjector$10(this, target));
    ((View)finder.findRequiredView(source, R.id.help, "method 'helpcenter'")).setOnClickListener(new TabMineFragment$$ViewInjector$2(this, target));
  }

  /**
   * Clears only the two view references; the listeners set in inject stay attached to their views.
   */
  @Override
  public void reset(T target)
  {
    target.mAccount = null;
    target.loan = null;
  }
}
