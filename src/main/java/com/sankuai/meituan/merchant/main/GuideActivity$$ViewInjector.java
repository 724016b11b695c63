/*
 * ButterKnife injector for the guide screen: inject finds the login and register buttons in the
 * source and attaches listeners that call the activity's login and register methods.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class GuideActivity$$ViewInjector<T extends GuideActivity> implements Injector<T>
{
  @Override
  public void inject(Finder finder, T activity, Object source)
  {
    ((View) finder.findRequiredView(source, R.id.btn_login, "method 'login'"))
        .setOnClickListener(new GuideActivity$$ViewInjector$1(this, activity));
    ((View) finder.findRequiredView(source, R.id.btn_register, "method 'register'"))
        .setOnClickListener(new GuideActivity$$ViewInjector$2(this, activity));
  }

  /**
   * Nothing to clear, because only click listeners are bound and no view fields are set.
   */
  @Override
  public void reset(T activity)
  {
  }
}
