/*
 * Holds the single "key" parameter read from a JSON request object, plus a TTResult slot for the
 * outcome. The no-argument constructor leaves key null, while the JSONObject constructor fills it
 * through initParamWithJSON.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class RemoveTitans implements InitAPIModel {
  /**
   * Static and shared by every instance; each guarded method passes it to PatchProxy, which
   * decides whether that method's call is redirected.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Starts null; nothing in this class assigns it.
   */
  public TTResult apiReturn;

  public String key;

  @Override
  public void initParamWithJSON(JSONObject jsonObject) {
    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "6ffd36275f31a224d443c43bb9e08c1d", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "6ffd36275f31a224d443c43bb9e08c1d", new Class[]{JSONObject.class}, Void.TYPE);
    } else if (jsonObject != null) {
      // optString yields "" when "key" is absent, so {} gives key "" while a null object leaves
      // key null.
      this.key = jsonObject.optString("key");
    }
  }

  public RemoveTitans() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f55640a5fc977f87a387afcc0ea4312", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f55640a5fc977f87a387afcc0ea4312", new Class[0], Void.TYPE);
    }
  }

  public RemoveTitans(JSONObject jsonObject) {
    if (!PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "66c1098ac0f8c1a3a801523dddacb809", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      initParamWithJSON(jsonObject);
    } else {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "66c1098ac0f8c1a3a801523dddacb809", new Class[]{JSONObject.class}, Void.TYPE);
    }
  }
}
