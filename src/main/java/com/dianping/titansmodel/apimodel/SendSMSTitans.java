/*
 * Parses the two text parameters "content" and "recipients" from a JSONObject and keeps a TTResult
 * slot for the outcome. Both are stored exactly as optString returns them, with no splitting or
 * checking of the recipients text.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class SendSMSTitans implements InitAPIModel {
  public static ChangeQuickRedirect changeQuickRedirect;

  public TTResult apiReturn;

  public String content;

  public String recipients;

  @Override
  public void initParamWithJSON(JSONObject jsonObject) {
    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "45417f0df211ea5e895590a3febb0a23", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "45417f0df211ea5e895590a3febb0a23", new Class[]{JSONObject.class}, Void.TYPE);
    } else if (jsonObject != null) {
      this.content = jsonObject.optString("content");
      // Each field is read on its own, so a request with only "content" gives recipients "" rather
      // than failing.
      this.recipients = jsonObject.optString("recipients");
    }
  }

  public SendSMSTitans() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a8edcd71142833254ffa82bf42ee591", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a8edcd71142833254ffa82bf42ee591", new Class[0], Void.TYPE);
    }
  }

  /**
   * Parsing happens inside the constructor unless PatchProxy redirects it, in which case
   * accessDispatch runs instead of initParamWithJSON.
   */
  public SendSMSTitans(JSONObject jsonObject) {
    if (!PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "0e451791da5cadff79f9741f177f95c5", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      initParamWithJSON(jsonObject);
    } else {
      PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "0e451791da5cadff79f9741f177f95c5", new Class[]{JSONObject.class}, Void.TYPE);
    }
  }
}
