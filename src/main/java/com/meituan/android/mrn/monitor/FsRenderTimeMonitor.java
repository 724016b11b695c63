/*
 * A deprecated first-screen render timing monitor kept as an inert shell. Both constructors only
 * create an empty FsRenderTimeBean and clear pageLoading, and every setter, recorder and sender
 * has an empty body. Queries return fixed answers: 0, false, null or an empty router path. Callers
 * can keep using the old API, but no timing is stored or sent. Only the constructors and
 * collectRouterPath consult PatchProxy first, so an installed patch can replace their bodies.
 */
package com.meituan.android.mrn.monitor;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.utils.FsRenderTimeBean;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

@Deprecated
public class FsRenderTimeMonitor {

  public static final String TAG = "FsRenderTimeMonitor";
  /**
   * Consulted by the PatchProxy checks in the constructors and collectRouterPath.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  public FsRenderTimeBean mFsRenderTimeBean;
  public boolean pageLoading;
  /** Told of the page's times; the debug panel's FMP view sets itself here. */
  public IFsTimeChangeListener fsTimeChangeListener;

  static {
    Paladin.record(99892426570878245L);
  }

  public FsRenderTimeMonitor() {
    // Hands the call to a hotfix patch when one is installed
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10791273)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10791273);
      return;
    }
    // If a patch takes over the constructor, this line is skipped and mFsRenderTimeBean stays
    // null.
    mFsRenderTimeBean = new FsRenderTimeBean();
    pageLoading = false;
  }

  public FsRenderTimeMonitor(String bundleName, String moduleName) {
    // Passes both names to the patch; on the default path the names are not read, and the result
    // matches the no-arg constructor.
    if (PatchProxy.isSupport(new Object[]{bundleName, moduleName}, this, changeQuickRedirect, 13590032)) {
      PatchProxy.accessDispatch(new Object[]{bundleName, moduleName}, this, changeQuickRedirect, 13590032);
      return;
    }
    mFsRenderTimeBean = new FsRenderTimeBean();
    pageLoading = false;
  }

  /**
   * Always returns null, so callers must null-check the result before use.
   */
  public static FsRenderTimeMonitor getInstance(ReactApplicationContext context) {
    return null;
  }

  /**
   * No page counts as blacklisted: returns false for any names, null included.
   */
  public static boolean parseIfPageInBlackList(String bundleName, String moduleName) {
    return false;
  }

  public void init(String moduleName, String bundleName) {
  }

  public void setStartTime(long startTime) {
  }

  public void setFsRenderTime() {
  }

  public void setViewTreeChangedTime() {
  }

  public void setInteractionTime() {
  }

  public void setInteractionTimeTreeNode(long interactionTimeTreeNode) {
  }

  public void setFmpTreeNode(long fmpTreeNode) {
  }

  public void setFmpByLayout(long fmpByLayout) {
  }

  public void setRenderStartTime() {
  }

  public void setFCPTime() {
  }

  public void setIsRemote(int isRemote) {
  }

  public void setBundleDidLoadTime() {
  }

  public void setInitialProperties(WritableMap initialProperties) {
  }

  public void setTriggerByNoEngine() {
  }

  public void setBundleVersion(String bundleVersion) {
  }

  public void setBundleFormat(int format) {
  }

  public void setBaseBundleFormat(int format) {
  }

  public void setFetchBridgeType(int fetchBridgeType) {
  }

  public void setBundleDidDownloadTime() {
  }

  public void setJSEngineDidInitTime() {
  }

  /**
   * Returns 0 no matter which setters ran before, since no time is kept.
   */
  public long getStartTime() {
    return 0;
  }

  public long getFsRenderTime() {
    return 0;
  }

  /**
   * Always false, because setInteractionTime records nothing.
   */
  public boolean hasInteractionTime() {
    return false;
  }

  public void setEngineStatus(int status) {
  }

  public String collectRouterPath() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7003900)) {
      // The patch's result is cast to String before it is returned.
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7003900);
    }
    return "";
  }

  public void bindComponent(String moduleName, String componentName) {
  }

  public void addCustomTag(String key, String value) {
  }

  public void addCustomEvent(String key, long value) {
  }

  /**
   * The map is never read, so null or empty input behaves the same.
   */
  public void sendMetrics(Map<String, Object> metrics) {
  }

  public void send() {
  }

  public void setCustomTime() {
  }

  public void setFirstNetworkTime() {
  }
}
