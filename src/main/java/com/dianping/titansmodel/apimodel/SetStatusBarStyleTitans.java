/*
 * Reads an integer "style" code from a JSON request into a model with a TTResult slot for the
 * outcome. Parsing runs from the JSONObject constructor or from a direct call to
 * initParamWithJSON.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class SetStatusBarStyleTitans implements InitAPIModel {
  public static ChangeQuickRedirect changeQuickRedirect;

  public TTResult apiReturn;

  /**
   * Any integer is kept as sent; nothing here checks it against a fixed set of styles.
   */
  public int style;

  @Override
  public void initParamWithJSON(JSONObject jsonObject) {
    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "4c1aac3e9e153e19a9f24136f4c0637f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "4c1aac3e9e153e19a9f24136f4c0637f", new Class[]{JSONObject.class}, Void.TYPE);
    } else if (jsonObject != null) {
      // A missing or non-numeric "style" gives 0, the same value a null object leaves, e.g.
      // {"style":"dark"} gives 0.
      this.style = jsonObject.optInt("style");
    }
  }

  public SetStatusBarStyleTitans() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b886939206e77384fac3cad6f01b54b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b886939206e77384fac3cad6f01b54b", new Class[0], Void.TYPE);
    }
  }

  /**
   * Unless PatchProxy reports a redirect, the constructor parses right away, so style is set once
   * construction returns.
   */
  public SetStatusBarStyleTitans(JSONObject jsonObject) {
    if (!PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "5c394214fc35f1c0a029eea1595017b6", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      initParamWithJSON(jsonObject);
    } else {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "5c394214fc35f1c0a029eea1595017b6", new Class[]{JSONObject.class}, Void.TYPE);
    }
  }
}
