/*
 * Builds fixed configuration objects for the Elsa SDK and loads its native libraries, tracking
 * success in the static initialized flag. initElsa always runs SoLibraryLoader.prepare. If a
 * previous load succeeded, it reports readiness at once; otherwise it starts SoLibraryLoader.load
 * and reports through the listener on the main thread via ThreadUtils2. Readiness is signalled
 * with onHidden and failure with onShown. The config factories share app id 11 and business id
 * "waimai" and differ only in the fields they set.
 */
package unnamed;

import com.meituan.elsa.statistics.ElsaLogger;

import android.content.Context;

import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.config.ElsaNetConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ElsaHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores and returns z; the load callbacks call it on the main thread to record the outcome.
     */
    public static boolean setInitialized(boolean z) {
        initialized = z;
        return z;
    }

    static {
        com.meituan.android.paladin.a.c(-3416233448832412422L);
        initialized = false;
    }

    /**
     * True only after a successful native load; a failed load sets it back to false so the next
     * initElsa call tries again.
     */
    public static boolean initialized = false;

    public static DecodeConfig createDefaultConfig() {
        if(!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8066004)) {
            final DecodeConfig decodeConfig = new DecodeConfig();
            // Fixed values: ten pre-created instances, cache size 1 and a timeout of 1, whose unit
            // the field name gives as milliseconds.
            decodeConfig.preCreateCount = 10;
            decodeConfig.configKey = "waimai";
            decodeConfig.cacheSize = 1;
            decodeConfig.timeoutMs = 1;
            return decodeConfig;
        } else {
            return (DecodeConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8066004);
        }
    }

    /**
     * Same as createInitConfigWithIndex with camera facing 0; the dpid is used as both camera and
     * audio token.
     */
    public static ElsaInitConfig createInitConfig(String dpid) {
        if(!PatchProxy.isSupport(new Object[] {dpid}, null, changeQuickRedirect, 13286612)) {
            return new ElsaInitConfig.Builder()
                    .setAppId(11)
                    .setBusinessId("waimai")
                    .setCameraToken(dpid)
                    .setAudioToken(dpid)
                    .setCameraFacing(0)
                    .setCameraQuality(5)
                    .build();
        } else {
            return (ElsaInitConfig) PatchProxy.accessDispatch(new Object[] {dpid}, null, changeQuickRedirect, 13286612);
        }
    }

    /**
     * index is passed straight to setCameraFacing, so the caller picks the camera; quality stays
     * at 5.
     */
    public static ElsaInitConfig createInitConfigWithIndex(String dpid, int index) {
        if(!PatchProxy.isSupport(new Object[] {dpid, index}, null, changeQuickRedirect, 11891414)) {
            return new ElsaInitConfig.Builder()
                    .setAppId(11)
                    .setBusinessId("waimai")
                    .setCameraToken(dpid)
                    .setAudioToken(dpid)
                    .setCameraFacing(index)
                    .setCameraQuality(5)
                    .build();
        } else {
            return (ElsaInitConfig) PatchProxy.accessDispatch(new Object[] {dpid, index}, null, changeQuickRedirect, 11891414);
        }
    }

    public static ElsaNetConfig createNetConfig() {
        if(!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 196982)) {
            return new ElsaNetConfig.Builder()
                    .setAppId(11)
                    .setBusinessId("waimai")
                    .setAppKey("YOUR_KEY")
                    .setAppSecret("YOUR_SECRET")
                    .build();
        } else {
            return (ElsaNetConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 196982);
        }
    }

    public static void initElsa(final Context context, final VisibilityListener listener) {
        if(!PatchProxy.isSupport(new Object[] {context, listener}, null, changeQuickRedirect, 11004415)) {
            try {
                SoLibraryLoader.prepare(context);
                // A previous successful load skips loading and signals readiness synchronously on
                // the caller's thread.
                if (initialized) {
                    if (listener != null) {
                        listener.onHidden();
                    }
                } else {
                    // The flag stays false until a callback runs, so a second initElsa call made
                    // before then starts another load.
                    SoLibraryLoader.load(context, new LoadCallback10() {
                        @Override
                        public void onLoadSuccess(String s) {
                            ElsaLogger.info("ElsaClipper", "onLoadSuccess:" + s);
                            ThreadUtils2.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    setInitialized(true);
                                    if (listener != null) {
                                        listener.onHidden();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onLoadFail(String s) {
                            ThreadUtils2.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    setInitialized(false);
                                    if (listener != null) {
                                        listener.onShown();
                                    }
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
                // An exception from prepare or from starting the load is reported as failure on
                // the caller's thread, without changing initialized.
                if(listener != null)
                {
                    listener.onShown();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[] {context, listener}, null, changeQuickRedirect, 11004415);
        }
    }
}
