/*
 * Resolves identifying data for an Android page (display name, class name, tech stack, business
 * id, nickname and custom tag maps) from the Activity, the page object ActivityMonitor2 keeps for
 * it, and its support-library fragments, each checked in a fixed order of precedence. Tag lookups
 * copy maps from TagsProvider implementations into fresh HashMaps. They then merge per-activity
 * module tags held in the static weak map bizModuleTags, which setBizModuleTags fills when
 * MetricsConfig enables modules for the current AppBus page. The resolved tech stack string
 * decides which tag keys form the business id and nickname. Sampling checks, a cached background
 * flag and FFP lookups, delegated to the first service MetaServiceLoader returns, complete the
 * set.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.MetricsFFPProvider;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.lifecycle.MSCPageRouteManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class PageTagUtils {

  /**
   * Integer.MAX_VALUE means "not computed yet"; once getAppBackgroundStatus stores 0 or 1, that
   * cached value is returned by every later call.
   */
  public static int appBackgroundFlag = Integer.MAX_VALUE;

  static {
    com.meituan.android.paladin.a.c(7195764366625144046L);
  }

  /**
   * 获取当前界面的页面名称
   *
   * @param activity 目标界面
   * @return java.lang.String
   */
  public static String getPageName(Activity activity) {
    // 获取PageInfo
    Object pageObject = ActivityMonitor2.getInstance().getPageObject(activity);
    // An activity reporting the "mrn" stack with no page object yields null rather than falling
    // back to fragment names. For all other activities a NamedPage page object wins, and otherwise
    // the first NamedPage fragment supplies the name.
    if (activity instanceof TechStackPage
        && TextUtils.equals(((TechStackPage) activity).getTechStack(), "mrn")) {
      if (pageObject == null) {
        // MRN 页面没有 pageInfo 时返回 null
        return null;
      }
    }

    // 若含有PageInfo则以PageInfo中的为准
    if ((pageObject != null) && (pageObject instanceof NamedPage)) {
      return ((NamedPage) pageObject).getName();
    } else {
      return getFragmentPageName(activity);
    }
  }

  /**
   * 获取当前界面的tags
   *
   * @param activity 目标界面
   * @param tag tagMap-key
   * @return java.util.Map
   */
  public static Map<String, Object> getPageTags(Activity activity, String tag) {
    // 获取PageInfo
    Object pageObject = ActivityMonitor2.getInstance().getPageObject(activity);

    // 若含有PageInfo则以PageInfo中的为准
    if ((pageObject != null) && (pageObject instanceof TagsProvider)) {
      // Page-object tags are returned as a copy; if the provider returns null or the copy fails,
      // fragment tags are used instead.
      Map<String, Object> params = ((TagsProvider) pageObject).getTags(tag);
      Map<String, Object> r = safeCopyTags(params);
      if (r != null) {
        return r;
      } else {
        return getFragmentTags(activity, tag);
      }
    } else {
      return getFragmentTags(activity, tag);
    }
  }

  /**
   * 获取界面的techstack
   *
   * @param activity 目标界面
   * @return java.lang.String
   */
  public static String getTechStack2(Activity activity) {
    String techStack = null;
    if (activity instanceof TechStackPage) {
      techStack = ((TechStackPage) activity).getTechStack();
    }
    return techStack;
  }

  /**
   * 将map转换为JSON字符串
   *
   * @param data map样式的数据
   * @return java.lang.String JSON字符串，出错时为空字符串
   */
  public static String convertMapToString(Map data) {
    // With null data the result is "{}". A non-String key fails the implicit cast inside the loop,
    // and a value JSONObject rejects makes put throw; both are caught and yield "". Example:
    // {"a":1} becomes {"a":1} as JSON text.
    JSONObject jsStr = new JSONObject();
    try {
      if (data != null) {
        for (Map.Entry<String, Object> param : ((Map<String, Object>) data).entrySet()) {
          String mapKey = param.getKey();
          Object mapValue = param.getValue();
          jsStr.put(mapKey, mapValue);
        }
      }
      return jsStr.toString();
    } catch (Throwable t) {
      XLog.d("RCF", "convertMap2str error: ", t);
    }

    return "";
  }

  /**
   * 获取业务模块化自定义tags，包装在 biz_module_tags 下
   *
   * @return java.util.Map<java.lang.String , java.lang.Object>
   */
  private static Map<String, Object> getBizModuleTags(Activity activity, Object fragment, String key) {
    // The enable check uses the current page name from AppBus, not the activity passed in.
    boolean enable = MetricsConfig.getInstance().isBizModuleEnabled(PageTagUtils.getCurrentPageName());
    XLog.d("RCF_R",
        "RCF_F",
        "getBizModuleCustomTags: activity=",
        activity,
        " fragment=",
        fragment,
        " type=",
        key,
        " enable=",
        enable,
        " mBizModuleTags=",
        bizModuleTags
    );
    if (!enable || activity == null || bizModuleTags.isEmpty()) {
      return null;
    }
    Map<String, Object> moduleTags = bizModuleTags.get(activity);
    if (moduleTags == null) {
      return null;
    }
    // The wrapper is a fresh HashMap holding the stored module map by reference. Because of this,
    // getCustomTags can putAll into the wrapper without altering what bizModuleTags keeps.
    Map<String, Object> result = new HashMap<>();
    result.put("biz_module_tags", moduleTags);
    return result;
  }

  /**
   * 获取业务自定义tags，并附加 fragment 名称
   *
   * @param activity 目标界面
   * @param tag tagMap-key
   * @return java.util.Map
   */
  public static Map<String, Object> getCustomTagsWithFragment(
      Activity activity,
      Object fragment,
      String tag
  ) {
    // The "fragment" entry is put last, so it overrides any same-named custom tag. A NamedPage
    // returning a null name stores null under that key.
    Map<String, Object> tagsMap = getCustomTags(activity, fragment, tag);
    if (fragment != null) {
      if (tagsMap == null) {
        tagsMap = new HashMap<>();
      }
      tagsMap.put("fragment", fragment instanceof NamedPage ? ((NamedPage) fragment).getName() : fragment.getClass().getName());
    }
    return tagsMap;
  }

  /**
   * 获取业务自定义的activity tags
   *
   * @param activity 目标界面
   * @param tag tagMap-key
   * @return java.util.Map
   */
  public static Map<String, Object> getActivityTags(Activity activity, String tag) {
    // A null or empty tag key returns null without querying the activity at all.
    if (activity != null && !TextUtils.isEmpty(tag) && activity instanceof TagsProvider) {
      Map<String, Object> tagsMap = ((TagsProvider) activity).getTags(tag);
      return safeCopyTags(tagsMap);
    }

    return null;
  }

  /**
   * 获取业务自定义tagsFragment
   *
   * @param activity 目标界面
   * @param tag tagMap-key
   * @return java.util.Map
   */
  public static Map<String, Object> getFragmentTags(Activity activity, String tag) {
    Map<String, Object> result = null;
    if (activity instanceof FragmentActivity) {
      FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
      List<Fragment> fragmentList = fragmentManager.getFragments();
      if (fragmentList != null) {
        // Only the first TagsProvider fragment in the manager's list order is asked. If it returns
        // null tags, the loop still stops and the result is null, so no later fragment is tried.
        for (Fragment f : fragmentList) {
          if (f instanceof TagsProvider) {
            Map<String, Object> tagsMap = ((TagsProvider) f).getTags(tag);
            result = safeCopyTags(tagsMap);
            break;
          }
        }
      }
    }
    return result;
  }

  /**
   * 获取业务自定义tags
   * 来源: Fragment 或 Activity，再合并业务模块化 tags
   *
   * @param activity 目标界面
   * @param tag tagMap-key
   * @return java.util.Map
   */
  public static Map<String, Object> getCustomTags(Activity activity, Object fragment, String tag) {
    // The result is never null: a fragment that provides tags takes precedence over the activity,
    // and an empty map replaces a missing result.
    Map<String, Object> tagsMap = null;
    if (fragment instanceof TagsProvider) {
      Map<String, Object> tags = ((TagsProvider) fragment).getTags(tag);
      tagsMap = safeCopyTags(tags);
    } else {
      tagsMap = getActivityTags(activity, tag);
    }
    if (tagsMap == null) {
      tagsMap = new HashMap<>();
    }
    // 最后合并模块化自定义tag
    Map<String, Object> moduleTags = getBizModuleTags(activity, fragment, tag);
    if (moduleTags != null) {
      // Business tags are put over the wrapper, so the merged map holds "biz_module_tags" plus
      // every business tag. Example: tags {biz:"x"} with stored module tags M give
      // {biz_module_tags:M, biz:"x"}, and a business key named "biz_module_tags" would replace M.
      moduleTags.putAll(tagsMap);
      tagsMap = moduleTags;
    }
    // 附加页面 URL
    if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
      // The intent's data URI is added last and overrides any "pageUrl" the business supplied.
      tagsMap.put("pageUrl", activity.getIntent().getData().toString());
    }
    XLog.d("RCF_R", "RCF_F", "getCustomTagsFromFragmentOrActivity: tagsMap=", tagsMap);
    return tagsMap;
  }

  /**
   * 获取页面类名，获取不到时返回空字符串
   */
  public static String getActivityClassName(Activity activity) {
    return getPageClassName(activity, "");
  }

  /**
   * 获取页面的技术栈
   *
   * @param activity 目标界面
   * @return java.lang.String
   */
  public static String getTechStackType(Activity activity, Object fragment) {
    // KNB detection comes first, and an empty or null stack defaults to "native". "react-native",
    // "mp-native" and "mp-webview" collapse to "msc", while any other value such as "mrn" or
    // "mach" passes through unchanged.
    if (isKnbWebViewActivity(activity)) {
      // KNBWebViewActivity 视为 knb
      return "knb";
    }
    String techStack = getTechStackFromFragment(activity, fragment);
    if (TextUtils.isEmpty(techStack)) {
      // 默认为原生
      return "native";
    }
    if (techStack.equals("react-native")
        || techStack.equals("mp-native")
        || techStack.equals("mp-webview")) {
      // RN或者小程序，为msc
      return "msc";
    }
    return techStack;
  }

  /**
   * 获取pageName，用于自定义上报
   *
   * @param defaultName context 非PageInfo页面时的返回值
   * @return java.lang.String
   */
  public static String getPageNameOrDefault(Activity context, String defaultName) {
    // Only the activity itself is consulted, not its page object or fragments. A NamedPage may
    // return null, and that null is returned as is.
    if (context == null) {
      return defaultName;
    }
    if (context instanceof NamedPage) {
      return ((NamedPage) context).getName();
    }
    return defaultName;
  }

  /**
   * @param defaultName context 为空时的返回值
   * @return java.lang.String
   */
  public static String getPageClassName(Activity context, String defaultName) {
    // Precedence runs from a non-null ClassProvider target class to a non-empty NamedPage name,
    // then a non-null TypeProvider type, and finally the runtime class name. Only a null activity
    // returns defaultName.
    if (context == null) {
      return defaultName;
    }
    if (context instanceof ClassProvider) {
      Class<?> type = ((ClassProvider) context).getTargetClass();
      if (type != null) {
        return type.getName();
      }
    }
    if (context instanceof NamedPage) {
      String name = ((NamedPage) context).getName();
      if (!TextUtils.isEmpty(name)) {
        return name;
      }
    }
    if (context instanceof TypeProvider) {
      Class<?> type = ((TypeProvider) context).getType();
      if (type != null) {
        return type.getName();
      }
    }
    return context.getClass().getName();
  }

  /**
   * techStackType must be non-null because equals is called on it. customTags is built before
   * branching and is never null, even when the native branch ignores it. Example: mrn tags biz "a"
   * and entry_name "b" give "rn_a_b". An unknown stack, or values that are not Strings, give "".
   */
  public static String getPageBizId(Activity activity, Object fragment, String techStackType, String tag) {
    Map<String, Object> customTags = getCustomTags(activity, fragment, tag);
    if (techStackType.equals("native")) {
      return getPageClassName(activity, "");
    } else if (techStackType.equals("mrn")) {
      if (customTags != null) {
        Object biz = customTags.get("biz");
        Object route = customTags.get("entry_name");
        if (biz instanceof String && route instanceof String) {
          return "rn_" + biz + "_" + route;
        }
      }
    } else if (techStackType.equals("msc")) {
      if (customTags != null && (customTags.get("mscAppId") instanceof String)) {
        return (String) customTags.get("mscAppId");
      }
    } else if (techStackType.equals("mach")) {
      if (customTags != null && (customTags.get("pageBundle") instanceof String)) {
        return (String) customTags.get("pageBundle");
      }
    }
    return "";
  }

  /**
   * 根据页面的技术栈获取页面标识
   *
   * @param activity 页面对应的activity
   * @return 页面标识
   */
  public static String getPageNickname(Activity activity) {
    // Always resolves with no fragment and a fixed tag key. Any exception, including one from tag
    // providers, becomes "".
    String type;
    try {
      if (activity != null) {
        type = getTechStackType(activity, null);
        return getPageNicknameByTechStack(activity, null, type, "mobile.fps.scroll.avg.v2.n");
      } else {
        return "";
      }
    } catch (Throwable e) {
      return "";
    }
  }

  public static String getPageNicknameByTechStack(Activity activity, Object fragment, String techStackType, String tag) {
    Map<String, Object> pageNicknameByTechStack = getCustomTags(activity, fragment, tag);
    // For native pages a fragment's class name takes priority over the activity's page class name.
    if (techStackType.equals("native")) {
      if (fragment != null) {
        return fragment.getClass().getName();
      } else {
        return getPageClassName(activity, "");
      }
    } else if (techStackType.equals("mrn")) {
      if (pageNicknameByTechStack != null) {
        Object biz = pageNicknameByTechStack.get("biz");
        Object entryName = pageNicknameByTechStack.get("entry_name");
        Object componentName = pageNicknameByTechStack.get("component_name");
        Logan.w("getPageNicknameFromTechStack: biz " + biz + " entryName " + entryName + " componentName " + componentName, 3);
        // All three values must be Strings. Example: biz "a", entry_name "b", component_name "c"
        // give "rn|a|b|c".
        if (componentName instanceof String && biz instanceof String && entryName instanceof String) {
          return "rn|" + biz + "|" + entryName + "|" + componentName;
        }
      }
    } else if (techStackType.equals("msc")) {
      // The route manager's current nickname wins whenever it is non-empty. Otherwise appId "x"
      // and pagePath "p/q" give "x/p/q".
      if (!TextUtils.isEmpty(MSCPageRouteManager.getCurrentPageNickname())) {
        return MSCPageRouteManager.getCurrentPageNickname();
      }
      if (pageNicknameByTechStack != null) {
        Object mscAppId = pageNicknameByTechStack.get("mscAppId");
        Object mscPagePath = pageNicknameByTechStack.get("pagePath");
        Logan.w("getPageNicknameFromTechStack: " + " mscAppId " + mscAppId + " mscPagePath " + mscPagePath, 3);
        if (mscPagePath instanceof String && mscAppId instanceof String) {
          return mscAppId + "/" + mscPagePath;
        }
      }
    } else if (techStackType.equals("mach")) {
      if (pageNicknameByTechStack != null) {
        // For mach the nickname comes from the "pageNickname" tag key.
        Object pageBundle = pageNicknameByTechStack.get("pageNickname");
        if (pageBundle instanceof String) {
          return (String) pageBundle;
        }
      }
    }
    return "";
  }

  public static String getPageTechStack(Activity activity, Object fragment) {
    // For "msc" the raw underlying stack (for example "mp-webview") is returned instead of the
    // collapsed label. Every other type is returned as computed, so this never yields "msc".
    String techStackType = getTechStackType(activity, fragment);
    if (TextUtils.equals("msc", techStackType)) {
      return getTechStackFromFragment(activity, fragment);
    } else {
      return techStackType;
    }
  }

  private static String getTechStackFromFragment(Activity activity, Object fragment) {
    String techStack = null;
    // A fragment implementing TechStackPage overrides the activity's stack, and the result may be
    // null.
    if (fragment instanceof TechStackPage) {
      techStack = ((TechStackPage) fragment).getTechStack();
    } else {
      techStack = getTechStack2(activity);
    }
    return techStack;
  }

  /**
   * 是否对反馈卡顿采样
   *
   * @return true 采样中，false
   */
  public static boolean isFeedbackBlockSampled() {
    // Returns true only when the config gate is on and the first "feedback_block" service reports
    // sampling. A missing service or any exception yields false.
    if (!MetricsConfig.getInstance().isFeedbackBlockEnabled()) {
      return false;
    }
    try {
      List<FeedbackBlockSampler> nameServices = MetaServiceLoader.loadServices(FeedbackBlockSampler.class, "feedback_block");
      if (nameServices != null && !nameServices.isEmpty()) {
        FeedbackBlockSampler rcProvider = nameServices.get(0);
        if (rcProvider != null) {
          return rcProvider.isFeedbackBlockSample();
        }
      }
    } catch (Throwable e) {
      Logan.w("isFeedbackBlockSample Exception LocalizedMessage: " + e.getLocalizedMessage(), 3);
    }
    return false;
  }

  /**
   * 是否对页面采样，KNB 及 mp-webview 页面全采，其他页面按配置
   *
   * @param activity 目标界面
   * @return true 采样中，false
   */
  public static boolean isPageSampled(Activity activity) {
    if (activity == null) {
      return false;
    }
    // KNB web view activities are always sampled, before any page object lookup.
    if (isKnbWebViewActivity(activity)) {
      return true;
    }
    Object pageObject = ActivityMonitor2.getInstance().getPageObject(activity);
    // 获取页面的技术栈
    String techStackType = PageTagUtils.getPageTechStack(activity, pageObject);
    boolean isNativePage = TextUtils.equals(techStackType, "mp-webview") || TextUtils.equals(techStackType, "knb");
    // "mp-webview" and "knb" stacks are always sampled. Other pages depend on config keyed by the
    // current AppBus page name, not on this activity.
    if (isNativePage || MetricsConfig.getInstance().isFpsSamplePageEnabled(getCurrentPageName())) {
      return true;
    } else {
      return false;
    }
  }

  public static String getCurrentPageName() {
    return AppBus.getInstance().getCurrentPageName();
  }

  public static boolean isKnbWebViewActivity(Activity activity) {
    try {
      // The class is looked up by name at run time, so its absence only yields false. A null
      // activity is never an instance.
      Class knbWebViewActivity = Class.forName("com.sankuai.titans.adapter.mtapp.KNBWebViewActivity");
      return knbWebViewActivity.isInstance(activity);

    } catch (ClassNotFoundException e) {
      XLog.d("RCF_F", "AppUtils.getTechStack", e);
      return false;
    }
  }

  /**
   * 如果 context == null，返回当前缓存值
   * 如果 activityManager 获取不到 runningTasks，返回 1
   * 如果 activityManager 获取到 runningTasks，返回 0
   * 出错时返回 -1
   */
  public static int getAppBackgroundStatus(Context context) {
    // A null context returns the cached value, which is still Integer.MAX_VALUE if nothing has
    // been computed yet.
    if (context == null) {
      return appBackgroundFlag;
    }
    if (appBackgroundFlag != Integer.MAX_VALUE) {
      return appBackgroundFlag;
    }
    try {
      // Example: the first call with a context and one running task stores 0, and every later call
      // returns 0 without querying. A null ActivityManager leaves the flag at Integer.MAX_VALUE,
      // and an exception returns -1 without caching it.
      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (activityManager != null) {
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
          appBackgroundFlag = 1;
        } else {
          appBackgroundFlag = 0;
        }
      }
    } catch (Throwable e) {
      return -1;
    }
    return appBackgroundFlag;
  }

  /**
   * Makes a shallow copy so callers can add keys such as "fragment" or "pageUrl" without writing
   * into the provider's own map. Anything thrown while copying is logged and turned into null,
   * which callers treat as "no tags".
   */
  private static Map<String, Object> safeCopyTags(Map<String, Object> tags) {
    if (tags == null) {
      return null;
    }
    try {
      return new HashMap<>(tags);
    } catch (Throwable throwable) {
      XLog.e("RCF_R", "RCF_F", "safeTagsMap error: ", throwable.getMessage());
      return null;
    }
  }

  /**
   * Keys are held weakly, so an activity's entry can be reclaimed once nothing else references
   * that activity. Each value maps a tag key to the caller's tags map.
   */
  public static final WeakHashMap<Activity, Map<String, Object>> bizModuleTags = new WeakHashMap<>();

  /**
   * 设置业务 tags 项，单独存储
   */
  public static void setBizModuleTags(@NonNull Activity activity, @NonNull String tag, @NonNull Map<String, Object> tags) {
    // When modules are disabled for the current page the write is dropped. The same tag key set
    // twice replaces the earlier map, and the caller's map is stored by reference.
    if (!MetricsConfig.getInstance().isBizModuleEnabled(PageTagUtils.getCurrentPageName())) {
      return;
    }
    Map<String, Object> moduleTags = bizModuleTags.get(activity);
    if (moduleTags == null) {
      moduleTags = new HashMap<>();
    }
    moduleTags.put(tag, tags);
    bizModuleTags.put(activity, moduleTags);
  }

  /**
   * 从第一个提供名称的 Fragment 获取页面名称
   */
  public static String getFragmentPageName(Activity activity) {
    // Returns the name of the first NamedPage fragment in list order, even if that name is null.
    // Any other activity type gives null.
    if (activity instanceof FragmentActivity) {
      List<Fragment> fragmentList = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
      if (fragmentList != null) {
        for (Fragment f : fragmentList) {
          if (f instanceof NamedPage) {
            return ((NamedPage) f).getName();
          }
        }
      }
    }
    return null;
  }

  public static Map<String, Object> getFfpJsTags(Activity activity, String pageSourceName, String tag) {
    // Requires a non-null activity, a non-empty source name and config enabled for that name. The
    // provider's map is returned without copying, and any failure gives null.
    if (activity != null && !TextUtils.isEmpty(pageSourceName) && MetricsConfig.getInstance().isFfpJsTagsEnabled(pageSourceName)) {
      try {
        List<MetricsFFPProvider> nameServices = MetaServiceLoader.loadServices(MetricsFFPProvider.class, "ffp");
        if (nameServices != null && nameServices.size() > 0) {
          MetricsFFPProvider rcProvider = nameServices.get(0);
          if (rcProvider != null) {
            Map<String, Object> customTags = rcProvider.getFFPJsTags(activity, pageSourceName, tag);
            XLog.d("RCF", "getFFPJsTags: tags=", customTags);
            return customTags;
          }
        }
      } catch (Throwable e) {
        Logan.w("getFFPJsTags Exception LocalizedMessage: " + e.getLocalizedMessage(), 3);
      }
    }

    return null;
  }

  /**
   * Has no precondition on pageId. A missing provider or any exception gives null.
   */
  public static Map<String, Object> getFfpRefInfo(long pageId) {
    try {
      List<MetricsFFPProvider> nameServices = MetaServiceLoader.loadServices(MetricsFFPProvider.class, "ffp");
      if (nameServices != null && nameServices.size() > 0) {
        MetricsFFPProvider rcProvider = nameServices.get(0);
        if (rcProvider != null) {
          return rcProvider.getFFPRefInfo(pageId);
        }
      }
    } catch (Throwable e) {
      Logan.w("getFFPRefInfo Exception LocalizedMessage: " + e.getLocalizedMessage(), 3);
    }
    return null;
  }

  /**
   * A null activity returns null before any service lookup.
   */
  public static Map<String, Object> getFfpTags(Activity activity) {
    if (activity == null) {
      return null;
    }
    try {
      List<MetricsFFPProvider> nameServices = MetaServiceLoader.loadServices(MetricsFFPProvider.class, "ffp");
      if (nameServices != null && nameServices.size() > 0) {
        MetricsFFPProvider rcProvider = nameServices.get(0);
        if (rcProvider != null) {
          return rcProvider.getFFPTags(activity);
        }
      }
    } catch (Throwable e) {
      Logan.w("getFFPTags Exception LocalizedMessage: " + e.getLocalizedMessage(), 3);
    }
    return null;
  }
}
