/*
 * Supplies app-level settings to a web container. These are an app id chosen by the debug flag, a
 * fixed app name, a user agent built from package and version, and sets of web schemes, external
 * app schemes and CDN domains built once in the constructor. Each getFileAccess call returns a
 * fresh IFileAccess that denies all three kinds of file access. Slow drawing and geolocation are
 * reported as off. The scheme whitelist and CDN getters return the stored sets themselves, so a
 * caller that modifies them changes this instance.
 */
package unnamed;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.protocol.adaptor.IAppTitansInfo;
import com.sankuai.titans.protocol.adaptor.IFileAccess;
import com.sankuai.titans.protocol.utils.AppUtils;

import java.util.HashSet;
import java.util.Set;

public class TitansAppInfo implements IAppTitansInfo {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-4049580385013462740L);
  }

  public Set<String> webSchemes;

  /**
   * These schemes are what getSchemeWhiteSet returns as the whitelist.
   */
  public Set<String> appSchemes;

  public Set<String> cdnDomains;

  public TitansAppInfo() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5187732)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5187732);
      return;
    }
    // Double-brace initialization creates an anonymous HashSet subclass for each set and fills it
    // in that subclass's instance initializer.
    webSchemes = new HashSet<String>() {{
      add("http");
      add("https");
    }};

    appSchemes = new HashSet<String>() {{
      add("tel");
      add("geo");
      add("mailto");
      add("imeituan");
      add("dianping");
      add("meituanpayment");
      add("weixin");
      add("mqqapi");
      add("alipay");
      add("alipays");
      add("mttower");
      add("wtloginmqq");
      add("qqmap");
      add("bizmeituan");
      add("baidumap");
      add("iosamap");
      add("comgooglemaps");
      add("paesuperbank");
      add("meituanwaimai");
      add("merchant");
      add("dpmt");
      add("horai_merchant");
      add("merchant_printer");
      add("meituanxiaodai");
      add("mapplet");
      add("dpmer");
      add("epassport");
    }};

    // These hosts are what CDNDomain returns.
    cdnDomains = new HashSet<String>() {{
      add("primary-site.example");
      add("group-site.example");
      add("group-info.example");
      add("review-site.example");
      add("ticket-site.example");
      add("review-test.example");
      add("review-files.example");
      add("alpha-review.example");
      add("review-staff.example");
      add("travel-site.example");
      add("primary-cdn.example");
      add("finance-staging.example");
      add("finance-site.example");
      add("lodging-site.example");
    }};
  }

  @Override
  public String titansAppId() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15040525)) {
      return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15040525);
    }
    // Debug builds get an app id separate from release, decided on each call rather than cached.
    if (AppEnvironment2.isDebugEnabled()) {
      return "YOUR_TITANS_DEBUG_APP_ID";
    }

    return "YOUR_TITANS_RELEASE_APP_ID";
  }

  @Override
  public String appName() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11574603)) {
      return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11574603);
    }
    return "merchant";
  }

  @Override
  public boolean isDebugMode() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14200884)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14200884);
    }
    // Reads the same flag that titansAppId checks, at the time of this call.
    return AppEnvironment2.isDebugEnabled();
  }

  @Override
  public boolean usingSlowDraw() {
    return false;
  }

  @Override
  public boolean geolocationEnable() {
    return false;
  }

  @Override
  public String appUa() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10076756)) {
      return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10076756);
    }
    // A package p and version name v give merchant/p/v, both looked up from the shell context on
    // each call.
    return "merchant/"
        + AppUtils.getPackageName(AppShellGlobal.getContext())
        + "/" + AppUtils.getVersionName(AppShellGlobal.getContext());
  }

  @Override
  public IFileAccess getFileAccess() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4732281)) {
      return (IFileAccess) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4732281);
    }
    // A new anonymous instance is returned per call, and all three checks return false, so file
    // URLs are given no access.
    return new IFileAccess() {
      @Override
      public boolean isFileAccessAllowed() {
        return false;
      }

      @Override
      public boolean isFileAccessFromFileUrlsAllowed() {
        return false;
      }

      @Override
      public boolean isUniversalAccessFromFileURLSAllowed() {
        return false;
      }
    };
  }

  @Override
  public Set<String> CDNDomain() {
    // Returns the field set itself, not a copy.
    return cdnDomains;
  }

  @Override
  public Set<String> getSchemeWhiteSet() {
    // The whitelist also returns the live set, so any additions made through it affect later
    // calls.
    return appSchemes;
  }

}
