/*
 * Binds SettingActivity's three push toggles to their fields by id, and makes the l_push_setting
 * view call pushSetting through a debouncing click listener; reset clears the three fields again.
 */
package com.sankuai.meituan.merchant.more;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.meituan.merchant.R;

public class SettingActivity$$ViewInjector<T extends com.sankuai.meituan.merchant.more.SettingActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.mPushDisturb = finder.castView((View) finder.findRequiredView(source, R.id.l_push_disturb, "field 'mPushDisturb'"), R.id.l_push_disturb, "field 'mPushDisturb'");
    target.mPushSound = finder.castView((View) finder.findRequiredView(source, R.id.l_push_sound, "field 'mPushSound'"), R.id.l_push_sound, "field 'mPushSound'");
    target.mPushShake = finder.castView((View) finder.findRequiredView(source, R.id.l_push_shake, "field 'mPushShake'"), R.id.l_push_shake, "field 'mPushShake'");
    // This view is used only as a click target, so it is stored in no field and reset has nothing
    // to clear for it.
    finder.<View>findRequiredView(source, R.id.l_push_setting, "method 'pushSetting'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.pushSetting(clicked);
        }
      });
  }

  @Override public void reset(T target) {
    target.mPushDisturb = null;
    target.mPushSound = null;
    target.mPushShake = null;
  }
}
