/*
 * Supplies this framework's native modules and one view manager to a React Native host through
 * LazyReactPackage. Each module is wrapped in a ModuleSpec holding its class and a supplier, so a
 * module object is built only when its supplier is called. Every supplier captures the same
 * ReactApplicationContext passed to getNativeModules. Module metadata comes from the
 * reflection-based provider rather than a generated one. Each public method first asks PatchProxy
 * whether a redirect exists for its own numeric id and, if so, returns the dispatched result in
 * place of its own.
 */
package com.meituan.android.mrn.shell;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.components.MRNProgressManager;
import com.meituan.android.mrn.module.AuditsBridgeModule;
import com.meituan.android.mrn.module.MRNABTestStrategyModule;
import com.meituan.android.mrn.module.MRNBundleModule;
import com.meituan.android.mrn.module.MRNContainerControlModule;
import com.meituan.android.mrn.module.MRNDebugModule;
import com.meituan.android.mrn.module.MRNEnvModule;
import com.meituan.android.mrn.module.MRNKeyboardInputModule;
import com.meituan.android.mrn.module.MRNMonitorModule;
import com.meituan.android.mrn.module.MRNNativeToJSConfigModule;
import com.meituan.android.mrn.module.MRNPageLoadBridgeModule;
import com.meituan.android.mrn.module.MRNPreLoadModule;
import com.meituan.android.mrn.module.MRNRaptorMetricsModule;
import com.meituan.android.mrn.module.MRNReportModule;
import com.meituan.android.mrn.module.MRNRequestModule;
import com.meituan.android.mrn.module.MRNSntpModule;
import com.meituan.android.mrn.module.MRNTimeModule;
import com.meituan.android.mrn.module.MRNToastModule;
import com.meituan.android.mrn.module.MRNUtilsModule;
import com.meituan.android.mrn.module.MRNViewModule;
import com.meituan.android.mrn.module.MRNWarmUpModule;
import com.meituan.android.mrn.module.PageRouterModule;
import com.meituan.android.mrn.module.msi.MSIBridgeModule;
import com.meituan.android.mrn.services.KNBBridgeModule;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.rn.MetricsModule;
import com.meituan.metrics.rn.MetricsSpeedMeterTaskModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

@Deprecated
public class MRNMainPackage extends LazyReactPackage {
  /**
   * Shared static redirect handed to PatchProxy.isSupport by every method in this class before it
   * runs its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    // Runs once at class load, passing a fixed identifier to Paladin.record.
    Paladin.record(-3360168943045271850L);
  }

  @Override
  public List<ModuleSpec> getNativeModules(final ReactApplicationContext context) {
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // With a redirect present, the dispatched list is returned and none of the specs below are
    // created.
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10891449)) {
      return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10891449);
    }
    // Each spec pairs a class with a lambda that builds that same class from the captured context,
    // so the framework can tell which module a spec stands for before calling its supplier. A new
    // module needs one entry here whose class and supplier agree; a mismatch would describe one
    // module and build another. The list is fixed-size and is rebuilt on every call, but the
    // module objects are only created when their suppliers run.
    return Arrays.asList(ModuleSpec.nativeModuleSpec(KNBBridgeModule.class, () -> new KNBBridgeModule(context)),
            ModuleSpec.nativeModuleSpec(MRNBundleModule.class, () -> new MRNBundleModule(context)),
            ModuleSpec.nativeModuleSpec(MRNEnvModule.class, () -> new MRNEnvModule(context)),
            ModuleSpec.nativeModuleSpec(PageRouterModule.class, () -> new PageRouterModule(context)),
            ModuleSpec.nativeModuleSpec(MRNRequestModule.class, () -> new MRNRequestModule(context)),
            ModuleSpec.nativeModuleSpec(MRNToastModule.class, () -> new MRNToastModule(context)),
            ModuleSpec.nativeModuleSpec(MRNViewModule.class, () -> new MRNViewModule(context)),
            ModuleSpec.nativeModuleSpec(MRNUtilsModule.class, () -> new MRNUtilsModule(context)),
            ModuleSpec.nativeModuleSpec(MRNContainerControlModule.class, () -> new MRNContainerControlModule(context)),
            ModuleSpec.nativeModuleSpec(MRNNativeToJSConfigModule.class, () -> new MRNNativeToJSConfigModule(context)),
            ModuleSpec.nativeModuleSpec(MRNABTestStrategyModule.class, () -> new MRNABTestStrategyModule(context)),
            ModuleSpec.nativeModuleSpec(MRNDebugModule.class, () -> new MRNDebugModule(context)),
            ModuleSpec.nativeModuleSpec(MRNSntpModule.class, () -> new MRNSntpModule(context)),
            ModuleSpec.nativeModuleSpec(MRNMonitorModule.class, () -> new MRNMonitorModule(context)),
            ModuleSpec.nativeModuleSpec(MRNWarmUpModule.class, () -> new MRNWarmUpModule(context)),
            ModuleSpec.nativeModuleSpec(MRNPageLoadBridgeModule.class, () -> new MRNPageLoadBridgeModule(context)),
            ModuleSpec.nativeModuleSpec(MRNPreLoadModule.class, () -> new MRNPreLoadModule(context)),
            ModuleSpec.nativeModuleSpec(MetricsModule.class, () -> new MetricsModule(context)),
            ModuleSpec.nativeModuleSpec(MetricsSpeedMeterTaskModule.class, () -> new MetricsSpeedMeterTaskModule(context)),
            ModuleSpec.nativeModuleSpec(AuditsBridgeModule.class, () -> new AuditsBridgeModule(context)),
            ModuleSpec.nativeModuleSpec(MRNTimeModule.class, () -> new MRNTimeModule(context)),
            ModuleSpec.nativeModuleSpec(MRNRaptorMetricsModule.class, () -> new MRNRaptorMetricsModule(context)),
            ModuleSpec.nativeModuleSpec(MRNReportModule.class, () -> new MRNReportModule(context)),
            ModuleSpec.nativeModuleSpec(MSIBridgeModule.class, () -> new MSIBridgeModule(context)),
            ModuleSpec.nativeModuleSpec(MRNKeyboardInputModule.class, () -> new MRNKeyboardInputModule(context)));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
    Object[] objArr = {reactApplicationContext};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // Without a redirect, the only view manager is an MRNProgressManager, newly created on each
    // call and returned in a fixed-size list.
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13075205) ? (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13075205) : Arrays.asList(new MRNProgressManager());
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // Without a redirect, the provider comes from LazyReactPackage's reflection-based helper
    // applied to this package, so the info it gives follows whatever getNativeModules lists.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 9955570) ? (ReactModuleInfoProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 9955570) : getReactModuleInfoProviderViaReflection(this);
  }
}
