/*
 * Reads a boolean "enabled" parameter from a JSON request into a model with a TTResult slot.
 * Unlike the int "enabled" of the bounce and barrage models, this one is a true boolean.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class SetScrollEnabledTitans implements InitAPIModel {
  public static ChangeQuickRedirect changeQuickRedirect;

  public TTResult apiReturn;

  /**
   * false by default, from a null object, and from a missing key.
   */
  public boolean enabled;

  @Override
  public void initParamWithJSON(JSONObject jsonObject) {
    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "f962d6d65d7e9101cc838668e65f8913", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "f962d6d65d7e9101cc838668e65f8913", new Class[]{JSONObject.class}, Void.TYPE);
    } else if (jsonObject != null) {
      // Only a boolean or the text "true"/"false" in any case is understood; a numeric 1 gives
      // false.
      this.enabled = jsonObject.optBoolean("enabled");
    }
  }

  public SetScrollEnabledTitans() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07b32699f180f4c1440927f2ccf33e2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07b32699f180f4c1440927f2ccf33e2b", new Class[0], Void.TYPE);
    }
  }

  /**
   * Parses at once through initParamWithJSON unless PatchProxy redirects the constructor to
   * accessDispatch.
   */
  public SetScrollEnabledTitans(JSONObject jsonObject) {
    if (!PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "6505c9ee92546210cfd0f18171f02bc5", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      initParamWithJSON(jsonObject);
    } else {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "6505c9ee92546210cfd0f18171f02bc5", new Class[]{JSONObject.class}, Void.TYPE);
    }
  }
}
