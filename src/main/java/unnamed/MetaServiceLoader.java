/*
 * Keeps a fixed registry in code that maps a service interface name to keyed implementation class
 * names, and turns lookups into instances by reflection. Each public lookup path, and init,
 * reaches the registry through ensureLoaded, either directly or via lookupServices. ensureLoaded
 * has populateServiceMap and populatePlaceholderClasses fill the shared static maps once, under
 * the class lock, before anything reads them. init and setContext keep an application context, and
 * getClassLoader hands that context's loader to ClassLoaderFactory or ReflectionUtils5. With no
 * context, the loader of this class is used. Failures during loading or instance creation are not
 * thrown; they go to an optional listener through reportError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * All state and methods are static, so the registry, the loaded flag, the context and the listener
 * are shared by every caller in the process. Each method opens with the same guard. It asks
 * PatchProxy.isSupport with the method's arguments, a null target, changeQuickRedirect and a
 * constant fixed for that method. If the answer is true, PatchProxy.accessDispatch runs in place
 * of the body, and for methods that return a value its result is cast and returned.
 */
public class MetaServiceLoader {

    // service interface name -> (key -> implementation class name)
    public static volatile Map<String, Map<String,String>> serviceMap;
    /**
     * Maps implementation class names to Void.class. populatePlaceholderClasses fills it with nine
     * names, and each of them also appears as an implementation class in serviceMap. Like
     * serviceMap, it is null until the first load. ensureLoaded's own body leaves it non-null:
     * after a failed load it becomes an immutable empty map.
     */
    public static volatile Map<String, Object> placeholderClasses;
    /**
     * Set to true only at the end of ensureLoaded, after both maps are non-null, and never cleared
     * in this class. It is volatile, so isLoaded, which takes no lock, sees the write made under
     * the class lock. It turns true even when loading threw, so a failed load is not retried.
     */
    public static volatile boolean loaded = false;
    /**
     * Callback for the problems this class reports instead of throwing. One is a failed registry
     * load, wrapped in a RuntimeException with the original failure as its cause. The other is an
     * implementation class that ReflectionUtils5 returned null for, reported as an Exception
     * naming the key and the class.
     */
    public interface ErrorListener2 {
        void onError(Throwable throwable);
    }
    /**
     * Holds an application context once setContext has received a usable one; otherwise it stays
     * null. While it is null, getClassLoader falls back to the class loader of MetaServiceLoader.
     * A later setContext with a valid context replaces the stored one.
     */
    public static Context context = null;
    /**
     * Passed unchanged to every PatchProxy.isSupport and accessDispatch call in this class.
     * Together with each method's own constant, it decides whether that method's local body runs
     * or is dispatched away.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by init only when a non-null listener is given, so a later init with null keeps the
     * earlier listener. reportError reads it and does nothing while it is null.
     */
    public static ErrorListener2 errorListener;
    public static ExecutorService executorService = null;

    static {
        // Runs once during class initialization, so it happens before the first call into any
        // method of this class completes.
        com.meituan.android.paladin.a.c(4235261025051436772L);
    }

    /**
     * Delivers a problem to the registered listener if there is one, and otherwise drops it.
     * Nothing here logs or rethrows, so without a listener, load and instantiation failures are
     * not visible to callers. The listener runs on the caller's thread, including from inside
     * ensureLoaded while the class lock is held.
     */
    public static void reportError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, 11012617)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, 11012617);
            return;
        }
        // Reads the volatile field once into a local. The null check and the call then use the
        // same object, even if another thread changes errorListener in between.
        ErrorListener2 listener = errorListener;
        if (listener != null) {
            listener.onError(throwable);
        }
    }

    /**
     * Fills the registry at most once per completed pass through this body. It is synchronized on
     * the class, so concurrent first callers wait, then see loaded as true instead of building the
     * maps twice. The order is fixed: both populate steps first, then the null replacement, and
     * loaded last. So this body never sets the flag while a map is still null.
     */
    private static synchronized void ensureLoaded() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8903988)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8903988);
            return;
        }
        // Fast exit for every call after the first. lookupServices calls this on each lookup, so
        // after loading each lookup costs only the lock plus this check.
        if (loaded) {
            return;
        }
        // Any Throwable, errors included, is caught, so a problem while building the maps never
        // reaches the caller of a lookup. If populateServiceMap throws partway, serviceMap keeps
        // the interfaces already put, and populatePlaceholderClasses is skipped.
        try {
            populateServiceMap();
            populatePlaceholderClasses();
        } catch (Throwable e) {
            // The failure travels as the cause of a RuntimeException with a fixed message, through
            // reportError. Execution then continues to the fallback steps below rather than
            // leaving the method.
            reportError(new RuntimeException("ServiceLoader fail to load meta info.", e));
        }
        // Guarantees both maps are non-null when this method returns, even if loading failed
        // before assigning them. That lets lookupServices call serviceMap.get with no null check.
        // The replacements are immutable empty maps, so after such a failure every lookup finds
        // nothing.
        if (serviceMap == null) {
            serviceMap = Collections.emptyMap();
        }
        if (placeholderClasses == null) {
            placeholderClasses = Collections.emptyMap();
        }

        // Set only after the maps are in place. Because it is set whether or not loading
        // succeeded, and nothing in this class clears it, a failed load stays in effect for the
        // rest of the process.
        loaded = true;
    }

    /**
     * Returns a ClassLoaderFactory over the class names registered for serviceClass, narrowed to
     * key when key is non-empty, together with the current class loader. It returns null, not an
     * empty factory, when serviceClass is null, when the interface has no entries, or when key
     * matches nothing, so callers must null-check. Unlike loadInstances, no instance is created
     * here; the factory only receives the name map, the key and the loader.
     */
    public static <T> ClassLoaderFactory<T> load(Class<T> serviceClass, String key) {
        if (PatchProxy.isSupport(new Object[]{serviceClass, key}, null, changeQuickRedirect, 13662122)) {
            return (ClassLoaderFactory<T>) PatchProxy.accessDispatch(new Object[]{serviceClass, key}, null, changeQuickRedirect, 13662122);
        }
        // A null class gives null here but an empty list in loadInstances, so the two entry points
        // differ on this input.
        if (serviceClass == null) {
            return null;
        }
        // The registry is keyed by Class.getName(), so a nested interface is looked up by its
        // binary name with a dollar sign. The two ColorInterval$ entries near the end of
        // populateServiceMap are stored that way.
        Map<String, String> classNames = lookupServices(serviceClass.getName(), key);
        if (!classNames.isEmpty()) {
            // classNames is either the stored inner map (empty key) or an immutable one-entry map
            // (non-empty key). The loader passed is the one getClassLoader picks at the moment of
            // this call.
            return new ClassLoaderFactory<T>(classNames, key, getClassLoader());
        }
        return null;
    }

    /**
     * Resolves an interface name and an optional key to the implementation names to use. Worked
     * example with the IMRNListenerRegister entry, which holds three keys. A null or empty key
     * returns all three. The key "prefetch" returns a one-entry map with that key and its class. A
     * key that is not there returns an empty map. An unknown interface name also gives an empty
     * map, so callers need only an isEmpty check, never a null check.
     */
    private static Map<String, String> lookupServices(String service, String key) {
        if (PatchProxy.isSupport(new Object[]{service, key}, null, changeQuickRedirect, 2082707)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{service, key}, null, changeQuickRedirect, 2082707);
        }
        // Makes sure the maps exist before the get below. This is why every lookup passes through
        // the synchronized ensureLoaded, even after loading is done.
        ensureLoaded();
        Map<String, String> implMap = serviceMap.get(service);
        // An interface that is registered with an empty inner map is treated the same as one that
        // is not registered.
        if (implMap == null || implMap.isEmpty()) {
            return Collections.emptyMap();
        }
        // TextUtils.isEmpty is true for both null and the empty string, so either one means all
        // implementations. In that case the stored inner map is returned as it is.
        if (TextUtils.isEmpty(key)) {
            return implMap;
        }
        // The key lookup is exact and case-sensitive, because HashMap.get compares keys with
        // equals.
        String className = implMap.get(key);
        // An entry whose class name is null or empty counts as absent, the same as a key that is
        // not in the map.
        if (TextUtils.isEmpty(className)) {
            return Collections.emptyMap();
        }
        // The one-entry result is immutable. It keeps the key alongside the class name, so
        // loadInstances can name the key in an error report.
        return Collections.singletonMap(key, className);
    }

    /**
     * Setup entry point: it records the listener, then the context, then loads the registry
     * eagerly so the first lookup does not pay for it. The listener is stored before ensureLoaded
     * runs, so a failure during this first load reaches it. A listener set only after loading
     * would never see that failure, because loading is not repeated.
     */
    public static void init(Context context, ErrorListener2 errorListener2) {
        if (PatchProxy.isSupport(new Object[]{context, errorListener2}, null, changeQuickRedirect, 4803324)) {
            PatchProxy.accessDispatch(new Object[]{context, errorListener2}, null, changeQuickRedirect, 4803324);
            return;
        }
        // A null listener leaves in place any listener set by an earlier init.
        if (errorListener2 != null) {
            errorListener = errorListener2;
        }
        // A null context, or one whose getApplicationContext returns null, leaves the earlier
        // context unchanged.
        setContext(context);
        ensureLoaded();
    }

    /**
     * Takes no lock and reads the volatile flag. It can return false while another thread is
     * inside ensureLoaded, and true even when that load failed.
     */
    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Creates instances of the implementations matching key and passes a null argument array on to
     * ReflectionUtils5. It is the non-deprecated wrapper over loadInstances and shares all its
     * rules for empty, null and failed results.
     */
    public static <T>List<T> loadServices(Class<T> serviceClass, String key) {
        if (PatchProxy.isSupport(new Object[]{serviceClass, key}, null, changeQuickRedirect, 1588820)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{serviceClass, key}, null, changeQuickRedirect, 1588820);
        }
        // The cast makes null the varargs array itself. Writing (Object) null instead would pass
        // an array holding one null element.
        return loadInstances(serviceClass, key, (Object[]) null);
    }

    /**
     * Builds an instance for each implementation matching key, skipping failures instead of
     * stopping. It never returns null. A null class, an unknown interface or an unmatched key
     * gives an immutable empty list. A successful lookup gives a new ArrayList, which is still
     * empty if every creation failed. Example: IMsiNetworkCommonParams with an empty key has three
     * entries, two naming the same class, so up to three elements come back.
     */
    @Deprecated
    public static <T> List<T> loadInstances(Class<T> serviceClass, String key, Object... args) {
        if (PatchProxy.isSupport(new Object[]{serviceClass, key, args}, null, changeQuickRedirect, 4950916)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{serviceClass, key, args}, null, changeQuickRedirect, 4950916);
        }
        if (serviceClass == null) {
            return Collections.emptyList();
        }
        // Uses the same resolution as load: an empty key selects all entries for the interface,
        // and a non-empty key selects at most one.
        Map<String, String> classNames = lookupServices(serviceClass.getName(), key);
        if (classNames.isEmpty()) {
            return Collections.emptyList();
        }

        // Sized to the number of matching entries, which is the most this list can hold, since
        // each entry adds at most one instance.
        List<T> instances = new ArrayList<T>(classNames.size());

        // The loader is read once, so every instance in one call comes from the same loader, even
        // if setContext runs on another thread meanwhile.
        ClassLoader classLoader = getClassLoader();
        // Iteration follows the inner HashMap, whose order is not insertion order. Callers cannot
        // rely on the list matching the order in which populateServiceMap lists the entries.
        for (Map.Entry<String, String> entry: classNames.entrySet()) {
            String className = entry.getValue();
            // Blank class names are skipped without a report, unlike the failed creations handled
            // below.
            if (TextUtils.isEmpty(className)) {
                continue;
            }
            // args is forwarded exactly as received; it is null when the call comes from
            // loadServices. Only a null result is treated as failure here.
            Object instance = ReflectionUtils5.newInstance(classLoader,className,args);
            if (instance == null) {
                // The report carries both the key and the class name, so the failing registration
                // can be found. The loop then goes on to the next entry.
                reportError(new Exception("serviceloader fail to create instance for key=" + entry.getKey() + " className=" + className));
                continue;
            }
            // Because of type erasure, the cast to T does no runtime check at this point. Only the
            // registry entries tie each class to serviceClass.
            instances.add((T) instance);
        }
        return instances;
    }

    /**
     * Returns a two-level copy of the registry. Each call builds a new outer HashMap and a new
     * inner HashMap per interface, so callers may change the result without touching serviceMap.
     * The class name strings are shared, which is harmless since strings are immutable. After a
     * failed load the result is an empty, mutable map.
     */
    public static Map<String, Map<String, String>> getServiceMap() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5693302)) {
            return (Map<String, Map<String, String>>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5693302);
        }
        ensureLoaded();
        Map<String, Map<String, String>> map = new HashMap<>();
        // A second guard only; ensureLoaded's own body already leaves serviceMap non-null.
        if (serviceMap != null && !serviceMap.isEmpty()) {
            for (Map.Entry<String, Map<String, String>> entry : serviceMap.entrySet()) {
                Map<String, String> innerMap = new HashMap<>();
                // A null inner map still produces an entry, mapped to an empty map. So every
                // interface key of serviceMap appears in the copy.
                if (entry.getValue() != null) {
                    innerMap.putAll(entry.getValue());
                }
                map.put(entry.getKey(), innerMap);
            }
        }

        return map;
    }

    /**
     * Stores the application context rather than the context given. A short-lived context such as
     * an Activity passed in is therefore not what the static field keeps. Returns without change
     * when the context or its application context is null.
     */
    public static void setContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 3164752)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 3164752);
            return;
        }
        // getApplicationContext is called twice: the null check uses the first call and the
        // assignment uses the second.
        if (context != null && context.getApplicationContext() != null) {
            MetaServiceLoader.context = context.getApplicationContext();
        }
    }

    /**
     * Chooses the class loader that resolves implementation names. It is the context's loader when
     * a context is stored, and otherwise the loader that loaded MetaServiceLoader. So whether init
     * or setContext has run before a load or loadInstances call decides where classes are looked
     * up.
     */
    private static ClassLoader getClassLoader() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4426100)) {
            return (ClassLoader) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4426100);
        }
        return context == null ? MetaServiceLoader.class.getClassLoader() : context.getClassLoader();
    }

    /**
     * Builds the registry from literal pairs. For each interface, a fresh inner HashMap is filled
     * with key to class-name entries and then stored under the interface name. The impls variable
     * is only reused as a handle: each interface gets its own map object, so entries never carry
     * over between interfaces. Within one inner map a repeated key would silently overwrite the
     * earlier class name. Across interfaces the same key or class name may appear freely.
     */
    private static void populateServiceMap() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11050223)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11050223);
            return;
        }
        // Every capacity in this method and the next follows (int)(entries / 0.75 + 1), so
        // HashMap's default load factor of 0.75 never triggers a resize while filling. Here 80
        // interfaces give 80 / 0.75 + 1 = 107.67, so 107. serviceMap is assigned before any entry
        // is added, so a failure partway leaves the interfaces put so far in place.
        serviceMap = new HashMap<>(107);
        Map<String, String> impls;
        // A capacity of 2 fits one entry: 1 / 0.75 + 1 = 2.33, so 2. A table of 2 has a threshold
        // of 1, which a single entry does not exceed.
        impls = new HashMap<>(2);
        impls.put("insertRegionIdParams","com.dianping.ELinkToLog.InsertParams.InsertRegionIdParams");
        serviceMap.put("com.dianping.ELinkToLog.InsertParams.IInsertParams", impls);
        impls = new HashMap<>(2);
        impls.put("prefetch","com.dianping.pndoraemon.DoraemonPrefetchProvider");
        serviceMap.put("com.dianping.prenetwork.IPrefetchProvider", impls);
        impls = new HashMap<>(2);
        impls.put("biz","com.dianping.bizcomponent.mapping.BizMapping");
        serviceMap.put("com.dianping.shield.ShieldMappingInterface", impls);
        // 125 handler keys follow, so 125 / 0.75 + 1 = 167.67 gives 167. HashMap rounds that up to
        // a table of 256 with a threshold of 192.
        impls = new HashMap<>(167);
        impls.put("MRN.callNativeModules","com.meituan.android.mrn.knb.CallNativeModuleJsHandler");
        impls.put("MRN.closePage","com.meituan.android.mrn.module.jshandler.PageCloseJsHandler");
        impls.put("MRN.currentSNTPTimeInterval","com.meituan.android.mrn.module.jshandler.SNTPTimeJsHandler");
        impls.put("MRN.getABStrategy","com.meituan.android.mrn.module.jshandler.ABTestStrategyJsHandler");
        impls.put("MRN.getBundleInfo","com.meituan.android.mrn.module.jshandler.MRNInfoJsHandler");
        impls.put("MRN.listContainers","com.meituan.android.mrn.module.jshandler.pageRouter.ListContainersHandler");
        impls.put("MRN.lxTrack","com.meituan.android.mrn.module.jshandler.StatisticsJsHandler");
        impls.put("MRN.mapi","com.meituan.android.mrn.module.jshandler.MapiRequestJsHandler");
        impls.put("MRN.openPage","com.meituan.android.mrn.module.jshandler.pageRouter.OpenUrlWithResultCustomHandler");
        impls.put("MRN.preLoadByPageURL","com.meituan.android.mrn.module.jshandler.MRNDeepPreLoadJsHandler");
        impls.put("MRN.registerHorn","com.meituan.android.mrn.module.jshandler.RegisterHornJsHandler");
        impls.put("MRN.request","com.meituan.android.mrn.module.jshandler.RequestJSHandler");
        impls.put("MRN.switchPage","com.meituan.android.mrn.module.jshandler.pageRouter.SwitchPageJsHandler");
        impls.put("apollo.startRecord","com.dianping.base.web.js.record.StartRecordJsHandler");
        impls.put("apollo.stopRecord","com.dianping.base.web.js.record.StopRecordJsHandler");
        impls.put("arcamera.startCardScanner","com.meituan.android.edfu.cardscanner.JsHandler.CardScanJsHandler");
        impls.put("asg.playASG","com.sankuai.wme.asg.plugin.ASGHandler");
        impls.put("customize_webview_basic_operation.webviewBasicOperation.getPhotoFromNative","com.sankuai.merchant.h5.jshandler.GetPhotoFromNativeJsHanlder");
        impls.put("dxsdk.addDownload","com.sankuai.xm.integration.knb.handler.AddDownloadJsHandler");
        impls.put("dxsdk.cancelMessage","com.sankuai.xm.integration.knb.handler.CancelMessageJsHandler");
        impls.put("dxsdk.cleanSessions","com.sankuai.xm.integration.knb.handler.CleanSessionsJsHandler");
        impls.put("dxsdk.deleteLocalMessage","com.sankuai.xm.integration.knb.handler.DeleteLocalMsgJsHandler");
        impls.put("dxsdk.deleteSession","com.sankuai.xm.integration.knb.handler.DeleteSessionJsHandler");
        impls.put("dxsdk.enterSession","com.sankuai.xm.integration.knb.handler.JoinSessionJsHandler");
        impls.put("dxsdk.getGroupMembers","com.sankuai.xm.integration.knb.handler.GetGroupMembersJsHandler");
        impls.put("dxsdk.getGroupPermission","com.sankuai.xm.integration.knb.handler.GetGroupPermissionJsHandler");
        impls.put("dxsdk.getMessageByUUID","com.sankuai.xm.integration.knb.handler.GetMessageByUUIDJsHandler");
        impls.put("dxsdk.getMessages","com.sankuai.xm.integration.knb.handler.GetMessagesJsHandler");
        impls.put("dxsdk.getMyDXUid","com.sankuai.xm.integration.knb.handler.GetMyUidJsHandler");
        impls.put("dxsdk.getSession","com.sankuai.xm.integration.knb.handler.GetSessionJsHandler");
        impls.put("dxsdk.getSessionList","com.sankuai.xm.integration.knb.handler.GetSessionsJsHandler");
        impls.put("dxsdk.getSessionListUnreadCount","com.sankuai.xm.integration.knb.handler.GetUnreadCountJsHandler");
        impls.put("dxsdk.getSpecialTags","com.sankuai.xm.integration.knb.handler.GetSessionByTagJsHandler");
        impls.put("dxsdk.getVcard","com.sankuai.xm.integration.knb.handler.GetVCardJsHandler");
        impls.put("dxsdk.getVcards","com.sankuai.xm.integration.knb.handler.GetVCardsJsHandler");
        impls.put("dxsdk.init","com.sankuai.xm.integration.knb.handler.IMInitJsHandler");
        impls.put("dxsdk.insertLocalMessage","com.sankuai.xm.integration.knb.handler.InsertLocalMsgJsHandler");
        impls.put("dxsdk.isDXSDKLogin","com.sankuai.xm.integration.knb.handler.IsLoginJsHandler");
        impls.put("dxsdk.isSupportGroupOpposite","com.sankuai.xm.integration.knb.handler.SupportGroupOppositeJsHandler");
        impls.put("dxsdk.isSupportPersonOpposite","com.sankuai.xm.integration.knb.handler.SupportPersonOppositeJsHandler");
        impls.put("dxsdk.isSupportPubOpposite","com.sankuai.xm.integration.knb.handler.SupportPubOppositeJsHandler");
        impls.put("dxsdk.leaveSession","com.sankuai.xm.integration.knb.handler.LeaveSessionJsHandler");
        impls.put("dxsdk.loginCancel","com.sankuai.xm.integration.knb.handler.CancelLoginJsHandler");
        impls.put("dxsdk.loginPassport","com.sankuai.xm.integration.knb.handler.LoginByPassportJsHandler");
        impls.put("dxsdk.loginUid","com.sankuai.xm.integration.knb.handler.LoginByUidJsHandler");
        impls.put("dxsdk.logout","com.sankuai.xm.integration.knb.handler.LogoffJsHandler");
        impls.put("dxsdk.openDXSDKEvent","com.sankuai.xm.integration.knb.handler.OpenDXSDKEventJsHandler");
        impls.put("dxsdk.playVoice","com.sankuai.xm.integration.knb.handler.PlayVoiceJsHandler");
        impls.put("dxsdk.queryGroupOpposite","com.sankuai.xm.integration.knb.handler.QueryGroupOppositeJsHandler");
        impls.put("dxsdk.queryMsgAddition","com.sankuai.xm.integration.knb.handler.QueryMsgAdditionJsHandler");
        impls.put("dxsdk.queryPersonOpposite","com.sankuai.xm.integration.knb.handler.QueryPersonOppositeJsHandler");
        impls.put("dxsdk.queryPubOpposite","com.sankuai.xm.integration.knb.handler.QueryPubOppositeJsHandler");
        impls.put("dxsdk.readSession","com.sankuai.xm.integration.knb.handler.ReadSessionJsHandler");
        impls.put("dxsdk.recordAmplitude","com.sankuai.xm.integration.knb.handler.GetAudioAmplitudeJsHandler");
        impls.put("dxsdk.recordDuration","com.sankuai.xm.integration.knb.handler.AudioMaxDurationJsHandler");
        impls.put("dxsdk.registerDXSDKEvent","com.sankuai.xm.integration.knb.handler.RegisterEventJsHandler");
        impls.put("dxsdk.resendMessage","com.sankuai.xm.integration.knb.handler.ResendMessageJsHandler");
        impls.put("dxsdk.sendGroupOpposite","com.sankuai.xm.integration.knb.handler.SendGroupOppositeJsHandler");
        impls.put("dxsdk.sendMessage","com.sankuai.xm.integration.knb.handler.SendMessageJsHandler");
        impls.put("dxsdk.sendPersonOpposite","com.sankuai.xm.integration.knb.handler.SendPersonOppositeJsHandler");
        impls.put("dxsdk.sendPubOpposite","com.sankuai.xm.integration.knb.handler.SendPubOppositeJsHandler");
        impls.put("dxsdk.setAllowBackgroundLogin","com.sankuai.xm.integration.knb.handler.AllowBackgroundLoginJsHandler");
        impls.put("dxsdk.startAudioRecord","com.sankuai.xm.integration.knb.handler.StartRecordVoiceJsHandler");
        impls.put("dxsdk.stopAudioRecord","com.sankuai.xm.integration.knb.handler.StopRecordVoiceJsHandler");
        impls.put("dxsdk.stopPlayVoice","com.sankuai.xm.integration.knb.handler.StopPlayVoiceJsHandler");
        impls.put("dxsdk.unregisterDXSDKEvent","com.sankuai.xm.integration.knb.handler.UnregisterEventJsHandler");
        impls.put("dxsdk.updateLocalMessage","com.sankuai.xm.integration.knb.handler.UpdateLocalMsgJsHandler");
        impls.put("dxsdk.uriToMediaPath","com.sankuai.xm.integration.knb.handler.UriToMediaPath");
        impls.put("ffp.addCustomTags","com.meituan.android.common.weaver.impl.knb.FFPCustomTags");
        // The key ffp.record is also registered under AbsJsHandler with a different class. The two
        // never mix, because each interface has its own inner map and lookups go through the
        // interface name first.
        impls.put("ffp.record","com.meituan.android.common.weaver.impl.knb.FFPJsHandlerO");
        impls.put("getAccessibilityStatus","com.dianping.titans.js.jshandler.GetAccessibilityStatusJsHandler");
        impls.put("getOfflineBundle","com.dianping.titans.offline.bridge.GetOfflineBundleJsHandler");
        impls.put("location.getLocationFingerprint","com.meituan.android.common.locate.util.LocationFingerprintJsHandler");
        impls.put("location.getLocationFingerprintWithGzip","com.meituan.android.common.locate.util.LocationFingerprintWithGzipJsHandler");
        impls.put("map.preloadMap","com.meituan.msi.lib.map.api.knb.MapPreloadJSHandler");
        impls.put("merchant.downloadVideo","com.sankuai.merchant.h5.jshandler.DownloadVideoJsHandler");
        impls.put("merchant.hideLoadingView","com.meituan.adp.web.RemoveLoaderJsHandler");
        impls.put("merchant.previewLocalVideo","com.sankuai.merchant.h5.jshandler.PreviewLocalVideoJsHandler");
        impls.put("mlive.liveNetFlowInfoReport","com.sankuai.meituan.mtlive.core.jsbrige.LiveNetFlowInfoJsHandler");
        impls.put("mrn.clearStorage","com.meituan.android.mrn.module.jshandler.storage.MRNClearStorageJsHandler");
        impls.put("mrn.getStorage","com.meituan.android.mrn.module.jshandler.storage.MRNGetStorageJsHandler");
        impls.put("mrn.setStorage","com.meituan.android.mrn.module.jshandler.storage.MRNSetStorageJsHandler");
        impls.put("pike.addAlias","com.dianping.sdk.pike.knb.AddAliasJsHandler");
        impls.put("pike.addTunnelStateListener","com.dianping.sdk.pike.knb.AddTunnelStateListenerJsHandler");
        impls.put("pike.aggAuthenticate","com.dianping.sdk.pike.knb.AuthAggClientJsHandler");
        impls.put("pike.authenticate","com.dianping.sdk.pike.knb.AuthClientJsHandler");
        impls.put("pike.bindTag","com.dianping.sdk.pike.knb.BindTagJsHandler");
        impls.put("pike.getTunnelState","com.dianping.sdk.pike.knb.GetTunnelStateJsHandler");
        impls.put("pike.initAggClient","com.dianping.sdk.pike.knb.InitAggClientJsHandler");
        impls.put("pike.initClient","com.dianping.sdk.pike.knb.InitClientJsHandler");
        impls.put("pike.joinAggClient","com.dianping.sdk.pike.knb.JoinAggClientJsHandler");
        impls.put("pike.leaveAggClient","com.dianping.sdk.pike.knb.LeaveAggClientJsHandler");
        impls.put("pike.releaseAggClient","com.dianping.sdk.pike.knb.ReleaseAggClientJsHandler");
        impls.put("pike.releaseClient","com.dianping.sdk.pike.knb.ReleaseClientJsHandler");
        impls.put("pike.removeAlias","com.dianping.sdk.pike.knb.RemoveAliasJsHandler");
        impls.put("pike.removeTunnelStateListener","com.dianping.sdk.pike.knb.RemoveTunnelStateListenerJsHandler");
        impls.put("pike.sendAggMessage","com.dianping.sdk.pike.knb.SendAggMessageJsHandler");
        impls.put("pike.sendMessage","com.dianping.sdk.pike.knb.SendMessageJsHandler");
        impls.put("pike.startClient","com.dianping.sdk.pike.knb.StartClientJsHandler");
        impls.put("pike.stopClient","com.dianping.sdk.pike.knb.StopClientJsHandler");
        impls.put("pike.unbindTag","com.dianping.sdk.pike.knb.UnbindTagJsHandler");
        impls.put("poi.openEnhancedCamera","com.meituan.poi.camera.jshandler.PoiCameraJsHandler");
        impls.put("poi.openEnhancedVideo","com.meituan.poi.video.jshandler.PoiVideoJsHandler");
        impls.put("privacy.getHistories","com.meituan.android.privacy.histories.PrivacyHistoriesJsHandler");
        impls.put("share.base64FileConvert","com.sankuai.android.share.jshandler.ShareSdkToLocalImageHandler");
        impls.put("speechAsr.endRecognize","com.meituan.ai.speech.sdk.knb.JsStopRecogHandler");
        impls.put("speechAsr.getSpeechSDKInfo","com.meituan.ai.speech.sdk.knb.JsSDKInfoHandler");
        impls.put("speechAsr.init","com.meituan.ai.speech.sdk.knb.JsInitSpeechRecognizerHandler");
        impls.put("speechAsr.startRecognize","com.meituan.ai.speech.sdk.knb.JsStartRecogHandler");
        impls.put("speechFuseTTS.init","com.meituan.ai.speech.fusetts.knb.api.FuseTTSInitJsHandler");
        impls.put("speechFuseTTS.start","com.meituan.ai.speech.fusetts.knb.api.FuseTTSStartJsHandler");
        impls.put("speechFuseTTS.stop","com.meituan.ai.speech.fusetts.knb.api.FuseTTSStopJsHandler");
        impls.put("speechTTS.init","com.meituan.ai.speech.tts.knb.JsTTSInitHandler");
        impls.put("speechTTS.pause","com.meituan.ai.speech.tts.knb.JsTTSPauseHandler");
        impls.put("speechTTS.play","com.meituan.ai.speech.tts.knb.JsTTSPlayHandler");
        impls.put("speechTTS.resume","com.meituan.ai.speech.tts.knb.JsTTSResumeHandler");
        impls.put("speechTTS.stop","com.meituan.ai.speech.tts.knb.JsTTSStopHandler");
        impls.put("unregisterServiceWorker","com.dianping.titans.js.jshandler.UnregisterServiceWorkerJsHandler");
        impls.put("uuid.getoaid","com.meituan.android.common.unionid.oneid.OaidJsHandler");
        impls.put("yoda.getSensorData","com.meituan.android.yoda.bridge.knb.GetSensorDataJsHandler");
        impls.put("yoda.resizeDialogVerifySize","com.meituan.android.yoda.bridge.knb.PopWindowResizeJsHandler");
        impls.put("yoda.startPickSensorData","com.meituan.android.yoda.bridge.knb.StartPickSensorDataJsHandler");
        impls.put("yoda.stopPickSensorData","com.meituan.android.yoda.bridge.knb.StopPickSensorDataJsHandler");
        impls.put("yoda.useMobileNetRequest","com.meituan.android.yoda.bridge.knb.UseMobileNetRequestJsHandler");
        impls.put("yoda.yodaInfo","com.meituan.android.yoda.bridge.knb.YodaInfoJsHandler");
        // Stored under the BaseJsHandler interface name. loadInstances for this interface with an
        // empty key tries to create all 125 handlers in one call, while a non-empty key narrows
        // that to at most one.
        serviceMap.put("com.dianping.titans.js.jshandler.BaseJsHandler", impls);
        // Three entries: 3 / 0.75 + 1 = 5.
        impls = new HashMap<>(5);
        impls.put("aidata","com.meituan.android.common.aidata.data.AIDataStorageCleaner");
        impls.put("container","com.meituan.android.mrn.monitor.MRNCIPSBusinessCleaner");
        impls.put("logan","com.dianping.networklog.LoganCIPSBusinessCleaner");
        serviceMap.put("com.meituan.android.cipstorage.CIPSBusinessCleaner", impls);
        impls = new HashMap<>(2);
        impls.put("light_blue","com.meituan.android.common.aidata.lightblue.LightBlueImpl");
        serviceMap.put("com.meituan.android.common.aidata.lightblue.ILightBlue", impls);
        impls = new HashMap<>(2);
        impls.put("MSIEndPublisher","com.meituan.android.common.weaver.impl.msi.MSIEndPublisher");
        serviceMap.put("com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener", impls);
        impls = new HashMap<>(2);
        impls.put("MSIStartPublisher","com.meituan.android.common.weaver.impl.msi.MSIStartPublisher");
        serviceMap.put("com.meituan.android.common.weaver.interfaces.ffp.FFPStartListener", impls);
        impls = new HashMap<>(2);
        impls.put("ffp","com.meituan.android.common.weaver.impl.utils.FFPTopPageImpl");
        serviceMap.put("com.meituan.android.common.weaver.interfaces.ffp.IFFPTopPage", impls);
        impls = new HashMap<>(2);
        impls.put("ConfigInit","com.meituan.android.httpdns.business.ConfigInitImpl");
        serviceMap.put("com.meituan.android.httpdns.IConfigInit", impls);
        impls = new HashMap<>(2);
        impls.put("DnsListener","com.meituan.android.httpdns.business.DefaultDnsListener");
        serviceMap.put("com.meituan.android.httpdns.IDnsListener", impls);
        impls = new HashMap<>(2);
        impls.put("knbInitialization","com.sankuai.merchant.h5.standardknb.MerchantStandardKnbInitialization");
        serviceMap.put("com.meituan.android.knb.protocol.IKnbInitialization", impls);
        impls = new HashMap<>(2);
        impls.put("MSCPreDownloadResultListener","com.meituan.msc.modules.update.MSCPreDownloadResultListener");
        serviceMap.put("com.meituan.android.mercury.msc.adaptor.core.IMSCPreDownloadResultListener", impls);
        // Seventeen entries: 17 / 0.75 + 1 = 23.67, so 23.
        impls = new HashMap<>(23);
        impls.put("ClipperMrnPackageBuilder","com.meituan.android.elsa.mrn.ClipperMrnPackageBuilder");
        impls.put("ElsaMRNPackageBuilder","com.meituan.elsa.mrn.ElsaMRNPackageBuilder");
        impls.put("ElsaTemplateMRNPackageBuilder","com.meituan.elsa.editor.mrn.ElsaTemplateMRNPackageBuilder");
        impls.put("MCMainPackageBuilder","com.meituan.doraemon.sdk.reactpackage.MCMainPackageBuilder");
        impls.put("MCScanPackageBuilder","com.meituan.android.doraemon.components.scan.MCScanPackageBuilder");
        impls.put("MRNDittoPackageBuilder","com.sankuai.meituan.ditto.base.bridges.base.rn.MRNDittoPackageBuilder");
        impls.put("MTAParrotPicassoToMRNView","com.dianping.communication.plugins.mrnview.MRNPicassoPackageBuilder");
        impls.put("biz-mrn-module","com.dianping.bizcomponent.mrn.BizModulePackageBuilder");
        impls.put("biz-mrn-view","com.dianping.bizcomponent.mrn.mrnmediaview.MRNMediaViewManager");
        impls.put("generalMRN","com.dianping.mrn.GeneralPackageBuilder");
        impls.put("mc-module","com.dianping.maxnative.MCModulePackageBuilder");
        impls.put("merchantMRN","com.sankuai.merchant.platform.base.mrn.MerchantPackageBuilder");
        impls.put("mrn-module","com.dianping.gcmrnmodule.MRNModulePackageBuilder");
        impls.put("mrnbox","com.meituan.android.mrn.components.boxview.module.MRNBoxPackageBuilder");
        impls.put("prenetwork-module","com.dianping.prenetwork.module.PrefetchPackageBuilder");
        impls.put("ugc-dz","com.meituan.android.dz.ugc.mrn.UGCPackageBuilder");
        impls.put("yoda-module","com.dianping.yoda.YodaPackageBuilder");
        serviceMap.put("com.meituan.android.mrn.IMRNPackageBuilder", impls);
        impls = new HashMap<>(2);
        impls.put("mrn.babel.report","com.meituan.android.mrn.services.MrnBabelReportService");
        serviceMap.put("com.meituan.android.mrn.base.service.IMrnService", impls);
        impls = new HashMap<>(3);
        impls.put("mrn_page_view_knb_provider","com.meituan.android.mrn.knb.KNBPageViewProvider");
        impls.put("mrn_page_view_mrn_provider","com.meituan.android.mrn.component.MRNPageViewProvider");
        serviceMap.put("com.meituan.android.mrn.component.pageview.IMRNPageViewProvider", impls);
        impls = new HashMap<>(2);
        impls.put("rnstastics","com.meituan.android.common.mrn.analytics.library.RNStasticsConfigProvider");
        serviceMap.put("com.meituan.android.mrn.config.IMRNConfigProvider", impls);
        impls = new HashMap<>(5);
        impls.put("mcMRNLisener","com.meituan.doraemon.api.mrn.MCMRNListenerRegister");
        impls.put("mrnprefetch","com.meituan.android.mrn.prefetch.interceptors.PrefetchBundleListeners");
        // The key prefetch also appears under other interfaces with different classes. It is
        // unique only within this inner map, which is the only place uniqueness matters.
        impls.put("prefetch","com.dianping.prenetwork.interceptors.PrefetchBundleListeners");
        serviceMap.put("com.meituan.android.mrn.event.IMRNListenerRegister", impls);
        impls = new HashMap<>(2);
        impls.put("kdb","com.sankuai.merchant.platform.base.mrn.MerchantMRNRequestInterceptor");
        serviceMap.put("com.meituan.android.mrn.module.MRNRequestInterceptor", impls);
        // Four entries: 4 / 0.75 + 1 = 6.33, so 6.
        impls = new HashMap<>(6);
        impls.put("elinkToLog","com.dianping.ELinkToLog.ELinkToLogMRNRequestInterceptors");
        impls.put("mrn_image_prefetch","com.meituan.android.mrn.prefetch.imageprefetch.ImagePrefetchInterceptors");
        impls.put("mrnprefetch","com.meituan.android.mrn.prefetch.interceptors.PrefetchRequestInterceptors");
        impls.put("prefetch","com.dianping.prenetwork.interceptors.PrefetchRequestInterceptors");
        serviceMap.put("com.meituan.android.mrn.network.IMRNRequestModuleInterceptors", impls);
        impls = new HashMap<>(2);
        impls.put("MRNPrefetcInsert","com.dianping.ELinkToLog.InsertParams.MRNPrefetcInsert");
        serviceMap.put("com.meituan.android.mrn.prefetch.elink.IELink", impls);
        impls = new HashMap<>(5);
        impls.put("pay.identifyIdCard","com.meituan.android.identifycardrecognizer.jshandler.IdCardOcrJSHandler");
        impls.put("pay.identifyIdCardProcess","com.meituan.android.identifycardrecognizer.jshandler.IdCardOcrProcessJSHandler");
        impls.put("pay.startCertificate","com.meituan.android.identifycardrecognizer.jshandler.StartCertificateJSHandler");
        serviceMap.put("com.meituan.android.paybase.moduleinterface.FinanceJsHandler", impls);
        // Seven entries: 7 / 0.75 + 1 = 10.33, so 10.
        impls = new HashMap<>(10);
        impls.put("PayPlugin","com.meituan.android.recce.pay.ReccePayPlugin");
        impls.put("RecceBridgePlugin","com.meituan.android.recce.common.bridge.RecceBridgePlugin");
        impls.put("RecceOfflinePlugin","com.meituan.android.recce.offline.RecceOfflinePlugin");
        impls.put("RecceParallelBridgePlugin","com.meituan.android.recce.bridge.parallel.RecceParallelBridgePlugin");
        impls.put("RecceSoPlugin","com.meituan.android.recce.so.RecceSoPlugin");
        impls.put("RecceStatisticsPlugin","com.meituan.android.recce.statistics.RecceStatisticsPlugin");
        impls.put("StatisticsPlugin","com.meituan.android.recce.reporter.StatisticsPlugin");
        serviceMap.put("com.meituan.android.recce.ReccePlugin", impls);
        impls = new HashMap<>(2);
        impls.put("riskNv","com.sankuai.merchant.platform.base.mrn.MerchantMCRiskNVInterceptors");
        serviceMap.put("com.meituan.doraemon.api.net.interceptors.IMCRequestModuleRxInterceptors", impls);
        // Five entries: 5 / 0.75 + 1 = 7.67, so 7.
        impls = new HashMap<>(7);
        impls.put("MCPreHeatPlugin","com.meituan.doraemonplugin.plugins.preheat.MCPreHeatPlugin");
        impls.put("MCPreLoadPlugin","com.meituan.doraemonplugin.plugins.preload.MCPreLoadPlugin");
        impls.put("MCPreNetworkPlugin","com.meituan.doraemonplugin.plugins.prenetwork.MCPreNetworkPlugin");
        impls.put("MCPreloadImagePlugin","com.meituan.doraemonplugin.plugins.preloadimage.MCPreloadImagePlugin");
        impls.put("MCSkeletonPlugin","com.meituan.doraemonplugin.plugins.skeleton.MCSkeletonPlugin");
        serviceMap.put("com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin", impls);
        impls = new HashMap<>(2);
        impls.put("net","com.meituan.metrics.traffic.report.NetReportProviderImpl");
        serviceMap.put("com.meituan.metrics.AbsNetReportProvider", impls);
        impls = new HashMap<>(2);
        impls.put("metrics_horn_cache_protocol","com.meituan.CIPCacheProtocolImpl");
        serviceMap.put("com.meituan.metrics.CIPCacheProtocol", impls);
        impls = new HashMap<>(2);
        impls.put("net","com.meituan.metrics.traffic.report.FFPProviderNetImpl");
        serviceMap.put("com.meituan.metrics.FFPProvider", impls);
        impls = new HashMap<>(3);
        impls.put("MRNJSRuntimeInfoProvider","com.meituan.android.mrn.module.jshandler.MRNJSRuntimeInfoProvider");
        impls.put("MSCJSRuntimeInfoProvider","com.meituan.msc.modules.service.MSCJSRuntimeInfoProvider");
        serviceMap.put("com.meituan.metrics.JSRuntimeInfoProvider", impls);
        impls = new HashMap<>(2);
        impls.put("metrics_change_release","com.meituan.MetricsChangeReleaseImpl");
        serviceMap.put("com.meituan.metrics.MetricsChangeRelease", impls);
        impls = new HashMap<>(2);
        impls.put("ffp","com.meituan.android.common.weaver.impl.rfc.MetricsFFPImpl");
        serviceMap.put("com.meituan.metrics.MetricsFFPProvider", impls);
        impls = new HashMap<>(2);
        impls.put("MsiBridgeProvider","com.sankuai.battery.core.MsiBridgeProvider");
        serviceMap.put("com.meituan.metrics.PowerDimensionProvider", impls);
        impls = new HashMap<>(2);
        impls.put("resource_watermark","com.meituan.metrics.common.ResourceWatermarkImpl");
        serviceMap.put("com.meituan.metrics.ResourceWatermark", impls);
        impls = new HashMap<>(2);
        impls.put("mscPreloadBiz","com.meituan.msc.modules.preload.MSCPreloadBizImpl");
        serviceMap.put("com.meituan.msc.common.lib.preload.IMSCPreloadBiz", impls);
        impls = new HashMap<>(2);
        impls.put("MerchantMSCInitializer","com.sankuai.merchant.init.msc.MerchantMSCInitializer");
        serviceMap.put("com.meituan.msc.extern.MSCHostInitializer", impls);
        impls = new HashMap<>(2);
        impls.put("msc_navigation_start_time_reporter","com.meituan.android.common.weaver.impl.msc.MSCRouteListener");
        serviceMap.put("com.meituan.msc.lib.interfaces.IMSCNavigationReporter", impls);
        impls = new HashMap<>(2);
        impls.put("msc_page_route_listener","com.meituan.metrics.lifecycle.MSCPageRouteManager");
        serviceMap.put("com.meituan.msc.lib.interfaces.IMSCPageRouteListener", impls);
        impls = new HashMap<>(2);
        impls.put("msc_location_loader_creator","com.meituan.msc.modules.api.location.MSCLocationLoader");
        serviceMap.put("com.meituan.msc.modules.api.location.MSCLocationLoaderCreator", impls);
        impls = new HashMap<>(2);
        impls.put("IMSCLibraryInterface","com.meituan.msc.core.IMSCLibraryInterfaceImpl");
        serviceMap.put("com.meituan.msc.modules.manager.IMSCLibraryInterface", impls);
        impls = new HashMap<>(2);
        impls.put("mp-native","com.meituan.msc.render.rn.MPRendererCreator");
        serviceMap.put("com.meituan.msc.modules.page.render.IRendererCreator", impls);
        // 234 entries: 234 / 0.75 + 1 = 313. Keys are matched as whole strings, so network,
        // network.ip and network.status are unrelated keys, not a hierarchy. A lookup for network
        // returns only its own class.
        impls = new HashMap<>(313);
        impls.put("AppAuthorizeSettingMsi","com.meituan.msi.api.systeminfo.AppAuthorizeSetting");
        impls.put("AsyncApiWrapper","com.meituan.android.knb.bridge.registry.AsyncApiWrapper");
        impls.put("CipherApi","com.meituan.msi.api.cipher.CipherApi");
        impls.put("CreateBarcodeApi","com.meituan.msi.api.image.createbarcode.CreateBarcodeApi");
        impls.put("DiskInfoApi","com.meituan.msi.api.system.DiskInfoApi");
        impls.put("FileHashMsiDefault","com.meituan.msi.api.file.FileHash");
        impls.put("FileSystemManager","com.meituan.msi.api.file.FileApi");
        impls.put("IAppStorageManager","com.meituan.msi.addapter.storage.IAppStorageStrategyApi");
        impls.put("IClearAppAllStorage","com.meituan.msi.addapter.storage.IClearAppAllStorage");
        impls.put("IFileApiInterface","com.meituan.msi.api.file.IFileApi");
        impls.put("IGetDiskInfo","com.meituan.msi.api.diskinfo.IGetDiskInfo");
        impls.put("IJumpToLauncher","com.meituan.msi.api.jumptolauncher.IJumpToLauncher");
        impls.put("IMSIFingerprintInterface","com.meituan.msi.addapter.fingerprint.IMSIFingerprint");
        impls.put("IMSIModal","com.meituan.msi.api.dialog.IModalApi");
        impls.put("IMsiABTestInterface","com.meituan.msi.api.abtest.IMsiABTest");
        impls.put("IMsiAddressInfoInterface","com.meituan.msi.addapter.cityinfo.IMsiAddressInfo");
        impls.put("IMsiCheckHostInterface","com.meituan.msi.addapter.update.IMsiCheckHost");
        impls.put("IMsiChooseAddressInterface","com.meituan.msi.api.address.IMsiChooseAddress");
        impls.put("IMsiChooseInvoiceTitleInterface","com.meituan.msi.addapter.invoicetitle.IMsiChooseInvoiceTitle");
        impls.put("IMsiGetCityInfoInterface","com.meituan.msi.addapter.cityinfo.IMsiGetCityInfo");
        impls.put("IMsiGetCityInfoSyncInterface","com.meituan.msi.addapter.cityinfo.IMsiGetCityInfoSync");
        impls.put("IMsiGetSelectedCityInfoInterface","com.meituan.msi.addapter.cityinfo.IMsiGetSelectedCityInfo");
        impls.put("IMsiGetWXAuthInfoInterface","com.meituan.msi.adapter.wxauthinfo.IMsiGetWXAuthInfo");
        impls.put("IMsiJumptolinkInterface","com.meituan.msi.api.router.IJumpToLink");
        impls.put("IMsiLocationApiInterface","com.meituan.msi.api.location.IMsiLocationApi");
        impls.put("IMsiMtLoginInterface","com.meituan.msi.adapter.mtlogin.IMsiMtLogin");
        impls.put("IMsiOpenLinkApi","com.meituan.msi.api.schema.IOpenLinkApi");
        impls.put("IMsiOpenLocationInterface","com.meituan.msi.addapter.location.IMsiOpenLocation");
        impls.put("IMsiOpenPOILocationInterface","com.meituan.msi.addapter.poilocation.IMsiOpenPOILocation");
        impls.put("IMsiPaymentCommissionInterface","com.meituan.msi.addapter.payment.IMsiPaymentCommissionInterface");
        impls.put("IMsiRequestPaymentInterface","com.meituan.msi.addapter.payment.IMsiRequestPaymentInterface");
        impls.put("IMsiScanCode","com.meituan.msi.api.scancode.IMsiScanCode");
        impls.put("IMsiScanImage","com.meituan.msi.api.scanimage.IMsiScanImage");
        impls.put("IMsiStartLocationUpdateInterface","com.meituan.msi.api.location.IMsiStartLocationUpdate");
        impls.put("IMsiUpdateHostInterface","com.meituan.msi.addapter.update.IMsiUpdateHost");
        impls.put("IRecordApi","com.meituan.msi.api.record.IRecordApi");
        impls.put("IShare","com.meituan.msi.addapter.share.IShare");
        impls.put("MSIIAddPrintJob","com.meituan.msi.api.print.job.IAddPrintJob");
        impls.put("MSIICreatePrinter","com.meituan.msi.api.print.printer.ICreatePrinter");
        impls.put("MSIIDeletePrinter","com.meituan.msi.api.print.printer.IDeletePrinter");
        impls.put("MSIIGetPrintJobStatus","com.meituan.msi.api.print.job.IGetPrintJobStatus");
        impls.put("MSIIGetPrinterInfo","com.meituan.msi.api.print.printer.IGetPrinterInfo");
        impls.put("MSIIGetPrinterStatus","com.meituan.msi.api.print.status.IGetPrinterStatus");
        impls.put("MSIIPrintJobDispatcher","com.meituan.msi.api.print.job.IPrintJobDispatcher");
        impls.put("MSIIPrinterJobEvent","com.meituan.msi.api.print.job.IPrinterJobEvent");
        impls.put("MSIIPrinterStatusDispatcher","com.meituan.msi.api.print.status.IPrinterStatusDispatcher");
        impls.put("MSIIPrinterStatusEvent","com.meituan.msi.api.print.status.IPrinterStatusEvent");
        impls.put("MSIISearchPrinter","com.meituan.msi.api.print.printer.ISearchPrinter");
        impls.put("MSIIUpdatePrinter","com.meituan.msi.api.print.printer.IUpdatePrinter");
        impls.put("MSIWebRenderCameraView","com.meituan.msi.api.component.camera.WebRenderCameraView");
        impls.put("MsiPreloadBizApi","com.meituan.msi.api.preload.PreloadBizApi");
        impls.put("MsiPrivateApi","com.meituan.msi.api.msiprivate.MsiFeConfigApi");
        impls.put("OpenDocumentApi","com.meituan.msi.api.file.OpenDocumentApi");
        impls.put("PageResult","com.meituan.msi.api.result.PageResultApi");
        impls.put("PathConvertApi","com.meituan.msi.api.convert.PathConvertApi");
        impls.put("Record","com.meituan.msi.api.record.RecordApi");
        impls.put("SendCatLogApi","com.meituan.msi.api.report.SendCatLogApi");
        impls.put("StorageOverrideApi","com.meituan.msi.api.storage.StorageOverrideApi");
        impls.put("SyncApiWrapper","com.meituan.android.knb.bridge.registry.SyncApiWrapper");
        impls.put("abTest","com.meituan.msi.api.abtest.IABTest");
        impls.put("accelerometer","com.meituan.msi.api.accelerometer.AccelerometerApi");
        impls.put("accessibility","com.meituan.msi.api.accessibility.AccessibilityApi");
        impls.put("actionsheet","com.meituan.msi.api.dialog.ActionSheetApi");
        impls.put("addPhoneContact","com.meituan.msi.api.contact.AddPhoneContactApi");
        impls.put("addPinShortcutApi","com.meituan.msi.api.shortcut.ShortcutApi");
        impls.put("address","com.meituan.msi.api.address.ChooseAddress");
        impls.put("aggPike_msi","com.meituan.msi.pike.aggPike.AggPikeApi");
        impls.put("alita","com.meituan.msi.api.Alita.AlitaApi");
        impls.put("audio","com.meituan.msi.api.audio.AudioApi");
        impls.put("audioDevice","com.meituan.msi.api.audio.AudioDeviceChangeApi");
        impls.put("authorize","com.meituan.msi.api.authorize.AuthorizeApi");
        impls.put("batteryinfo","com.meituan.msi.api.batteryinfo.BatteryInfoApi");
        impls.put("blue","com.meituan.android.common.aidata.msi.BlueMsiModule");
        impls.put("blue_msi_api","com.meituan.android.common.aidata.msi.BlueMsiApi");
        impls.put("calendar","com.meituan.msi.api.calendar.CalendarApi");
        impls.put("canIUse","com.meituan.msi.api.caniuse.CanIUseApi");
        impls.put("captureScreen","com.meituan.msi.api.capturescreen.CaptureScreenApi");
        impls.put("chooseContact","com.meituan.msi.api.contact.ChooseContactApi");
        impls.put("chooseLocation_default_impl","com.meituan.msi.api.location.ChooseLocationApi");
        impls.put("clipboard","com.meituan.msi.api.clipboard.ClipboardApi");
        impls.put("compass","com.meituan.msi.api.compass.CompassApi");
        impls.put("component_canvas","com.meituan.msi.api.component.canvas.MsiCanvasViewApi");
        impls.put("component_video","com.meituan.android.msi_video.VideoPlayerApi");
        impls.put("component_video_new_bridge","com.meituan.android.msi_video.MsiVideoBridge");
        impls.put("cropImage","com.meituan.msi.api.image.CropImage");
        impls.put("customSampling","com.meituan.msi.api.report.CustomSamplingApi");
        impls.put("devicemotion","com.meituan.msi.api.devicemotion.DeviceMotionApi");
        impls.put("ditto.bridges.get_merchant_info","com.sankuai.meituan.ditto.base.bridges.api.msi.MsiGetMerchantInfo");
        impls.put("ditto.bridges.manage_related_account","com.sankuai.meituan.ditto.base.bridges.api.msi.MsiDttManageRelatedAccount");
        impls.put("ditto.bridges.open_camera_scanner","com.sankuai.meituan.ditto.base.bridges.api.msi.MsiDttOpenCameraWithScanner");
        impls.put("ditto.bridges.quick_add_widget","com.sankuai.meituan.ditto.base.bridges.api.msi.MsiDttQuickAddWidget");
        impls.put("ditto.bridges.switch_account","com.sankuai.meituan.ditto.base.bridges.api.msi.MsiSwitchAccount");
        impls.put("ditto.bridges.system_share","com.sankuai.meituan.ditto.base.bridges.api.msi.MsiDttSystemShare");
        impls.put("download_new","com.sankuai.meituan.kernel.net.msi.DownloadApi");
        impls.put("ffpAddCustomDetails","com.meituan.android.common.weaver.impl.msi.FFPAddCustomDetailsAPI");
        impls.put("fingerprintData","com.meituan.msi.api.fingerprint.DeviceFingerprintDataApi");
        impls.put("fspRecord","com.meituan.android.common.weaver.impl.msi.MSIBridge");
        impls.put("globalPike_msi","com.meituan.msi.pike.globalPike.GlobalPikeApi");
        impls.put("gyroscope","com.meituan.msi.api.gyroscope.GyroscopeApi");
        impls.put("headSet","com.meituan.msi.api.audio.HeadsetApi");
        impls.put("hornApi","com.meituan.msi.api.horn.HornApi");
        impls.put("image","com.meituan.msi.api.image.ImageApi");
        impls.put("isAppsInstalled","com.meituan.msi.api.appsinstalled.IsAppsInstalledApi");
        impls.put("jumptolink","com.meituan.msi.api.router.RouterApi");
        impls.put("knb_msi_preloadKNBBundle","com.meituan.android.knb.bridge.api.msi_api.PreloadKNBBundleApi");
        impls.put("knb_msi_prerender","com.meituan.android.knb.bridge.api.msi_api.PrerenderApi");
        impls.put("loadFontFace","com.meituan.msi.api.font.FontApi");
        impls.put("location","com.meituan.msi.api.location.LocationApi");
        impls.put("logan","com.meituan.msi.api.Logan.LoganAPI");
        impls.put("lx","com.meituan.lx.MsiLx");
        impls.put("mapComponent","com.meituan.msi.lib.map.api.BaseMapApi");
        impls.put("mapiMsiApi","com.meituan.msi.mapi.MapiMsiApi");
        impls.put("media","com.meituan.msi.api.video.MediaAPI");
        impls.put("merchant_addPrintJob","com.sankuai.merchant.msi.api.impl.AddPrintJobExtendImpl");
        impls.put("merchant_bizLogout","com.sankuai.merchant.msi.api.impl.BizLogoutExtendImpl");
        impls.put("merchant_getBizUserInfo","com.sankuai.merchant.msi.api.impl.GetBizUserInfoExtendImpl");
        impls.put("merchant_getWXAuthInfo","com.sankuai.merchant.msi.api.impl.GetWXAuthInfoExtendImpl");
        impls.put("merchant_unbindWxAccount","com.sankuai.merchant.msi.api.impl.UnbindWxAccountExtendImpl");
        impls.put("modal","com.meituan.msi.api.dialog.ModalApi");
        impls.put("mrn_msi_MRNInfo","com.meituan.android.mrn.msi.api.env.MRNInfoApi");
        impls.put("mrn_msi_MRNView","com.meituan.android.mrn.msi.api.view.MRNViewApi");
        impls.put("mrn_msi_nested_scroll","com.meituan.android.mrn.msi.api.nestedscroll.NestedScrollApi");
        impls.put("mrn_msi_networkReport","com.meituan.android.mrn.msi.api.network.NetworkReportApi");
        impls.put("mrn_msi_pageRouter","com.meituan.android.mrn.msi.api.router.PageRouterApi");
        impls.put("mrn_msi_preDownload","com.meituan.android.mrn.module.msi.api.predownload.MSIPreDownloadApi");
        impls.put("mrn_msi_prefetch","com.meituan.android.mrn.msi.api.prefetch.PrefetchApi");
        impls.put("mrn_msi_preload","com.meituan.android.mrn.msi.api.preload.PreloadApi");
        impls.put("mrn_msi_text_size","com.meituan.android.mrn.msi.api.textsize.TextSizeApi");
        impls.put("mrn_msi_text_width","com.meituan.android.mrn.msi.api.textwidth.TextWidthApi");
        impls.put("mscAppPackageApi","com.meituan.msc.modules.api.msi.api.AppPackageApi");
        impls.put("mscEmbed","com.meituan.msc.modules.api.msi.embed.MSCMsiEmbedApi");
        impls.put("mscRouteMapping","com.meituan.msc.modules.api.RouteMappingModule");
        impls.put("msc_FileProtocolApi","com.meituan.msc.modules.api.msi.api.FileApi");
        impls.put("msc_appInfo","com.meituan.msc.modules.api.msi.api.AppInfoApi");
        impls.put("msc_background","com.meituan.msc.modules.api.msi.api.BackgroundApi");
        impls.put("msc_component_cover_image_view","com.meituan.msc.modules.api.msi.components.CoverImageApi");
        impls.put("msc_component_cover_scroll_view","com.meituan.msc.modules.api.msi.components.CoverScrollViewApi");
        impls.put("msc_component_cover_view","com.meituan.msc.modules.api.msi.components.CoverTextViewApi");
        impls.put("msc_component_web_view","com.meituan.msc.modules.api.msi.webview.WebViewComponentApi");
        impls.put("msc_initialCache","com.meituan.msc.modules.api.msi.api.InitialCacheApi");
        impls.put("msc_keyboardApi","com.meituan.msc.modules.api.msi.api.KeyboardApi");
        impls.put("msc_loadingViewApi","com.meituan.msc.modules.api.msi.api.ui.LoadingViewApi");
        impls.put("msc_menu_button","com.meituan.msc.modules.api.MenuButton.MenuButtonApi");
        impls.put("msc_miniprogram","com.meituan.msc.modules.api.msi.navigation.MiniProgramApi");
        impls.put("msc_navigation","com.meituan.msc.modules.api.msi.navigation.NavigationApi");
        impls.put("msc_navigation_bar","com.meituan.msc.modules.api.msi.api.NavigationBarApi");
        impls.put("msc_pageApi","com.meituan.msc.modules.api.msi.api.BeforeUnloadApi");
        impls.put("msc_pageScrollTo","com.meituan.msc.modules.api.msi.api.ui.PageScrollApi");
        impls.put("msc_preload","com.meituan.msc.modules.api.msi.preload.PreloadApi");
        impls.put("msc_pullDownRefresh","com.meituan.msc.modules.api.msi.api.PullDownRefreshApi");
        impls.put("msc_rendering_cache","com.meituan.msc.render.rn.renderingcache.RenderingCacheApi");
        impls.put("msc_reportBizTagsApi","com.meituan.msc.modules.api.msi.api.ReportBizTagsApi");
        impls.put("msc_requestPrefetch","com.meituan.msc.modules.api.network.RequestPrefetchApi");
        impls.put("msc_sharemenu","com.meituan.msc.modules.api.msi.api.ShareMenuApi");
        impls.put("msc_tabbar","com.meituan.msc.modules.api.msi.tabbar.TabBarApi");
        impls.put("msc_transition","com.meituan.msc.modules.api.msi.api.TransitionApi");
        impls.put("msc_updateManagerApi","com.meituan.msc.modules.api.msi.api.UpdateManagerApi");
        impls.put("msi-keyboard","com.meituan.msi.api.keyboard.KeyboardApi");
        impls.put("msiPushToken","com.meituan.msi.pushtoken.PushTokenApi");
        impls.put("msiSendSMS","com.meituan.msi.api.sendmessage.SendSMSApi");
        impls.put("msi_AppStatusApi","com.meituan.msi.api.appstatus.AppStatusApi");
        impls.put("msi_IChooseLocation","com.meituan.msi.addapter.location.IChooseLocation");
        impls.put("msi_IGetCityById","com.meituan.msi.addapter.city.IGetCityById");
        impls.put("msi_IGetCityByIdSync","com.meituan.msi.addapter.city.IGetCityByIdSync");
        impls.put("msi_IPickCity","com.meituan.msi.addapter.pickcity.IPickCity");
        impls.put("msi_component_camera_api","com.meituan.msi.api.component.camera.CameraApi");
        impls.put("msi_component_input","com.meituan.msi.api.component.input.InputApi");
        impls.put("msi_component_textArea","com.meituan.msi.api.component.textaera.TextAreaApi");
        impls.put("msi_cropImage","com.meituan.msi.api.cropimage.ICropImage");
        impls.put("msi_impl_default_business_account","com.meituan.msi.api.impl.bizaccount.BizAccountApi");
        impls.put("msi_impl_default_sso","com.meituan.msi.api.impl.sso.SSOApi");
        impls.put("msi_impl_default_swimlane_get_swimlane","com.meituan.msi.api.impl.swimlane.GetSwimlaneApi");
        impls.put("msi_interface_account_get_current_account_type","com.meituan.msi.api.account.IGetCurrentAccountTypeApi");
        impls.put("msi_interface_business_account_biz_check_session","com.meituan.msi.api.bizaccount.IBizCheckSessionApi");
        impls.put("msi_interface_business_account_biz_login","com.meituan.msi.api.bizaccount.IBizLoginApi");
        impls.put("msi_interface_business_account_biz_logout","com.meituan.msi.api.bizaccount.IBizLogoutApi");
        impls.put("msi_interface_business_account_get_biz_user_info","com.meituan.msi.api.bizaccount.IGetBizUserInfoApi");
        impls.put("msi_interface_common_toast_api","com.meituan.msi.api.toast.IToastApi");
        impls.put("msi_interface_sso_get_sso_account_list","com.meituan.msi.api.sso.IGetSsoAccountListApi");
        impls.put("msi_interface_sso_get_sso_user_info","com.meituan.msi.api.sso.IGetSsoUserInfoApi");
        impls.put("msi_interface_sso_refresh_sso_id","com.meituan.msi.api.sso.IRefreshSsoIdApi");
        impls.put("msi_interface_sso_sso_login","com.meituan.msi.api.sso.ISsoLoginApi");
        impls.put("msi_interface_sso_sso_logout","com.meituan.msi.api.sso.ISsoLogoutApi");
        impls.put("msi_interface_sso_switch_sso_account","com.meituan.msi.api.sso.ISwitchSsoAccountApi");
        impls.put("msi_interface_swimlane_get_swimlane","com.meituan.msi.api.swimlane.IGetSwimlaneApi");
        impls.put("msi_picker","com.meituan.msi.api.component.picker.PickerApi");
        impls.put("msi_process","com.meituan.msi.api.process.ProcessApi");
        impls.put("msi_publish_sub_event","com.meituan.msi.api.event.PublishSubApi");
        impls.put("mss-msi-api","com.meituan.android.mss.msi.MssUploadMsiApi");
        impls.put("mtGetLocationFingerprint","com.meituan.msi.location.api.LocationFingerprintApi");
        impls.put("mt_scanCode","com.meituan.msi.api.scancode.IScanCode");
        impls.put("mt_scanImage","com.meituan.msi.api.scanimage.ScanImage");
        impls.put("mtfingerprint","com.meituan.msi.addapter.fingerprint.IGetRiskControlFingerprint");
        impls.put("mtpay_mtBizPaymentRequest","com.meituan.android.bizpaysdk.msibridge.msi.MTMSIRequestBizPaymentApi");
        impls.put("network","com.meituan.msi.api.network.NetworkTypeApi");
        impls.put("network.ip","com.meituan.msi.api.network.GetIPAddressAPI");
        impls.put("network.status","com.meituan.msi.api.network.GetNetworkStatusAPI");
        impls.put("openLocation_default_impl","com.meituan.msi.api.location.OpenLocationApi");
        impls.put("openwxminiprogram","com.meituan.msi.api.router.OpenWxMiniProgram");
        impls.put("phoneCall","com.meituan.msi.api.phonecall.MakePhoneCallApi");
        impls.put("pike_msi","com.meituan.msi.pike.pike.PikeApi");
        impls.put("pipApi","com.meituan.msi.api.pip.PipApi");
        impls.put("playASG","com.sankuai.wme.asg.plugin.ASGApi");
        impls.put("poi_base_adaptor","com.meituan.poi.camera.msi.MtBizAdaptorImpl");
        impls.put("poi_selfCertificationMaterials","com.meituan.poi.video.msi.EnhancedVideoMsiImpl");
        impls.put("raptor_api","com.meituan.andorid.raptor.linker.msi.RaptorLinker");
        impls.put("report","com.meituan.msi.api.report.ReportApi");
        impls.put("reportMsi","com.meituan.msi.api.report.ReportMSIMetricsApi");
        impls.put("request_new","com.sankuai.meituan.kernel.net.msi.RequestApi");
        impls.put("schema","com.meituan.msi.api.schema.OpenLinkApi");
        impls.put("screen","com.meituan.msi.api.screen.ScreenApi");
        impls.put("setting","com.meituan.msi.api.setting.SettingApi");
        impls.put("share_default_impl","com.meituan.msi.addapter.share.IMTShare");
        impls.put("sharedStorage","com.meituan.msi.api.sharedstorage.SharedStorageApi");
        impls.put("sniffer","com.meituan.msi.api.sniffer.SnifferApi");
        impls.put("sound","com.meituan.msi.api.audio.SoundApi");
        impls.put("speech_asr","com.meituan.ai.speech.asr.msi.ASRMsiExtendApi");
        impls.put("speech_base_biz_adaptor","com.meituan.ai.speech.fusetts.msi.TTSMsiExtendApi");
        impls.put("sse_new","com.sankuai.meituan.kernel.net.msi.SseApi");
        impls.put("statusBar","com.meituan.msi.api.systemui.statusbar.StatusBarApi");
        impls.put("storage","com.meituan.msi.api.storage.StorageApi");
        impls.put("systemInfo","com.meituan.msi.api.systeminfo.SystemInfoApi");
        impls.put("thermal_state","com.meituan.msi.api.thermal.ThermalStateApi");
        impls.put("time","com.meituan.msi.api.time.TimeApi");
        impls.put("toast","com.meituan.msi.api.toast.ToastApi");
        impls.put("upload_new","com.sankuai.meituan.kernel.net.msi.UploadApi");
        impls.put("vibrate","com.meituan.msi.api.vibrate.VibrateApi");
        impls.put("video","com.meituan.msi.api.video.VideoApi");
        impls.put("webSocket_new","com.sankuai.meituan.kernel.net.msi.WebSocketApi");
        impls.put("wifi","com.meituan.msi.api.wifi.WifiApi");
        impls.put("wm_im_api","com.meituan.android.ptcommonim.bridge.WMIMApi");
        impls.put("wxAccount","com.meituan.msi.api.wxauthinfo.IUnbindWxAccount");
        impls.put("xm_msi_bridge","com.sankuai.xm.im.bridge.msi.MSIBridge");
        impls.put("yoda","com.meituan.msi.yoda.YodaAPI");
        serviceMap.put("com.meituan.msi.api.IMsiApi", impls);
        impls = new HashMap<>(2);
        impls.put("msi_location_loader_creator","com.meituan.msi.location.MSILocationLoader");
        serviceMap.put("com.meituan.msi.api.location.MsiLocationLoaderCreator", impls);
        impls = new HashMap<>(3);
        impls.put("mrn","com.meituan.android.mrn.msi.api.preloadprovider.MRNPreloadBizProvider");
        impls.put("msc","com.meituan.msc.modules.api.msi.preload.MscPreloadProvider");
        serviceMap.put("com.meituan.msi.api.preload.IContainerPreloadBizProvider", impls);
        // Nine entries: 9 / 0.75 + 1 = 13.
        impls = new HashMap<>(13);
        impls.put("MSICanvas","com.meituan.msi.api.component.canvas.MsiNativeCanvas");
        impls.put("MSIInput","com.meituan.msi.api.component.input.Input");
        impls.put("MSIMap","com.meituan.msi.lib.map.api.MscNativeMapDelegate");
        impls.put("MSINativeRenderCameraView","com.meituan.msi.api.component.camera.NativeRenderCameraView");
        impls.put("MSITextArea","com.meituan.msi.api.component.textaera.TextArea");
        impls.put("MSIVideo_New","com.meituan.android.msi_video.MsiNativeVideo");
        impls.put("msi_component_progress","com.meituan.msc.mmpviews.msiviews.progress.Progress");
        impls.put("msi_component_slider","com.meituan.msc.mmpviews.msiviews.slider.MSISlider");
        // The same class is also registered under IMsiApi as component_video. A class may appear
        // under more than one interface, and each interface's lookup resolves it on its own.
        impls.put("msi_web_view_video","com.meituan.android.msi_video.VideoPlayerApi");
        serviceMap.put("com.meituan.msi.component.IMsiComponent", impls);
        impls = new HashMap<>(2);
        impls.put("msi_init","com.sankuai.merchant.init.task.MSIAsyncInitModule");
        serviceMap.put("com.meituan.msi.init.MsiModuleInit", impls);
        // Six entries: 6 / 0.75 + 1 = 9.
        impls = new HashMap<>(9);
        impls.put("OnAppStatusChangeEvent","com.meituan.msi.module.OnAppStatusChangeEvent");
        impls.put("OnBatteryInfoChangeEvent","com.meituan.msi.api.batteryinfo.module.OnBatteryInfoChangeEvent");
        impls.put("OnMsiNewNetworkChangedEvent","com.meituan.msi.module.OnNetworkChangedEvent");
        impls.put("onAudioVolumeStatusChangeEvent","com.meituan.msi.module.OnAudioVolumeStatusChangeEvent");
        impls.put("onScreenCapture","com.meituan.msi.module.OnScreenCaptureEvent");
        impls.put("onWindowChanged","com.meituan.msi.module.OnWindowInfoChangedEvent");
        serviceMap.put("com.meituan.msi.module.ApiModule", impls);
        impls = new HashMap<>(5);
        impls.put("KdbMsiRequestCommonParams","com.sankuai.merchant.init.network.KdbMsiRequestCommonParams");
        impls.put("KdbSignMsiRequestCommonParams","com.sankuai.merchant.init.network.KdbSignMsiRequestCommonParams");
        // kdb and KdbSignMsiRequestCommonParams name the same class. So loadInstances with an
        // empty key for this interface calls ReflectionUtils5 twice for that class and once for
        // the other, and returns up to three elements.
        impls.put("kdb","com.sankuai.merchant.init.network.KdbSignMsiRequestCommonParams");
        serviceMap.put("com.meituan.msi.request.IMsiNetworkCommonParams", impls);
        impls = new HashMap<>(2);
        impls.put("eh_component","com.sankuai.eh.component.web.module.EHWebComponent");
        serviceMap.put("com.sankuai.eh.component.service.spi.IComponent", impls);
        impls = new HashMap<>(3);
        impls.put("component_web_init","com.sankuai.eh.component.web.WebComponentInit");
        impls.put("eh.idCard","com.meituan.android.identifycardrecognizer.IdCardOcrInit");
        serviceMap.put("com.sankuai.eh.component.service.spi.IEHInit", impls);
        impls = new HashMap<>(2);
        impls.put("eh_component_web_viewbuilder","com.sankuai.eh.component.web.widget.ComponentViewBuilder");
        serviceMap.put("com.sankuai.eh.component.service.spi.IViewBuilder", impls);
        impls = new HashMap<>(2);
        impls.put("mt_cronet_inner_service","com.meituan.cronet.priority.CronetInnerServiceImpl");
        serviceMap.put("com.sankuai.meituan.common.net.cronet.CronetInnerService", impls);
        impls = new HashMap<>(2);
        impls.put("mt_common_net_request_listener_service","com.sankuai.meituan.kernel.net.controller.impl.RequestListenerImpl");
        serviceMap.put("com.sankuai.meituan.common.net.request.IRequestListener", impls);
        impls = new HashMap<>(2);
        impls.put("mt_net_controller_center_service_key","com.sankuai.meituan.kernel.net.controller.impl.NetControllerCenterImpl");
        serviceMap.put("com.sankuai.meituan.common.net.request.NetControllerCenterService", impls);
        impls = new HashMap<>(2);
        impls.put("ditto.bridges.show_float_window","com.sankuai.merchant.ditto.ShowFloatWindowImpl");
        serviceMap.put("com.sankuai.meituan.ditto.base.bridges.impl.floatwindow.IShowFloatWindow", impls);
        impls = new HashMap<>(2);
        impls.put("ditto.bridges.get_merchant_info","com.sankuai.merchant.ditto.GetMerchantInfoImpl");
        serviceMap.put("com.sankuai.meituan.ditto.base.bridges.impl.merchantinfo.IGetMerchantInfo", impls);
        impls = new HashMap<>(2);
        impls.put("ditto.bridges.quick_add_widget_impl","com.sankuai.merchant.platform.base.desktopwidgets.bridge.QuickAddWidgetImpl");
        serviceMap.put("com.sankuai.meituan.ditto.base.bridges.impl.quickaddwidget.IQuickAddWidget", impls);
        impls = new HashMap<>(2);
        impls.put("ditto.bridges.manage_related_account_impl","com.sankuai.merchant.ditto.RelatedAccountImpl");
        serviceMap.put("com.sankuai.meituan.ditto.base.bridges.impl.relatedaccount.IRelatedAccount", impls);
        impls = new HashMap<>(2);
        impls.put("ditto.bridges.switch_account_impl","com.sankuai.merchant.ditto.SwitchAccountImpl");
        serviceMap.put("com.sankuai.meituan.ditto.base.bridges.impl.switchaccount.ISwitchAccount", impls);
        impls = new HashMap<>(2);
        impls.put("ditto.global_player.event_handler","com.sankuai.merchant.ditto.GlobalPlayerEventExtendHandler");
        serviceMap.put("com.sankuai.meituan.ditto.base.platform.player.module.event.IDttPlayerEventHandler", impls);
        impls = new HashMap<>(5);
        impls.put("mrn","com.meituan.android.mrn.update.MRNPreDownload");
        impls.put("msc","com.meituan.android.mercury.msc.adaptor.core.MSCAdaptorPreload");
        impls.put("titansx","com.dianping.titans.offline.predownload.OfflinePreDownload");
        serviceMap.put("com.sankuai.meituan.ipredownload.IPreDownload", impls);
        impls = new HashMap<>(2);
        impls.put("ddd","com.meituan.met.mercury.load.preload.DDLoaderPreload");
        serviceMap.put("com.sankuai.meituan.ipredownload.IPreDownloadDDD", impls);
        impls = new HashMap<>(2);
        impls.put("cronet_brotli_service","com.meituan.cronet.nativec.BrotliServiceImpl");
        serviceMap.put("com.sankuai.meituan.kernel.net.IBrotliService", impls);
        impls = new HashMap<>(2);
        impls.put("kernel","com.sankuai.meituan.kernel.net.impl.INetFactoryImpl");
        serviceMap.put("com.sankuai.meituan.kernel.net.INetFactory", impls);
        impls = new HashMap<>(2);
        impls.put("locate.collectUtil","com.meituan.android.common.locate.CollectUtil");
        serviceMap.put("com.sankuai.meituan.location.core.collect.ICollectUtil", impls);
        impls = new HashMap<>(2);
        impls.put("default","com.meituan.metrics.traffic.report.ColorIntervalListenerImpl");
        // Nested interfaces are stored under their binary name with a dollar sign, which matches
        // what Class.getName returns. That is how load and loadInstances find them from the Class
        // object.
        serviceMap.put("com.sankuai.meituan.retrofit2.ext.ColorInterval$ColorIntervalListener", impls);
        impls = new HashMap<>(2);
        impls.put("kernel","com.sankuai.meituan.kernel.net.impl.ColorIntervalManagerImpl");
        serviceMap.put("com.sankuai.meituan.retrofit2.ext.ColorInterval$ColorIntervalManager", impls);
        impls = new HashMap<>(2);
        impls.put("eh_router","com.sankuai.eh.framework.EHMTRouteHandler");
        serviceMap.put("com.sankuai.meituan.router.PageRouteHandler", impls);
        impls = new HashMap<>(2);
        impls.put("skyeye","com.sankuai.meituan.skyeye.library.core.SkyeyeMonitorImpl");
        serviceMap.put("com.sankuai.meituan.skyeye.library.core.ISkyeyeMonitor", impls);
        impls = new HashMap<>(2);
        impls.put("merchant_horn_service","com.sankuai.merchant.platform.base.horn.MerchantHornServiceImpl");
        serviceMap.put("com.sankuai.merchant.protocol.horn.IMerchantHornService", impls);
        impls = new HashMap<>(2);
        impls.put("merchant_setting_service","com.sankuai.merchant.platform.base.setting.MerchantSettingServiceImpl");
        serviceMap.put("com.sankuai.merchant.protocol.setting.IMerchantSettingService", impls);
        impls = new HashMap<>(2);
        impls.put("merchant_skin_service","com.sankuai.merchant.platform.base.skin.MerchantSkinServiceImpl");
        serviceMap.put("com.sankuai.merchant.protocol.skin.IMerchantSkinService", impls);
        impls = new HashMap<>(2);
        impls.put("TitansDebug","com.sankuai.titans.debug.business.TitansDebugImpl");
        serviceMap.put("com.sankuai.titans.debug.adapter.dialog.ITitansDebug", impls);
        impls = new HashMap<>(2);
        impls.put("OldTitansDebug","com.sankuai.titans.debug.business.old.OldTitansDebugImpl");
        serviceMap.put("com.sankuai.titans.debug.adapter.old.IOldTitansDebug", impls);
        impls = new HashMap<>(2);
        impls.put("TitansDebugPlugin","com.sankuai.titans.debug.business.plugin.TitansDebugPluginImpl");
        serviceMap.put("com.sankuai.titans.debug.adapter.plugin.ITitansDebugPlugin", impls);
        impls = new HashMap<>(2);
        impls.put("TitansEnvConfig","com.sankuai.titans.debug.business.env.TitansEnvConfigImpl");
        serviceMap.put("com.sankuai.titans.debug.adapter.plugin.ITitansEnvConfig", impls);
        // 37 entries: 37 / 0.75 + 1 = 50.33, so 50.
        impls = new HashMap<>(50);
        impls.put("addTitleBarElement","com.sankuai.titans.jsbridges.base.uiextensions.AddTitleBarElementJsHandler");
        impls.put("basic.webview.setHtmlTitle","com.sankuai.titans.jsbridges.base.uiextensions.SetHtmlTitleJsHandler");
        impls.put("checkVersion","com.sankuai.titans.jsbridges.base.knb.CheckVersionJsHandler");
        impls.put("closeWindow","com.sankuai.titans.jsbridges.base.Interactions.CloseWindowJsHandler");
        impls.put("dismissLoadingView","com.sankuai.titans.jsbridges.base.uiextensions.DismissLoadingViewJsHandler");
        // The class differs from the one registered for ffp.record under BaseJsHandler. The
        // interface name passed to a lookup decides which of the two is returned.
        impls.put("ffp.record","com.meituan.android.common.weaver.impl.knb.FFPJsHandler");
        impls.put("getPageState","com.sankuai.titans.jsbridges.base.uiextensions.GetPageStateJsHandler");
        impls.put("getSafeArea","com.sankuai.titans.jsbridges.base.device.GetSafeAreaJsHandler");
        impls.put("handleBackPressed","com.sankuai.titans.jsbridges.base.uiextensions.HandleBackPressedJsHandler");
        impls.put("postMessage","com.sankuai.titans.jsbridges.base.knb.PostMessageJsHandler");
        impls.put("publish","com.sankuai.titans.jsbridges.base.Interactions.PublishJsHandler");
        impls.put("ready","com.sankuai.titans.jsbridges.base.Interactions.ReadyJsHandler");
        impls.put("removeTitleBarElement","com.sankuai.titans.jsbridges.base.uiextensions.RemoveTitleBarElementJsHandler");
        impls.put("replaceTitleBarElement","com.sankuai.titans.jsbridges.base.uiextensions.ReplaceTitleBarElementJsHandler");
        impls.put("resetTitleBar","com.sankuai.titans.jsbridges.base.uiextensions.ResetTitleBarJsHandler");
        impls.put("setBackgroundColor","com.sankuai.titans.jsbridges.base.uiextensions.SetBackgroundColorJsHandler");
        impls.put("setImageTitle","com.sankuai.titans.jsbridges.base.uiextensions.SetImageTitleJsHandler");
        impls.put("setLLButton","com.sankuai.titans.jsbridges.base.uiextensions.SetLLButtonJsHandler");
        impls.put("setLRButton","com.sankuai.titans.jsbridges.base.uiextensions.SetLRButtonJsHandler");
        impls.put("setNavigationBar","com.sankuai.titans.jsbridges.base.uiextensions.SetNavigationBarJsHandler");
        impls.put("setNavigationBarHidden","com.sankuai.titans.jsbridges.base.uiextensions.SetNavigationBarHiddenJsHandler");
        impls.put("setRLButton","com.sankuai.titans.jsbridges.base.uiextensions.SetRLButtonJsHandler");
        impls.put("setRRButton","com.sankuai.titans.jsbridges.base.uiextensions.SetRRButtonJsHandler");
        impls.put("setSearchBar","com.sankuai.titans.jsbridges.base.uiextensions.SetSearchBarJsHandler");
        impls.put("setStatusBarStyle","com.sankuai.titans.jsbridges.base.uiextensions.SetStatusBarStyleJsHandler");
        impls.put("setTitle","com.sankuai.titans.jsbridges.base.uiextensions.SetTitleJsHandler");
        impls.put("setTitleBar","com.sankuai.titans.jsbridges.base.uiextensions.SetTitleBarJsHandler");
        impls.put("setTitleBarAction","com.sankuai.titans.jsbridges.base.uiextensions.SetTitleBarActionJsHandler");
        impls.put("subscribe","com.sankuai.titans.jsbridges.base.Interactions.SubscribeJsHandler");
        impls.put("unsubscribe","com.sankuai.titans.jsbridges.base.Interactions.UnsubscribeJsHandler");
        impls.put("videortc.enterRoom","com.sankuai.titans.live.video.bridge.rtc.EnterRoomLiveJsHandler");
        impls.put("videortc.exitRoom","com.sankuai.titans.live.video.bridge.rtc.ExitRoomJsHandler");
        impls.put("videortc.muteAllRemoteAudio","com.sankuai.titans.live.video.bridge.rtc.MuteAllRemoteAudioJsHandler");
        impls.put("videortc.muteLocalAudio","com.sankuai.titans.live.video.bridge.rtc.MuteLocalAudioJsHandler");
        impls.put("videortc.setLocalViewFillMode","com.sankuai.titans.live.video.bridge.rtc.SetLocalViewFillModeJsHandler");
        impls.put("videortc.setSubRect","com.sankuai.titans.live.video.bridge.rtc.SetSubRectJsHandler");
        impls.put("videortc.switchCamera","com.sankuai.titans.live.video.bridge.rtc.SwitchCameraJsHandler");
        serviceMap.put("com.sankuai.titans.protocol.jsbridge.AbsJsHandler", impls);
        impls = new HashMap<>(2);
        impls.put("knb-web-bridge-delegate","com.dianping.titans.js.jshandler.DelegateHandlerFactory");
        serviceMap.put("com.sankuai.titans.protocol.jsbridge.IKnbWebBridgeDelegate", impls);
        impls = new HashMap<>(6);
        impls.put("countdown","com.sankuai.waimai.mach.component.countdown.CountDownTagProcessor");
        impls.put("indicator","com.sankuai.waimai.mach.component.indicator.IndicatorTagProcessor");
        impls.put("scroller","com.sankuai.waimai.mach.component.scroller.ScrollerTagProcessor");
        impls.put("swiper","com.sankuai.waimai.mach.component.swiper.SwiperTagProcessor");
        serviceMap.put("com.sankuai.waimai.mach.ITagProcessor", impls);
        impls = new HashMap<>(2);
        impls.put("MTMachDiskManage","com.sankuai.waimai.mach.disk_manager.MTMachDiskManager");
        serviceMap.put("com.sankuai.waimai.mach.disk_manager.IMTMachDiskManager", impls);
        impls = new HashMap<>(2);
        // An implementation in this same package. It is resolved through getClassLoader like every
        // other name, so it needs no special handling.
        impls.put("mapi","unnamed.AppMApiServiceFactory");
        serviceMap.put("unnamed.MApiServiceFactory", impls);
    }

    /**
     * Fills placeholderClasses with nine implementation names, each mapped to Void.class rather
     * than to a class object of its own. Every name here is also an implementation in serviceMap,
     * for example the ColorIntervalListenerImpl registered under the key default. This runs only
     * after populateServiceMap has returned normally. If that threw, this map stays null until
     * ensureLoaded swaps in an empty one.
     */
    private static void populatePlaceholderClasses() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7456399)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7456399);
            return;
        }
        // Nine entries: 9 / 0.75 + 1 = 13, the same sizing rule as the registry maps.
        placeholderClasses = new HashMap<>(13);
        // The keys are plain strings and the value is the java.lang Void class literal, so filling
        // this map does not need any of the listed implementation classes to be loaded.
        placeholderClasses.put("com.meituan.metrics.traffic.report.ColorIntervalListenerImpl", Void.class);
        placeholderClasses.put("com.sankuai.battery.core.MsiBridgeProvider", Void.class);
        placeholderClasses.put("com.meituan.android.common.aidata.lightblue.LightBlueImpl", Void.class);
        placeholderClasses.put("com.sankuai.meituan.kernel.net.impl.INetFactoryImpl", Void.class);
        placeholderClasses.put("com.sankuai.waimai.mach.disk_manager.MTMachDiskManager", Void.class);
        placeholderClasses.put("com.meituan.metrics.traffic.report.FFPProviderNetImpl", Void.class);
        placeholderClasses.put("com.meituan.metrics.traffic.report.NetReportProviderImpl", Void.class);
        placeholderClasses.put("com.meituan.msc.modules.service.MSCJSRuntimeInfoProvider", Void.class);
        placeholderClasses.put("com.sankuai.meituan.kernel.net.impl.ColorIntervalManagerImpl", Void.class);
    }



}
