/*
 * Reports the outcome of a render JS import and supplies per-page render settings. Each callback
 * measures elapsed time as System.nanoTime() minus the caller's startTime, so startTime must
 * itself come from System.nanoTime(), and sends it through ReportUtil under the metric
 * "msc.render.js.import.duration". onStart and onSuccess send error code -1005 with different
 * messages, onError sends -1003, and onFinish sends an info record with code 0. isEnabled and
 * buildParams take their values from MSCRenderConfig and MSCRenderPageConfig.
 */
package unnamed;

import android.util.Log;

import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class RenderSettingsProvider implements EventReporter3 {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-2404638190372386702L);
  }

  @Override
  public boolean isEnabled() {
    // A registered PatchProxy redirect takes over each method of this class, returning its value
    // in place of the body.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 681225)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 681225);
    }
    return MSCRenderConfig.u0();
  }

  @Override
  public void onStart(MscReporter reporter, long startTime, String fileName) {
    if (PatchProxy.isSupport(new Object[]{reporter, Long.valueOf(startTime), fileName}, this, changeQuickRedirect, 5752868)) {
      PatchProxy.accessDispatch(new Object[]{reporter, Long.valueOf(startTime), fileName}, this, changeQuickRedirect, 5752868);
      return;
    }
    ReportUtil.reportError(reporter, "msc.render.js.import.duration", System.nanoTime() - startTime, "errorCode", -1005, "fileName", fileName, "ex", "file not exists");
  }

  @Override
  public void onError(MscReporter reporter, long startTime, String fileName, Exception ex) {
    if (PatchProxy.isSupport(new Object[]{reporter, Long.valueOf(startTime), fileName, ex}, this, changeQuickRedirect, 7270631)) {
      PatchProxy.accessDispatch(new Object[]{reporter, Long.valueOf(startTime), fileName, ex}, this, changeQuickRedirect, 7270631);
      return;
    }
    // Log.getStackTraceString turns the exception into text, so the whole trace goes out as the
    // "ex" value.
    ReportUtil.reportError(reporter, "msc.render.js.import.duration", System.nanoTime() - startTime, "errorCode", -1003, "fileName", fileName, "ex", Log.getStackTraceString(ex));
  }

  @Override
  public void onSuccess(MscReporter reporter, long startTime, String fileName) {
    if (PatchProxy.isSupport(new Object[]{reporter, Long.valueOf(startTime), fileName}, this, changeQuickRedirect, 3047995)) {
      PatchProxy.accessDispatch(new Object[]{reporter, Long.valueOf(startTime), fileName}, this, changeQuickRedirect, 3047995);
      return;
    }
    ReportUtil.reportError(reporter, "msc.render.js.import.duration", System.nanoTime() - startTime, "errorCode", -1005, "fileName", fileName, "ex", "js resource is null");
  }

  @Override
  public void onFinish(MscReporter reporter, long startTime, String fileName) {
    if (PatchProxy.isSupport(new Object[]{reporter, Long.valueOf(startTime), fileName}, this, changeQuickRedirect, 6448955)) {
      PatchProxy.accessDispatch(new Object[]{reporter, Long.valueOf(startTime), fileName}, this, changeQuickRedirect, 6448955);
      return;
    }
    ReportUtil.reportInfo(reporter, "msc.render.js.import.duration", System.nanoTime() - startTime, "errorCode", 0, "fileName", fileName);
  }

  @Override
  public Map<String, Object> buildParams(int pageId, String pageRoute, String pagePath) {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(pageId), pageRoute, pagePath}, this, changeQuickRedirect, 7668462)) {
      return (Map) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(pageId), pageRoute, pagePath}, this, changeQuickRedirect, 7668462);
    }
    // Flags are stored as the integers 1 or 0 rather than booleans, and the ROM entry joins name
    // and version with no separator, so name "ROM" with version "12" gives "ROM12".
    Map<String, Object> settings = new HashMap<>();
    settings.put("enableSGStoreTextMeasureOpt", MSCRenderConfig.G0() ? 1 : 0);
    settings.put("romInfoForTextMeasure", RomUtils2.getRomName() + RomUtils2.getRomVersion());
    // The last two entries depend on the page: the pre-render flag uses pageId alone, the
    // whitelist flag uses pageId, route and path; a new map is built on every call.
    settings.put("enableSGStoreRListPreRenderOpt", MSCRenderPageConfig.M1(pageId) ? 1 : 0);
    settings.put("rListPreRenderWhiteList", MSCRenderPageConfig.s(pageId, pageRoute, pagePath) ? 1 : 0);
    return settings;
  }
}
