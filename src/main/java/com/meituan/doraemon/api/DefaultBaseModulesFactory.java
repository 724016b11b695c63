/*
 * Builds the runtime's module instances and the table that maps callable method names to the
 * module class serving each one. The static methodsMap is filled lazily, a single time, by
 * getMethodsMap under the class lock, and addMethod rejects empty and duplicate names.
 * createModules asks the overridable getMCBaseModuleList for fresh module instances, appends
 * modules from debug factories when debugging, and indexes all of them by module name in
 * moduleMap, where addModule again rejects empty and duplicate names. Subclasses change the module
 * set by overriding getMCBaseModuleList, because createModules is final.
 */
package com.meituan.doraemon.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.doraemon.api.basic.IMCDebugModulesFactory;
import com.meituan.doraemon.api.basic.IMCModulesFactory;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.modules.MCAudioPlayerModule;
import com.meituan.doraemon.api.modules.MCCacheModule;
import com.meituan.doraemon.api.modules.MCContactModule;
import com.meituan.doraemon.api.modules.MCDeviceModule;
import com.meituan.doraemon.api.modules.MCEventRouterModule;
import com.meituan.doraemon.api.modules.MCFileModule;
import com.meituan.doraemon.api.modules.MCGeneralModule;
import com.meituan.doraemon.api.modules.MCImageModule;
import com.meituan.doraemon.api.modules.MCLocationModule;
import com.meituan.doraemon.api.modules.MCLogModule;
import com.meituan.doraemon.api.modules.MCNetworkModule;
import com.meituan.doraemon.api.modules.MCPageRouterModule;
import com.meituan.doraemon.api.modules.MCPlaceModule;
import com.meituan.doraemon.api.modules.MCPreHotModule;
import com.meituan.doraemon.api.modules.MCPreloadModule;
import com.meituan.doraemon.api.modules.MCShareModule;
import com.meituan.doraemon.api.modules.MCShareStorageModule;
import com.meituan.doraemon.api.modules.MCStatisticsModule;
import com.meituan.doraemon.api.modules.MCVideoModule;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.MetaServiceLoader;

public abstract class DefaultBaseModulesFactory implements IMCModulesFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance and subclass. It stays null until the first getMethodsMap call, and
     * addMethod needs it non-null.
     */
    public static Map<String, Class<? extends MCBaseModule>> methodsMap;
    /**
     * Each createModules call rebuilds this map in place: the same map object is cleared and
     * refilled, so a map returned earlier changes along with it.
     */
    public Map<String, MCBaseModule> moduleMap;

    /**
     * Callers must run getMethodsMap first, because methodsMap is dereferenced here without a null
     * check. Registering a name twice throws instead of overwriting, so this method can never
     * remap a name.
     */
    public static void addMethod(@NonNull String str, @NonNull Class<? extends MCBaseModule> cls) {
        Object[] objArr = {str, cls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15989038)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15989038);
            return;
        }
        // TextUtils.isEmpty is also true for null, so a null name throws here rather than reaching
        // the map.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Invalid module name (method name is empty)");
        }
        if (methodsMap.containsKey(str)) {
            throw new IllegalArgumentException("Invalid module name (duplicate method name \"" + str + "\")");
        }
        methodsMap.put(str, cls);
    }

    /**
     * Keys the module by its own getModuleName value rather than by its class. Two instances of
     * one class, or two classes reporting the same name, therefore make the second call throw.
     */
    private void addModule(@NonNull MCBaseModule module) {
        Object[] objArr = {module};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7739514)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7739514);
            return;
        }
        String moduleName = module.getModuleName();
        if (TextUtils.isEmpty(moduleName)) {
            throw new IllegalArgumentException("Invalid module name (module name is empty)");
        }
        if (this.moduleMap.containsKey(moduleName)) {
            throw new IllegalArgumentException("Invalid module name (duplicate module name \"" + moduleName + "\")");
        }
        this.moduleMap.put(moduleName, module);
    }

    public static Map<String, Class<? extends MCBaseModule>> getMethodsMap() {
        // The check, creation and filling of methodsMap all happen under the lock on this class,
        // so concurrent first calls build the table only once.
        synchronized (DefaultBaseModulesFactory.class) {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 304813)) {
                return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 304813);
            }
            // The map is assigned before the addMethod calls because addMethod reads and writes
            // the field directly.
            if (methodsMap == null) {
                HashMap hashMap = new HashMap();
                methodsMap = hashMap;
                // Each entry routes a method name to the module class that handles it.
                // MCAudioPlayerModule, MCLogModule and MCPreHotModule are created by
                // getMCBaseModuleList but get no entries in this table.
                addMethod("setStorage", MCCacheModule.class);
                addMethod("getStorage", MCCacheModule.class);
                addMethod("removeStorage", MCCacheModule.class);
                addMethod("clearStorage", MCCacheModule.class);
                addMethod("getStorageInfo", MCCacheModule.class);
                addMethod("makePhoneCall", MCDeviceModule.class);
                addMethod("setClipboardData", MCDeviceModule.class);
                addMethod("getClipboardData", MCDeviceModule.class);
                addMethod("onUserCaptureScreen", MCDeviceModule.class);
                addMethod("offUserCaptureScreen", MCDeviceModule.class);
                addMethod("setScreenBrightness", MCDeviceModule.class);
                addMethod("getScreenBrightness", MCDeviceModule.class);
                addMethod("setKeepScreenOn", MCDeviceModule.class);
                addMethod("getNetworkType", MCDeviceModule.class);
                addMethod("onNetworkStatusChange", MCDeviceModule.class);
                addMethod("offNetworkStatusChange", MCDeviceModule.class);
                addMethod("scanCode", MCDeviceModule.class);
                addMethod("sendSMS", MCDeviceModule.class);
                addMethod("print", MCDeviceModule.class);
                addMethod("currentSNTPTime", MCDeviceModule.class);
                addMethod("captureScreen", MCDeviceModule.class);
                addMethod("setupCalendarEvent", MCDeviceModule.class);
                addMethod("vibrate", MCDeviceModule.class);
                addMethod("autoLock", MCDeviceModule.class);
                addMethod("getVolume", MCDeviceModule.class);
                addMethod("getMuteState", MCDeviceModule.class);
                addMethod("subscribe", MCEventRouterModule.class);
                addMethod("unSubscribe", MCEventRouterModule.class);
                addMethod("send", MCEventRouterModule.class);
                addMethod("mkdir", MCFileModule.class);
                addMethod("rmdir", MCFileModule.class);
                addMethod("readdir", MCFileModule.class);
                addMethod("readFile", MCFileModule.class);
                addMethod("writeFile", MCFileModule.class);
                addMethod("delete", MCFileModule.class);
                addMethod("exists", MCFileModule.class);
                addMethod("appendFile", MCFileModule.class);
                addMethod("saveFile", MCFileModule.class);
                addMethod("rename", MCFileModule.class);
                addMethod("copyFile", MCFileModule.class);
                addMethod("getSavedFileList", MCFileModule.class);
                addMethod("removeSavedFile", MCFileModule.class);
                addMethod("getFileInfo", MCFileModule.class);
                addMethod("getSystemInfo", MCGeneralModule.class);
                addMethod("getUserInfo", MCGeneralModule.class);
                addMethod("getAppInfo", MCGeneralModule.class);
                addMethod("logan", MCGeneralModule.class);
                addMethod("getFingerprint", MCGeneralModule.class);
                addMethod("getAB", MCGeneralModule.class);
                addMethod("authorize", MCGeneralModule.class);
                addMethod("getSetting", MCGeneralModule.class);
                addMethod("openSetting", MCGeneralModule.class);
                addMethod("login", MCGeneralModule.class);
                addMethod("logout", MCGeneralModule.class);
                addMethod("getWifiInfo", MCGeneralModule.class);
                addMethod("yodaVerify", MCGeneralModule.class);
                addMethod("getPushToken", MCGeneralModule.class);
                addMethod("chooseImage", MCImageModule.class);
                addMethod("uploadImage", MCImageModule.class);
                addMethod("clipImage", MCImageModule.class);
                addMethod("previewImage", MCImageModule.class);
                addMethod("saveImageToPhotosAlbum", MCImageModule.class);
                addMethod("getImageInfo", MCImageModule.class);
                addMethod("compressImage", MCImageModule.class);
                addMethod("rotateImage", MCImageModule.class);
                addMethod("startLocationUpdate", MCLocationModule.class);
                addMethod("startLocationUpdateBackground", MCLocationModule.class);
                addMethod("stopLocationUpdate", MCLocationModule.class);
                addMethod("onLocationChange", MCLocationModule.class);
                addMethod("offLocationChange", MCLocationModule.class);
                addMethod("getLocation", MCLocationModule.class);
                addMethod("getCityInfo", MCLocationModule.class);
                addMethod("getHomeSelectedCityInfo", MCPlaceModule.class);
                addMethod("request", MCNetworkModule.class);
                addMethod("mapi", MCNetworkModule.class);
                addMethod("uploadFile", MCNetworkModule.class);
                addMethod("downloadFile", MCNetworkModule.class);
                addMethod("navigateTo", MCPageRouterModule.class);
                addMethod("navigateToForResult", MCPageRouterModule.class);
                addMethod("setResult", MCPageRouterModule.class);
                addMethod("redirectTo", MCPageRouterModule.class);
                addMethod("quit", MCPageRouterModule.class);
                addMethod("share", MCShareModule.class);
                addMethod("setShareStorage", MCShareStorageModule.class);
                addMethod("setShareStorageWithKey", MCShareStorageModule.class);
                addMethod("getShareStorage", MCShareStorageModule.class);
                addMethod("removeShareStorage", MCShareStorageModule.class);
                addMethod("chooseVideo", MCVideoModule.class);
                addMethod("saveVideoToPhotosAlbum", MCVideoModule.class);
                addMethod("writePageView", MCStatisticsModule.class);
                addMethod("writePageDisappear", MCStatisticsModule.class);
                addMethod("writeModelView", MCStatisticsModule.class);
                addMethod("writeModelClick", MCStatisticsModule.class);
                addMethod("writeModelEdit", MCStatisticsModule.class);
                addMethod("writeBizOrder", MCStatisticsModule.class);
                addMethod("writeBizPay", MCStatisticsModule.class);
                addMethod("setTag", MCStatisticsModule.class);
                addMethod("preLoadBundle", MCPreloadModule.class);
                addMethod("preLoadBundleDeep", MCPreloadModule.class);
                addMethod("getContactList", MCContactModule.class);
                addMethod("pickContact", MCContactModule.class);
                addMethod("pickSystemFile", MCFileModule.class);
            }
            // Later calls skip the block and return the same map object, including any entries
            // added afterwards through addMethod.
            return methodsMap;
        }
    }

    @Override // com.meituan.doraemon.api.basic.IMCModulesFactory
    @NonNull
    public final Map<String, MCBaseModule> createModules(@NonNull MCContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect, the whole body is skipped and the result
        // comes from PatchProxy.accessDispatch at the end.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16587969)) {
            Map<String, MCBaseModule> map = this.moduleMap;
            // The existing map is reused rather than replaced, so its identity stays the same
            // across calls; only the first call creates it.
            if (map == null) {
                this.moduleMap = new HashMap();
            } else {
                map.clear();
            }
            // The list comes from the overridable getMCBaseModuleList, so a subclass decides the
            // base set. The list must be mutable, because debug modules are appended to it below.
            List<MCBaseModule> moduleList = getMCBaseModuleList(context);
            // Debug modules are added only when MCDebug reports debug mode and MetaServiceLoader
            // has been loaded; otherwise only the base list is registered.
            if (MCDebug.isDebug() && MetaServiceLoader.isLoaded()) {
                List loadServices = MetaServiceLoader.loadServices(IMCDebugModulesFactory.class, null);
                if (loadServices != null && !loadServices.isEmpty()) {
                    Iterator it = loadServices.iterator();
                    while (it.hasNext()) {
                        // Each debug factory receives a fresh copy of the current list, so it
                        // cannot change the list itself. The copy is taken per factory after
                        // earlier additions, so the second factory sees the modules the first one
                        // returned.
                        List<MCBaseModule> debugModules = ((IMCDebugModulesFactory) it.next()).createModules(context, new ArrayList(moduleList));
                        // Returned modules are appended in the order the loaded services are
                        // iterated, after all base modules.
                        if (!debugModules.isEmpty()) {
                            moduleList.addAll(debugModules);
                        }
                    }
                }
            }
            if (moduleList != null) {
                for (MCBaseModule module : moduleList) {
                    // addModule throws IllegalArgumentException on an empty or repeated module
                    // name. That stops the loop and leaves moduleMap holding only the modules
                    // added before the failing one, which is what happens when a debug module
                    // reuses a base module's name.
                    addModule(module);
                }
            }
            return this.moduleMap;
        }
        return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16587969);
    }

    public List<MCBaseModule> getMCBaseModuleList(MCContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 733437)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 733437);
        }
        // Wrapping Arrays.asList in a new ArrayList gives a resizable list, which createModules
        // needs for addAll; the fixed-size list alone would throw UnsupportedOperationException
        // there. Every call constructs new instances of all nineteen modules, each bound to the
        // given context.
        return new ArrayList(Arrays.asList(new MCGeneralModule(context), new MCPageRouterModule(context), new MCFileModule(context), new MCCacheModule(context), new MCStatisticsModule(context), new MCNetworkModule(context), new MCImageModule(context), new MCShareStorageModule(context), new MCVideoModule(context), new MCLocationModule(context), new MCPlaceModule(context), new MCDeviceModule(context), new MCAudioPlayerModule(context), new MCShareModule(context), new MCLogModule(context), new MCPreloadModule(context), new MCEventRouterModule(context), new MCContactModule(context), new MCPreHotModule(context)));
    }
}
