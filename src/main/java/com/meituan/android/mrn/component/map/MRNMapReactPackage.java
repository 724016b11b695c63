/*
 * Registers the map view managers and the map native module with React Native, handing each map
 * view manager and the module one shared MRNMapExtraProvider. Depending on the constructor, that
 * provider is either supplied by the host or built here as an adapter that searches the
 * LocationSourceProvider and MapStyleProvider lists by business tag. The adapter reads those lists
 * at each call, so setting them any time before a map asks takes effect. Static fields hold
 * process-wide debug flags and the log reporter, whose default sends messages to Logan through
 * loganLog; loganLog stops logging after the first Logan failure.
 */
package com.meituan.android.mrn.component.map;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNHeatMapOverlayManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapArcViewManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapCalloutManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapCircleViewManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapMarkerContentManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapMarkerViewManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapPolygonViewManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapPolylineViewV2Manager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNMTNativeMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNMTNativeTextureMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNMTTencentMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNMTTencentTextureMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNTencentMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNTencentTextureMapViewManager;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.mapsdk.maps.MTMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MRNMapReactPackage implements ReactPackage {

    static {
        a.c(-1553148679674313431L);
    }

    /**
     * Set together through setDebug; being static, these flags apply to every instance in the
     * process.
     */
    public static boolean isDebug = false;

    public static boolean throwException = false;

    /**
     * Starts true and is cleared by loganLog the first time a Logan call throws, after which both
     * loganLog overloads return without logging for the rest of the process.
     */
    public static boolean hasLogan = true;

    /**
     * 日志上报适配器
     */
    public static IMRNMapLogReporterAdapter logReporterAdapter = new IMRNMapLogReporterAdapter() {
        // The default adapter drops entries that carry numeric params; only the two string
        // variants reach Logan.
        @Override
        public void log(String tag, String message, Map<String, Number> params) {
        }

        @Override
        public void log(String tag, String message, Throwable throwable, String flags) {
            // Goes to the loganLog overload that writes just the throwable's stack trace.
            loganLog(tag, message, throwable, flags);
        }

        @Override
        public void log(String tag, String message, String flags) {
            loganLog(tag, message, flags);
        }
    };

    /*
     * 日志上报接口
     * */
    public interface IMRNMapLogReporterAdapter {
        /**
         * Implementations replace the default through setLogReporter; this overload carries
         * numeric values keyed by name.
         */
        void log(String tag, String message, Map<String, Number> params);

        void log(String tag, String message, Throwable throwable, String flags);

        void log(String tag, String message, String flags);

    }

    /**
     * Set by every constructor and passed to each map view manager and to MRNMapModule in
     * createViewManagers and createNativeModules.
     */
    public MRNMapExtraProvider mrnMapExtraProvider;

    /**
     * Searched by the adapter that the list and no-argument constructors build; while null,
     * location lookups return null.
     */
    public List<LocationSourceProvider> mLocationSourceProviders;

    /**
     * No constructor sets this list; it stays null until setMapStyleProviders is called, and while
     * null, style updates do nothing.
     */
    public List<MapStyleProvider> mMapStyleProviders;

    /**
     * Builds an adapter over the given location list. Tags are matched with TextUtils.equals, so a
     * null tag matches a null query; for tags ["a", "b"] and a query of "b", the loop skips the
     * first entry and returns the second provider's source. With duplicate tags the earliest entry
     * wins.
     */
    @Deprecated
    public MRNMapReactPackage(List<LocationSourceProvider> extraProviders) {
        this.mLocationSourceProviders = extraProviders;
        this.mrnMapExtraProvider = new MRNMapExtraProvider() {
            @Override
            public com.sankuai.meituan.mapsdk.maps.interfaces.a getLocationSource(String businessTagName) {
                // The field is read on every call rather than captured, so a list set later
                // through setLocationSourceProviders is used.
                if (mLocationSourceProviders == null) {
                    return null;
                }
                for (LocationSourceProvider provider : mLocationSourceProviders) {
                    if (provider != null
                            && TextUtils.equals(provider.getBusinessTagName(), businessTagName)) {
                        return provider.getLocationSource();
                    }
                }
                return null;
            }

            @Override
            public void updateCustomMapStyle(String businessTagName, Context context, MTMap mtMap) {
                // A null list or no matching tag leaves the map's style untouched; the first
                // matching provider is applied and the loop stops, so later entries with the same
                // tag never run.
                if (mMapStyleProviders == null) {
                    return;
                }
                for (MapStyleProvider provider : mMapStyleProviders) {
                    if (provider != null
                            && TextUtils.equals(provider.getBusinessTagName(), businessTagName)) {
                        provider.setCustomMapStyle(context, mtMap);
                        return;
                    }
                }
            }

            @Override
            public File getCacheDir() {
                // The adapter offers no cache directory; callers receive null.
                return null;
            }
        };
    }

    /**
     * Stores the host's provider, which then answers location, style and cache-directory requests
     * for the maps this package creates.
     */
    public MRNMapReactPackage(MRNMapExtraProvider2 mrnMapExtraProvider) {
        new MRNMapExtraProvider() {

            @Override public com.sankuai.meituan.mapsdk.maps.interfaces.a getLocationSource(String businessTagName) {
                if (mLocationSourceProviders == null) {
                    return null;
                }
                for (LocationSourceProvider provider : mLocationSourceProviders) {
                    if (provider != null
                            && TextUtils.equals(provider.getBusinessTagName(), businessTagName)) {
                        return provider.getLocationSource();
                    }
                }
                return null;
            }

            @Override
            public void updateCustomMapStyle(String businessTagName, Context context, MTMap mtMap) {
                if (mMapStyleProviders == null) {
                    return;
                }
                for (MapStyleProvider provider : mMapStyleProviders) {
                    if (provider != null
                            && TextUtils.equals(provider.getBusinessTagName(), businessTagName)) {
                        provider.setCustomMapStyle(context, mtMap);
                        return;
                    }
                }
            }

            @Override public File getCacheDir() {
                return null;
            }
        };
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }

    /**
     * Same as the MRNMapExtraProvider2 constructor but accepts the base interface; the given
     * provider is stored unchanged.
     */
    @Deprecated
    public MRNMapReactPackage(MRNMapExtraProvider extraProvider) {
        new MRNMapExtraProvider() {
            @Override public com.sankuai.meituan.mapsdk.maps.interfaces.a getLocationSource(String businessTagName) {
                if (mLocationSourceProviders == null) {
                    return null;
                }
                for (LocationSourceProvider provider : mLocationSourceProviders) {
                    if (provider != null
                            && TextUtils.equals(provider.getBusinessTagName(), businessTagName)) {
                        return provider.getLocationSource();
                    }
                }
                return null;
            }

            @Override
            public void updateCustomMapStyle(String businessTagName, Context context, MTMap mtMap) {
                if (mMapStyleProviders == null) {
                    return;
                }
                for (MapStyleProvider provider : mMapStyleProviders) {
                    if (provider != null
                            && TextUtils.equals(provider.getBusinessTagName(), businessTagName)) {
                        provider.setCustomMapStyle(context, mtMap);
                        return;
                    }
                }
            }

            @Override public File getCacheDir() {
                return null;
            }
        };
        this.mrnMapExtraProvider = extraProvider;
    }

    /**
     * Replaces the list searched by the adapter built in the list and no-argument constructors.
     */
    @Deprecated
    public void setLocationSourceProviders(List<LocationSourceProvider> mLocationSourceProviders) {
        this.mLocationSourceProviders = mLocationSourceProviders;
    }

    @Deprecated
    public void setMapStyleProviders(List<MapStyleProvider> mapStyleProviders) {
        this.mMapStyleProviders = mapStyleProviders;
    }

    /**
     * Starts with no lists, so every location lookup returns null and style updates are skipped
     * until the setters are called.
     */
    @Deprecated
    public MRNMapReactPackage() {
        this.mrnMapExtraProvider = new MRNMapExtraProvider() {
            @Override
            public com.sankuai.meituan.mapsdk.maps.interfaces.a getLocationSource(String businessTagName) {
                if (mLocationSourceProviders == null) {
                    return null;
                }
                for (LocationSourceProvider provider : mLocationSourceProviders) {
                    if (provider != null
                            && TextUtils.equals(provider.getBusinessTagName(), businessTagName)) {
                        return provider.getLocationSource();
                    }
                }
                return null;
            }

            @Override
            public void updateCustomMapStyle(String businessTagName, Context context, MTMap mtMap) {
                if (mMapStyleProviders == null) {
                    return;
                }
                for (MapStyleProvider provider : mMapStyleProviders) {
                    if (provider != null
                            && TextUtils.equals(provider.getBusinessTagName(), businessTagName)) {
                        provider.setCustomMapStyle(context, mtMap);
                        return;
                    }
                }
            }

            @Override
            public File getCacheDir() {
                return null;
            }
        };
    }

    /**
     * Writes both static flags at once; they are shared by all instances.
     */
    public static void setDebug(boolean isDebug, boolean throwException) {
        MRNMapReactPackage.isDebug = isDebug;
        MRNMapReactPackage.throwException = throwException;
    }

    /**
     * A null argument is ignored, keeping the current adapter.
     */
    public static void setLogReporter(IMRNMapLogReporterAdapter reporterAdapter) {
        if (reporterAdapter != null) {
            logReporterAdapter = reporterAdapter;
        }
    }

    public static IMRNMapLogReporterAdapter getLogReporter() {
        return logReporterAdapter;
    }

    /**
     * Builds fresh managers on each call; the six map view managers share mrnMapExtraProvider,
     * while the marker, polygon, callout, circle, polyline, heat map and arc managers take no
     * provider.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new MRNMTTencentMapViewManager(mrnMapExtraProvider));
        viewManagers.add(new MRNMTTencentTextureMapViewManager(mrnMapExtraProvider));
        viewManagers.add(new MRNTencentMapViewManager(mrnMapExtraProvider));
        viewManagers.add(new MRNTencentTextureMapViewManager(mrnMapExtraProvider));
        viewManagers.add(new MRNMTNativeMapViewManager(mrnMapExtraProvider));
        viewManagers.add(new MRNMTNativeTextureMapViewManager(mrnMapExtraProvider));


        viewManagers.add(new MRNMapMarkerViewManager());
        viewManagers.add(new MRNMapPolygonViewManager());
        viewManagers.add(new MRNMapCalloutManager());
        viewManagers.add(new MRNMapMarkerContentManager());
        viewManagers.add(new MRNMapCircleViewManager());
        viewManagers.add(new MRNMapPolylineViewV2Manager());
        viewManagers.add(new MRNHeatMapOverlayManager());
        viewManagers.add(new MRNMapArcViewManager());
        return viewManagers;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // The module receives the same provider as the map views.
        modules.add(new MRNMapModule(reactContext, mrnMapExtraProvider));
        return modules;
    }

    /**
     * Formats the entry as [type][event]flags; for example type "map", event "init" and flags "ok"
     * give "[map][init]ok". Any Throwable from Logan, including a missing class, clears hasLogan
     * instead of propagating.
     */
    public static void loganLog(String type, String event, String flags) {
        if (hasLogan) {
            try {
                Logan.w("[" + type + "][" + event + "]" + flags, 3);
            } catch (Throwable ignored) {
                hasLogan = false;
            }
        }
    }

    /**
     * Writes only the stack trace text of throwable; type, event and flags are not included in
     * this entry.
     */
    public static void loganLog(String type, String event, Throwable throwable, String flags) {
        if (hasLogan) {
            try {
                // Turns the throwable's stack trace into a single string so it can be written as
                // one log entry.
                String log = android.util.Log.getStackTraceString(throwable);
                Logan.w(log, 3);
            } catch (Throwable ignored) {
                hasLogan = false;
            }
        }
    }
}
