/*
 * Reads an integer "enabled" value from a JSON request into a model with a TTResult slot for the
 * outcome. The value is taken as sent; nothing here limits it to 0 or 1.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class SetBouncesEnabledTitans implements InitAPIModel {
  public static ChangeQuickRedirect changeQuickRedirect;

  public TTResult apiReturn;

  /**
   * Any integer from the request is kept, e.g. 2 stays 2, and a missing key gives 0.
   */
  public int enabled;

  @Override
  public void initParamWithJSON(JSONObject jsonObject) {
    // If PatchProxy reports a redirect for this method, accessDispatch handles the call and
    // enabled is not read here.
    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "f737827401ddcdb339d47f0d810f6cc3", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "f737827401ddcdb339d47f0d810f6cc3", new Class[]{JSONObject.class}, Void.TYPE);
    } else if (jsonObject != null) {
      this.enabled = jsonObject.optInt("enabled");
    }
  }

  public SetBouncesEnabledTitans() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66ff179372b26dcad9c122b33da734ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66ff179372b26dcad9c122b33da734ce", new Class[0], Void.TYPE);
    }
  }

  /**
   * Parses immediately unless PatchProxy redirects the constructor, in which case
   * initParamWithJSON is not called.
   */
  public SetBouncesEnabledTitans(JSONObject jsonObject) {
    if (!PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "eae29e7ff99218bcc72e2029a6fc3e5d", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      initParamWithJSON(jsonObject);
    } else {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "eae29e7ff99218bcc72e2029a6fc3e5d", new Class[]{JSONObject.class}, Void.TYPE);
    }
  }
}
