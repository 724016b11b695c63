/*
 * Model for a request carrying one integer "flag", read from JSON, with a TTResult slot for the
 * outcome. Parsing runs from the JSONObject constructor or from a later call to initParamWithJSON.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class SetNavigationBarHiddenTitans implements InitAPIModel {
  public static ChangeQuickRedirect changeQuickRedirect;

  public TTResult apiReturn;

  /**
   * 0 both when "flag" is absent and when the object is null, so the two cases cannot be told
   * apart from this field.
   */
  public int flag;

  @Override
  public void initParamWithJSON(JSONObject jsonObject) {
    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "9312dd22ba1ab291edff1a5587fcdd82", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "9312dd22ba1ab291edff1a5587fcdd82", new Class[]{JSONObject.class}, Void.TYPE);
    } else if (jsonObject != null) {
      // A string such as "1" is converted to 1 by optInt; text that is not a number gives 0.
      this.flag = jsonObject.optInt("flag");
    }
  }

  /**
   * Leaves flag at 0 and does no parsing; the call is handed to PatchProxy.accessDispatch when a
   * redirect is reported.
   */
  public SetNavigationBarHiddenTitans() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6af9e5d837c648f6e7392b004824135b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6af9e5d837c648f6e7392b004824135b", new Class[0], Void.TYPE);
    }
  }

  public SetNavigationBarHiddenTitans(JSONObject jsonObject) {
    if (!PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "e43346bf6b2554b6ba37bee709a4ffce", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      initParamWithJSON(jsonObject);
    } else {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "e43346bf6b2554b6ba37bee709a4ffce", new Class[]{JSONObject.class}, Void.TYPE);
    }
  }
}
