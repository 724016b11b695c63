/*
 * Per-page state for a payment container. The constructor fills it once from the target URL, the
 * hosting Activity's intent and a saved Bundle, and buildReportParams later reads it to assemble
 * report fields. Session id and cashier source come from the JSON business_data query parameter of
 * the current URL, so the constructor must set businessData before reading them. ttiReached and
 * rebuild are volatile, so a write on one thread is seen by readers on others.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PayRequestContext {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(5949059428639809950L);
  }

  public Map<String, Object> params;
  public String url;
  public String currentUrl;
  public String originUrl;
  public Activity activity;
  public String bundleName;
  public long startTime;
  public BusinessContextCompat status;
  public Bundle savedBundle;
  public String businessData;
  public boolean hotReload;
  public Map<String, Object> attrs;
  public volatile boolean ttiReached;
  public volatile boolean rebuild;
  public int ttiTime;
  public String wasmVersion;
  public int wasmTime;
  public String sessionId;
  public String cashierSource;

  public PayRequestContext(String url, Activity activity, Bundle savedBundle) {
    if (PatchProxy.isSupport(new Object[]{url, activity, savedBundle}, this, changeQuickRedirect, 6675331)) {
      PatchProxy.accessDispatch(new Object[]{url, activity, savedBundle}, this, changeQuickRedirect, 6675331);
    } else {
      this.ttiReached = false;
      this.rebuild = false;
      // Both timings start at -1 and are reported as is until something assigns them.
      this.ttiTime = -1;
      this.wasmTime = -1;
      this.params = new HashMap<>();
      this.attrs = new HashMap<>();
      this.url = url;
      // With a non-empty intent data string, that string becomes currentUrl and supplies
      // originUrl, hotReload and rebuild; otherwise currentUrl is the passed url. hotReload is
      // true for any non-empty isHotReload value, and a missing isRebuild leaves rebuild false.
      if (activity != null && activity.getIntent() != null && !TextUtils.isEmpty(activity.getIntent().getDataString())) {
        this.currentUrl = activity.getIntent().getDataString();
        Bundle urlParams = UriParamUtils.getParams(activity.getIntent(), savedBundle);
        this.originUrl = urlParams.getString("originUrl");
        this.hotReload = !TextUtils.isEmpty(urlParams.getString("isHotReload"));
        this.rebuild = urlParams.getBoolean("isRebuild");
      } else {
        this.currentUrl = url;
      }

      this.activity = activity;
      this.savedBundle = savedBundle;
      if (!TextUtils.isEmpty(url)) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // Strips the leading separator from the URL path: "/cashier" gives bundleName "cashier",
        // while "/" or an empty path leaves bundleName null.
        if (path != null && path.length() > 1 && path.startsWith(File.separator)) {
          this.bundleName = path.substring(1);
        }
      }

      this.startTime = System.currentTimeMillis();
      this.businessData = UriParamUtils.getQueryParameter(this.currentUrl, "business_data");
      this.sessionId = this.getBusinessParam("session_id");
      this.cashierSource = this.getBusinessParam("pay_cashier_sdk_source");

    }
  }

  private String getBusinessParam(String key) {
    if(PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 9911007)) {
      return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 9911007);
    } else if (TextUtils.isEmpty(this.businessData)) {
      return "";
    } else {
      return JsonUtils.getString(JsonUtils.parse(this.businessData), key);
    }
  }

  public Map<String, Object> buildReportParams() {
    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3098640)) {
      return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3098640);
    } else {
      // processStatus falls back to an empty string when status or its process status is null; the
      // other fields are passed as they stand.
      return (new com.meituan.android.bizpaysdk.utils.d_2.a()).a("url", this.url).a("bundle_name", this.bundleName).a("wasm_version", this.wasmVersion).a("isHotReload", this.hotReload).a("isRebuild", this.rebuild).a("ttiTime", this.ttiTime).a("isNewReport", Boolean.TRUE).a("wasmTime", this.wasmTime).a("isTTI", this.ttiReached).a("processStatus", this.status != null && this.status.getProcessStatus() != null ? this.status.getProcessStatus().getValue() : "").b(com.meituan.android.bizpaysdk.utils.e.b(this.businessData)).a("networkType", com.meituan.android.bizpaysdk.platform.horn.b.g()).c();
    }
  }

  public void setStatus(BusinessContextCompat status) {
    this.status = status;
  }
}
