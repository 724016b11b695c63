package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Attached to R.id.btn_setting in inject. Debounced clicks forward to setting, which opens
 * SettingActivity.
 */
class TabMoreFragment$$ViewInjector$13 extends DebouncingOnClickListener {
  final TabMoreFragment$$ViewInjector injector;
  final TabMoreFragment fragment;

  TabMoreFragment$$ViewInjector$13(TabMoreFragment$$ViewInjector injector, TabMoreFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view)
  {
    this.fragment.setting(view);
  }
}
