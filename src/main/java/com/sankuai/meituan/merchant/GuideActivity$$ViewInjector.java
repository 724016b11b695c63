/*
 * Binds GuideActivity's login and register buttons: inject looks up each required view in the
 * source and attaches a debounced listener holding the activity, while reset has nothing to undo.
 */
package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.ButterKnife;

public class GuideActivity$$ViewInjector<T extends GuideActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T activity, Object source)
  {
    ((View) finder.findRequiredView(source, R.id.btn_login, "method 'login'")).setOnClickListener(new GuideActivity$$ViewInjector$1(activity));
    ((View) finder.findRequiredView(source, R.id.btn_register, "method 'register'")).setOnClickListener(new GuideActivity$$ViewInjector$2(activity));
  }

  @Override
  public void reset(T activity)
  {
  }
}
