/*
 * Samples and reports the custom config delivered through Horn. registerHornCallback subscribes to
 * the android_ddd_custom_config key, and each change that arrives with a non-empty payload goes to
 * reportSample. reportSample reads an integer sample percentage from that payload and, when a
 * random draw falls under it, sends the whole payload as a DDDCustomConfig metric. The shared
 * Random is the only state.
 */
package com.meituan.met.mercury.load.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

import unnamed.LogHelper;
import unnamed.MonitorReporter3;

public class HornConfigReporter {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final Random random = new Random();

  static {
    Paladin.record(2041971188912924765L);
  }

  public static void reportSample(@NonNull String str) {
    Object[] objArr = {str};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12659277)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12659277);
      return;
    }
    try {
      // A missing or non-numeric sample field gives 0, and 0 or a negative value disables
      // reporting; malformed JSON throws into the catch below.
      int optInt = new JSONObject(str).optInt("sample", 0);
      if (optInt > 0) {
        // Example: sample=5 passes when nextDouble()*100 lands in [0, 5), about 5 calls in 100;
        // any value of 100 or more always passes because the product stays below 100.
        boolean z = false;
        // sample is a percentage
        if (random.nextDouble() * 100.0d < optInt) {
          z = true;
        }
        if (z) {
          HashMap hashMap = new HashMap();
          hashMap.put("result", str);
          // $sr records the percentage that let this report through.
          hashMap.put("$sr", optInt);
          MonitorReporter3.getInstance().reportMetric("DDDCustomConfig", 1.0d, hashMap);
        }
      }
    } catch (Throwable th) {
      LogHelper.logError("DDDHornCustomConfig", "reportConfig", th);
    }
  }

  public static void registerHornCallback() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3790115)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3790115);
    } else {
      Horn.register("android_ddd_custom_config", new HornCallback() {
        @Override
        public void onChanged(boolean z, String str) {
          if (z && !TextUtils.isEmpty(str)) {
            HornConfigReporter.reportSample(str);
          }
        }
      });
    }
  }
}
