/*
 * Model for a request whose only parameter is "key", with a TTRetrieve field for the outcome. The
 * JSONObject constructor parses through initParamWithJSON; the no-argument constructor leaves key
 * null so a caller can call initParamWithJSON later.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTRetrieve;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class RetrieveTitans implements InitAPIModel {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Typed TTRetrieve rather than TTResult; this class never assigns it, so it stays null until set
   * from outside.
   */
  public TTRetrieve apiReturn;

  public String key;

  @Override
  public void initParamWithJSON(JSONObject jsonObject) {
    // When PatchProxy reports support for this method, the whole call goes to accessDispatch and
    // the parsing branch below never runs.
    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "337ef8dcaee4767159fa42e147546f7a", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "337ef8dcaee4767159fa42e147546f7a", new Class[]{JSONObject.class}, Void.TYPE);
    } else if (jsonObject != null) {
      // A non-string value is turned into its text, e.g. {"key":42} gives "42"; a missing key
      // gives "".
      this.key = jsonObject.optString("key");
    }
  }

  public RetrieveTitans() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0dc32ddd82f5813a85dcc33a98a1113c", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0dc32ddd82f5813a85dcc33a98a1113c", new Class[0], Void.TYPE);
    }
  }

  public RetrieveTitans(JSONObject jsonObject) {
    if (!PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "0faaace72575d521a9395acdbe7bbefd", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      initParamWithJSON(jsonObject);
    } else {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "0faaace72575d521a9395acdbe7bbefd", new Class[]{JSONObject.class}, Void.TYPE);
    }
  }
}
