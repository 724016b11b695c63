/*
 * Static helpers that report plugin container metrics, write log lines and parse a preload
 * configuration from JSON. The three report methods and logPluginEvent return silently when the
 * plugin context or its bundle info is null. Otherwise each report builds one MetricsHub record
 * with a single float value, tags it with the bundle name and sends it. Every method first offers
 * the call to PatchProxy and returns through it when PatchProxy reports support.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.doraemonplugin.plugins.preload.MCPreLoadConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MiniReloadReporter {

  static {
    com.meituan.android.paladin.a.c(-1237693338988843087L);
  }

  public static ChangeQuickRedirect changeQuickRedirect;
  public static String miniReloadTag = "GCPLMiniReload";
  public static String miniReloadValidTag = "GCPLMiniReloadValid";

  /**
   * 小容器触发消耗时间
   *
   * @param duration 时间
   */
  public static void reportTriggerTime(long duration, @Nullable PluginContext pluginContext) {
    if(PatchProxy.isSupport(new Object[]{new Long(duration),pluginContext}, null, changeQuickRedirect, 8000875)){
      PatchProxy.accessDispatch(new Object[]{new Long(duration),pluginContext}, null, changeQuickRedirect, 8000875);
      return;
    }
    if (pluginContext == null || pluginContext.getBundleInfo() == null) {
      return;
    }
    // The long duration is converted to float and sent as the only value of GCPLTriggerTime.
    MetricsHub.builder().addValues("GCPLTriggerTime", Collections.singletonList((float) duration))
        .tag("bundleName", pluginContext.getBundleInfo().bundleName)
        .send();
  }

  /**
   * 是否使用小容器进程
   *
   * @param useMiniProcess true 使用小容器进程
   */
  public static void reportMiniProcess(boolean useMiniProcess, @Nullable PluginContext pluginContext) {
    if(PatchProxy.isSupport(new Object[]{new Byte(useMiniProcess ? (byte) 1 : (byte) 0),pluginContext}, null, changeQuickRedirect, 8045983)){
      PatchProxy.accessDispatch(new Object[]{new Byte(useMiniProcess ? (byte) 1 : (byte) 0),pluginContext}, null, changeQuickRedirect, 8045983);
      return;
    }
    if (pluginContext == null || pluginContext.getBundleInfo() == null) {
      return;
    }
    // The boolean is sent as 1 or 0.
    MetricsHub.builder().addValues("GCPLMiniProcess", Collections.singletonList(useMiniProcess ? 1f : 0f))
        .tag("bundleName", pluginContext.getBundleInfo().bundleName)
        .send();
  }

  /**
   * 小容器ready调用指标
   */
  public static void reportReady(boolean isNetReady, boolean isRenderReady, @Nullable PluginContext pluginContext) {
    if(PatchProxy.isSupport(new Object[]{new Byte(isNetReady ? (byte) 1 : (byte) 0),new Byte(isRenderReady ? (byte) 1 : (byte) 0),pluginContext}, null, changeQuickRedirect, 10514030)){
      PatchProxy.accessDispatch(new Object[]{new Byte(isNetReady ? (byte) 1 : (byte) 0),new Byte(isRenderReady ? (byte) 1 : (byte) 0),pluginContext}, null, changeQuickRedirect, 10514030);
      return;
    }
    if (pluginContext == null || pluginContext.getBundleInfo() == null) {
      return;
    }

    // The value is 1 only when both flags are true, while the two tags still record each flag
    // separately. For example, net ready and render not ready sends value 0 with networkIdle "1"
    // and renderIdle "0".
    MetricsHub.builder().addValues("GCPLReady", Collections.singletonList(isNetReady && isRenderReady ? 1 : 0f))
        .tag("networkIdle", isNetReady ? "1" : "0")
        .tag("renderIdle", isRenderReady ? "1" : "0")
        .tag("bundleName", pluginContext.getBundleInfo().bundleName)
        .send();
  }

  /**
   * 解析字符串列表
   *
   * @param jsonArray
   * @return List<String>
   */
  private static List<String> parseStringArray(JSONArray jsonArray) {
    if(PatchProxy.isSupport(new Object[]{jsonArray}, null, changeQuickRedirect, 12729625)){
      return (List<String>) PatchProxy.accessDispatch(new Object[]{jsonArray}, null, changeQuickRedirect, 12729625);
    }
    // A null or empty array gives an empty list, never null.
    List<String> stringList = new ArrayList<>();
    if (jsonArray != null && jsonArray.length() > 0) {
      try {
        int length = jsonArray.length();

        for (int i = 0; i < length; ++i) {
          // Each element is cast to String. A non-string element throws, the catch ends the loop,
          // and the list keeps only the items before it.
          String item = (String) jsonArray.get(i);
          stringList.add(item);
        }
      } catch (Exception e) {
        ;
      }
    }

    return stringList;
  }

  /**
   * 对预拉取配置进行解析
   *
   * @param object
   * @return MCPreLoadConfig
   */
  @Nullable
  public static MCPreLoadConfig parsePreLoadConfig(@Nullable JSONObject object) {
    if(PatchProxy.isSupport(new Object[]{object}, null, changeQuickRedirect, 15248702)){
      return (MCPreLoadConfig) PatchProxy.accessDispatch(new Object[]{object}, null, changeQuickRedirect, 15248702);
    }
    if (object != null) {
      // Missing keys fall back to defaults: mode 0 and, through parseStringArray, empty bundle and
      // URL lists.
      int mode = object.optInt("mode", 0);
      List<String> preLoadList = parseStringArray(object.optJSONArray("preLoadBundle"));
      List<String> urlList = parseStringArray(object.optJSONArray("preLoadURL"));
      return new MCPreLoadConfig(mode, preLoadList, urlList);

    }
    // Only a null object gives null.
    return null;
  }

  public static void logPluginEvent(@NotNull String eventName, @Nullable PluginContext pluginContext, String... ext) {
    if(PatchProxy.isSupport(new Object[]{eventName,pluginContext,ext}, null, changeQuickRedirect, 13104271)){
      PatchProxy.accessDispatch(new Object[]{eventName,pluginContext,ext}, null, changeQuickRedirect, 13104271);
      return;
    }
    if (pluginContext == null || pluginContext.getBundleInfo() == null) {
      return;
    }
    // The tag holds the event, the bundle name and the component, and each ext value is appended
    // after a comma. For event "load", bundle "b", component "c" and ext "x", "y", the tag is
    // "GCPL - Plugin - load: b,c,x,y".
    String tag = String.format("GCPL - Plugin - %s: %s,%s",
            eventName,
        pluginContext.getBundleInfo().bundleName,
        pluginContext.getBundleInfo().component);
    if (ext != null && ext.length > 0) {
      StringBuilder sb = new StringBuilder(tag);
      for (String e : ext) {
        sb.append(",").append(e);
      }
      tag = sb.toString();
    }
    Environments.isDebugState(pluginContext.getContext());
    // Writes the tag through Logan with log type 2.
    Logan.w(tag, 2);


  }


}
