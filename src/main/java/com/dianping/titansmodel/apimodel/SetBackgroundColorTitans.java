/*
 * Reads a "color" string from a JSON request into a model with a TTResult slot for the outcome.
 * The text is kept as given; nothing here turns it into a numeric color.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class SetBackgroundColorTitans implements InitAPIModel {
  /**
   * Static, so one value serves all instances; every guarded method hands it to PatchProxy to
   * decide whether the call is redirected.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public TTResult apiReturn;

  public String color;

  @Override
  public void initParamWithJSON(JSONObject jsonObject) {
    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "1591d8871269a2c6e6e152f34cc560b0", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "1591d8871269a2c6e6e152f34cc560b0", new Class[]{JSONObject.class}, Void.TYPE);
    } else if (jsonObject != null) {
      // A missing "color" gives "", while a null object leaves color null, so both an empty string
      // and null can reach a reader of this field.
      this.color = jsonObject.optString("color");
    }
  }

  /**
   * Does no parsing and leaves color null unless PatchProxy redirects the call.
   */
  public SetBackgroundColorTitans() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb0dc40b563fd8b94d6d355da1703d9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb0dc40b563fd8b94d6d355da1703d9b", new Class[0], Void.TYPE);
    }
  }

  public SetBackgroundColorTitans(JSONObject jsonObject) {
    if (!PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "fd793940ad74d1c2935afff79fc0975b", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      initParamWithJSON(jsonObject);
    } else {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "fd793940ad74d1c2935afff79fc0975b", new Class[]{JSONObject.class}, Void.TYPE);
    }
  }
}
