/*
 * Abstract base activity that, before the framework onCreate runs, copies launch parameters from
 * the intent into static state and reports a start metric. This code only ever turns the
 * SwitchHolder flag on. router_mode defaults to 2. Mode 2 parses picker options from the intent
 * and stores them. Modes 1 and 2 then read the stored options, and when the app id is positive
 * they commit a "start" event tagged with source, feature and platform.
 */
package com.sankuai.waimai.ugc.creator.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.framework.BaseActivity;

import java.util.Collections;

import unnamed.AppConfig6;
import unnamed.MediaPickerOptions;
import unnamed.MetricBuilder;
import unnamed.PageRouter;
import unnamed.SwitchHolder;

public abstract class BaseUGCActivity extends BaseActivity {

  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    Object[] args = {savedInstanceState};
    ChangeQuickRedirect redirect = BaseUGCActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 14554119)) {
      PatchProxy.accessDispatch(args, this, redirect, 14554119);
      return;
    }
    Intent intent = getIntent();
    if (intent != null) {
      // The extra is read only while the flag is off, so a later launch without is_ugc_new cannot
      // clear it.
      if (!SwitchHolder.getEnabled()) {
        SwitchHolder.setEnabled(PageRouter.getBooleanExtra(intent, "is_ugc_new", false));
      }
      int routerMode = PageRouter.getIntExtra(intent, "router_mode", 2);
      if (routerMode == 2){
        // Mode 1 skips this step and reports with whatever options an earlier mode-2 launch
        // stored.
        AppConfig6.setOptions(MediaPickerOptions.fromIntent(intent));
      }
      boolean commonPage = routerMode == 1 || routerMode == 2;
      if (commonPage) {
        MediaPickerOptions options = AppConfig6.getOptions();
        if(options.getAppId() > 0) {
          new MetricBuilder(options.getAppId(), this, options.getAppName())
              .createEvent("creator_elsa_statistics", Collections.singletonList(1.0F))
              .addTags("source", options.getSource())
              .addTags("result", "start")
              .addTags("feature", options.getAbilityType())
              .addTags("platform", "android")
              .commit();
        }
      }
    }

    // super.onCreate runs last, so any code it runs sees the options already stored.
    super.onCreate(savedInstanceState);
  }
}
