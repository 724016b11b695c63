/*
 * Answers debug-environment questions and builds a fallback debug bundle from a launching Intent.
 * The three is* checks pass the application context from MCEnviroment to Environments.
 * checkLoadDebugBundle decides from the Intent's extras and URI whether to load in debug, and
 * createDebugBundle turns the URI query into an MCBundle. Each static method first asks PatchProxy
 * whether changeQuickRedirect supports it, and if so returns the dispatched result instead of
 * running its own body.
 */
package com.meituan.doraemon.debug;

import android.content.Intent;
import android.net.Uri;

import com.meituan.android.mrn.debug.Environments;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.launcher.MCBundle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCDebug {
  /**
   * Starts null; when something assigns it, PatchProxy can route any method of this class through
   * it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static boolean isAppDebug() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f5edd9486adcefc318cab0e05f0c2c3a", 4611686018427387904L)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f5edd9486adcefc318cab0e05f0c2c3a")).booleanValue();
    }
    return Environments.isFlagDebuggable(MCEnviroment.getAppContext());
  }

  public static boolean isAppOnline() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c2def99f973b8c7c344245dc8365d2f0", 4611686018427387904L)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c2def99f973b8c7c344245dc8365d2f0")).booleanValue();
    }
    return Environments.isOnline(MCEnviroment.getAppContext());
  }

  public static boolean isDebug() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9301d06066219987c7986d5676bbc4a6", 4611686018427387904L)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9301d06066219987c7986d5676bbc4a6")).booleanValue();
    }
    return Environments.isDebugState(MCEnviroment.getAppContext());
  }

  /**
   * Only miniAppId and bundleInfo depend on the Intent; name, type and bundleType are always the
   * same fixed debug values.
   */
  public static MCBundle createDebugBundle(Intent intent) {
    String miniAppId;
    String biz;
    String entry;
    String component;
    Uri data;
    Object[] objArr = {intent};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "de06ed8edb4a04a6071c4ef3903d1a89", 4611686018427387904L)) {
      return (MCBundle) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "de06ed8edb4a04a6071c4ef3903d1a89");
    }
    // A null Intent or a missing data URI leaves all four values null, which falls through to the
    // built-in debug entry below.
    if (intent != null && (data = intent.getData()) != null) {
      miniAppId = data.getQueryParameter("miniappid");
      biz = data.getQueryParameter("mrn_biz");
      entry = data.getQueryParameter("mrn_entry");
      component = data.getQueryParameter("mc_component");
      // mc_component takes precedence, and mrn_component is read only when mc_component is absent.
      if (component == null) {
        component = data.getQueryParameter("mrn_component");
      }
    } else {
      miniAppId = null;
      biz = null;
      entry = null;
      component = null;
    }
    MCBundle.BundleConfig bundleConfig = new MCBundle.BundleConfig();
    // Without a miniappid parameter the id falls back to mrn-debug, the same value the default
    // branch uses as its entry.
    bundleConfig.miniAppId = miniAppId == null ? "mrn-debug" : miniAppId;
    bundleConfig.name = "rn_mrn_mrn-debug";
    bundleConfig.type = "mrn";
    bundleConfig.bundleType = "1";
    MCBundle.BundleInfo bundleInfo = new MCBundle.BundleInfo();
    // A real mini-app id wins: biz becomes mc and the id becomes the entry, so mrn_biz and
    // mrn_entry are ignored. For example, ?miniappid=abc&mc_component=Home gives biz mc, entry abc
    // and component Home. An id equal to mrn-debug counts as no id.
    if (miniAppId != null && !"mrn-debug".equals(miniAppId)) {
      bundleInfo.biz = "mc";
      bundleInfo.entry = miniAppId;
      bundleInfo.component = component;
    } else if (component != null) {
      bundleInfo.biz = biz;
      bundleInfo.entry = entry;
      bundleInfo.component = component;
    } else {
      bundleInfo.biz = "mrn";
      bundleInfo.entry = "mrn-debug";
      bundleInfo.component = "mrndebug";
    }
    bundleConfig.bundleInfo = bundleInfo;
    MCBundle mCBundle = new MCBundle();
    mCBundle.bundleConfig = bundleConfig;
    return mCBundle;
  }

  /**
   * Tests run in a fixed order and stop at the first that holds: isdebug extra, isdebug query,
   * mrn_debug extra, mrn_debug query, then the scheme. A null Intent returns false.
   */
  public static boolean checkLoadDebugBundle(Intent intent) {
    boolean booleanExtra = false;
    Object[] objArr = {intent};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a5ef9cdf654fae2e77b89997da7d3e7a", 4611686018427387904L)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a5ef9cdf654fae2e77b89997da7d3e7a")).booleanValue();
    }
    // Debug loading can be requested through extras, URI query parameters or the mrn_internal scheme.
    if (intent != null) {
      booleanExtra = intent.getBooleanExtra("isdebug", false);
    }
    if (!booleanExtra && intent != null && intent.getData() != null) {
      booleanExtra = intent.getData().getBooleanQueryParameter("isdebug", false);
    }
    if (!booleanExtra && intent != null) {
      booleanExtra = intent.getBooleanExtra("mrn_debug", false);
    }
    if (!booleanExtra && intent != null && intent.getData() != null) {
      booleanExtra = intent.getData().getBooleanQueryParameter("mrn_debug", false);
    }
    // The scheme result is returned directly, so an mrn_internal URI loads in debug even when
    // every flag is false or absent.
    if (!booleanExtra && intent != null && intent.getData() != null) {
      return "mrn_internal".equals(intent.getData().getScheme());
    }
    return booleanExtra;
  }
}
