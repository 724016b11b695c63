/*
 * Gathers six text fields (title, contentDescription, keywords, thumbnail, webpageURL and scheme)
 * from a JSON request, with a TTResult slot for the outcome. All are read with optString, so after
 * a non-null object is parsed each holds either the given text or "".
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class SetSpotlightTitans implements InitAPIModel {
  public static ChangeQuickRedirect changeQuickRedirect;

  public TTResult apiReturn;

  public String contentDescription;

  /**
   * One string as sent; nothing here splits it into separate keywords.
   */
  public String keywords;

  public String scheme;

  public String thumbnail;

  public String title;

  public String webpageURL;

  @Override
  public void initParamWithJSON(JSONObject jsonObject) {
    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "4522fbd359faae1631f20fe40aa2f585", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "4522fbd359faae1631f20fe40aa2f585", new Class[]{JSONObject.class}, Void.TYPE);
    } else if (jsonObject != null) {
      // The reads are independent and their order does not matter; a missing key only empties that
      // one field.
      this.thumbnail = jsonObject.optString("thumbnail");
      this.webpageURL = jsonObject.optString("webpageURL");
      this.keywords = jsonObject.optString("keywords");
      this.scheme = jsonObject.optString("scheme");
      this.contentDescription = jsonObject.optString("contentDescription");
      this.title = jsonObject.optString("title");
    }
  }

  /**
   * Leaves all six text fields null; they are filled only by a later initParamWithJSON call.
   */
  public SetSpotlightTitans() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9683b96346517c5c0058856521d3a65f", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9683b96346517c5c0058856521d3a65f", new Class[0], Void.TYPE);
    }
  }

  /**
   * Runs the parser immediately unless PatchProxy takes the call through accessDispatch.
   */
  public SetSpotlightTitans(JSONObject jsonObject) {
    if (!PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "8bf8abf7202c5ee45a8ed48989eca9ed", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      initParamWithJSON(jsonObject);
    } else {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "8bf8abf7202c5ee45a8ed48989eca9ed", new Class[]{JSONObject.class}, Void.TYPE);
    }
  }
}
