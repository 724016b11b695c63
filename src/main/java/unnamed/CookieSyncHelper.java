/*
 * Writes selected cookies into the WebView CookieManager, limited to allow-lists of domains and
 * cookie names held in mutable static lists. updateConfig can append to both lists once per
 * process, guarded by the initialized flag. setWebViewCookies runs each ResourceInfo through
 * filterDomains, which treats its tags as domains, and then through shouldSyncCookie. It calls
 * setCookie once per remaining domain. clearAllCookies removes every cookie and reports the
 * outcome through an optional callback.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CookieSyncHelper {
  public static final List<String> defaultDomains = Arrays.asList(".shop.example", ".delivery.example", ".corp.example");
  public static final List<String> defaultCookieNames =
      Arrays.asList("latlng", "cityid", "token",
          "mt_c_token", "uuid", "network");
  /**
   * These are working copies seeded from the fixed-size Arrays.asList defaults. They can grow
   * under updateConfig while the defaults stay untouched.
   */
  public static List<String> domains = new ArrayList<>(defaultDomains);
  public static List<String> cookieNames = new ArrayList<>(defaultCookieNames);
  /**
   * Flipped by the first updateConfig call that has a non-null source. compareAndSet lets only one
   * caller append, even when calls race.
   */
  public static AtomicBoolean initialized = new AtomicBoolean(false);

  /**
   * 仅首次调用生效，追加允许的域名和cookie名。
   */
  public static void updateConfig(StringListSource source) {
    // A null source returns before the flag flips, so a later non-null source can still apply.
    if (source == null) {
      return;
    }
    if (!initialized.compareAndSet(false, true)) {
      return;
    }

    // Values extend the domain list and keys extend the cookie-name list. Entries already present
    // are appended again, not deduplicated.
    if (source.getValues() != null && !source.getValues().isEmpty()) {
      domains.addAll(source.getValues());
    }
    if (source.getKeys() != null && !source.getKeys().isEmpty()) {
      cookieNames.addAll(source.getKeys());
    }
  }

  /**
   * 根据cookie的key来判断其是否需要透传.
   */
  @SuppressWarnings("WeakerAccess")
  private static boolean shouldSyncCookie(ResourceInfo model) {
    // Runs after filterDomains. If tags were originally empty they were replaced by every allowed
    // domain, so an empty list here means every supplied tag was rejected.
    if (model.getTags() == null || model.getTags().isEmpty()) {
      return false;
    }
    return isCookieNameAllowed(model.getName());
  }

  /**
   * 清除所有cookies
   *
   * @param callback 回调，callback.onReceiveValue(true)代表cookies已清除
   */
  public static void clearAllCookies(ValueCallback<Boolean> callback, String source) {
    new StringBuilder().append("clearAllCookiesAsync source from: ").append(source);
    // The removal is asynchronous. The result reaches the caller later through
    // notifyCookieCleared, and callback may be null.
    getCookieManager().removeAllCookies(result -> notifyCookieCleared(callback, result));
  }

  private static void notifyCookieCleared(ValueCallback callback,
      Boolean result) {
    result.booleanValue();
    if (callback != null) {
      callback.onReceiveValue(result);
    }
  }

  /**
   * Mutates the passed model in place and returns that same object. Tags [".shop.example",
   * "x.example"] become [".shop.example"]. Null or empty tags become a copy of every allowed
   * domain.
   */
  private static ResourceInfo filterDomains(final ResourceInfo model) {
    List<String> allowedDomains = new ArrayList<>();
    if (model.getTags() == null || model.getTags().isEmpty()) {
      allowedDomains.addAll(domains);
    } else {
      List<String> mTags = model.getTags();
      for (String tag : mTags) {
        if (isDomainAllowed(tag)) {
          allowedDomains.add(tag);
        }
      }
    }
    model.setTags(allowedDomains);
    return model;
  }

  /**
   * 设置webView的cookies。
   * 此方法会自动过滤不合法的{@link ResourceInfo}，如传进来的{@link ResourceInfo#setTags(List)}列表为空，则自动设置为全部domain
   *
   * @param cookies 传入的{@link ResourceInfo}列表
   * @param source  调用方的来源。
   */
  public static void setWebViewCookies(List<ResourceInfo> cookies, String source) {
    new StringBuilder().append("setWebViewCookieSync source from: ").append(source);

    if (cookies == null || cookies.isEmpty()) {
      return;
    }

    new StringBuilder().append("setWebViewCookieSync: Cookie size = ").append(cookies.size());

    for (ResourceInfo model : cookies) {
      ResourceInfo filteredModel = filterDomains(model);

      if (!shouldSyncCookie(filteredModel)) {
        new StringBuilder().append("setWebViewCookieSync: Skipped CookieData = ").append(filteredModel.getName());
        continue;
      }
      // The header is built from the filtered model, after its tags were narrowed to allowed
      // domains.
      String cookie = CookieHeaders.formatSetCookie(filteredModel);
      new StringBuilder().append("setWebViewCookieSync: Setting cookie = ").append(cookie);

      // This local shadows the static domains field and holds only the filtered tags of this
      // cookie.
      List<String> domains = filteredModel.getTags();

      for (String domain : domains) {
        new StringBuilder().append("setWebViewCookieSync: Setting cookie for domain = ").append(domain);
        getCookieManager().setCookie(domain, cookie);
      }
    }
  }

  private static CookieManager getCookieManager() {
    return CookieManager.getInstance();
  }

  /**
   * List.contains uses equals, so names must match exactly, including case.
   */
  private static boolean isCookieNameAllowed(String name) {
    return cookieNames.contains(name);
  }

  private static boolean isDomainAllowed(String domain) {
    return domains.contains(domain);
  }
}
