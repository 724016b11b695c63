/*
 * Parses a yPercent number, sendURL and requestURL strings and an integer enabled code from a JSON
 * request, with a TTResult slot for the outcome. Each value is read independently, so a missing
 * key affects only its own field.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class SetBarrageEnabledTitans implements InitAPIModel {
  public static ChangeQuickRedirect changeQuickRedirect;

  public TTResult apiReturn;

  /**
   * Held as an int, not a boolean: optInt reads 1 or "1" as 1 and a missing key as 0.
   */
  public int enabled;

  public String requestURL;

  public String sendURL;

  public double yPercent;

  @Override
  public void initParamWithJSON(JSONObject jsonObject) {
    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "d275dcdeb916318bf2db2ab9ba49627f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "d275dcdeb916318bf2db2ab9ba49627f", new Class[]{JSONObject.class}, Void.TYPE);
    } else if (jsonObject != null) {
      // optDouble gives NaN, not 0, when "yPercent" is missing or not numeric, so comparisons with
      // it are false; test it with Double.isNaN.
      this.yPercent = jsonObject.optDouble("yPercent");
      this.sendURL = jsonObject.optString("sendURL");
      this.requestURL = jsonObject.optString("requestURL");
      // A fractional value is truncated, e.g. 1.9 becomes 1.
      this.enabled = jsonObject.optInt("enabled");
    }
  }

  public SetBarrageEnabledTitans() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b71e596b9bab71a0df8f7e014f4c4abe", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b71e596b9bab71a0df8f7e014f4c4abe", new Class[0], Void.TYPE);
    }
  }

  public SetBarrageEnabledTitans(JSONObject jsonObject) {
    if (!PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "9d31e85c421955b145faf563fb347546", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      initParamWithJSON(jsonObject);
    } else {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "9d31e85c421955b145faf563fb347546", new Class[]{JSONObject.class}, Void.TYPE);
    }
  }
}
