/*
 * Holds process-wide image-loading settings in one lazily created singleton and sets up the caches
 * and executors they govern. The constructor sets defaults and reads the current external-storage
 * state. init then runs its setup once per process under a double-checked lock: it resolves the
 * application context, initialises the caches and executor, and overrides several defaults from a
 * key-value store that getStorage opens lazily. It also starts an asynchronous max-texture-size
 * query and optional status reporting, and registers a receiver that keeps
 * externalStorageAvailable in step with mount broadcasts. getStorage returns null until init has
 * stored a context, so stored settings can only be read after init.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.dianping.imagemanager.image.cache.DiskImageCache;
import com.meituan.android.cipstorage.CIPStorageCenter;

import unnamed.ImageCache;

import java.util.ArrayList;

public class DPImageEnvironment {
    public Context context;
    public DeviceStatusReporter monitor;
    public BroadcastReceiver storageReceiver;
    /**
     * Set to true only near the end of init's setup. It stays false if the context resolves to
     * null, so a later init call runs the setup again.
     */
    public boolean initialized;
    @Deprecated
    public boolean defaultEnabled;
    public boolean globalMemCacheEnabled;
    public int sizeMode;
    public boolean fileCacheEnabled;
    public boolean maxTextureMonitored;
    public boolean externalStorageAvailable;
    public boolean networkMonitored;
    /**
     * Starts at 4096 and is overwritten when the texture-size query in init calls back with its
     * result, capped at 8192.
     */
    public int maxTextureSize;
    public int downloadChannel;
    public boolean hardwareDecodeEnabled;
    public int cacheCount;
    public int retryLimit;
    public int connectTimeout;
    public int readTimeout;
    public String userAgent;
    public CIPStorageCenter storageCenter;
    public boolean decodeGifByJni;
    /** Cache strategy given to each new cached image request (CachedImageRequest.CachedRequestBuilder). */
    public int defaultCacheStrategy = 2;
    /** With external storage there, the disk cache uses its second (external) set of folders. */
    public boolean diskCacheEncryptionEnabled;

    /**
     * Static list handed out by getCallbacks; the shown code never adds to it or reads it anywhere
     * else.
     */
    public static ArrayList<ImageEnvironmentCallback> callbacks = new ArrayList<ImageEnvironmentCallback>();

    public int getMaxTextureSize() {
        return this.maxTextureSize;
    }

    public static ArrayList<ImageEnvironmentCallback> getCallbacks() {
        return DPImageEnvironment.callbacks;
    }

    public DPImageEnvironment() {
        this.initialized = false;
        this.defaultEnabled = true;
        this.sizeMode = 0;
        this.fileCacheEnabled = false;
        this.maxTextureMonitored = false;
        this.externalStorageAvailable = false;
        this.networkMonitored = false;
        this.maxTextureSize = 4096;
        this.downloadChannel = 2;
        this.hardwareDecodeEnabled = true;
        this.cacheCount = 100;
        this.retryLimit = 10;
        this.connectTimeout = 15000;
        this.readTimeout = 15000;
        this.userAgent = "";
        this.decodeGifByJni = true;
        this.storageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    ImageManagerLogger.debug("receive", intent.getAction());
                    final boolean available = Environment.getExternalStorageState().equals("mounted");
                    // Only a change of mounted state is recorded and reported, so repeated
                    // broadcasts that leave the state unchanged send nothing. A change reports 200
                    // when mounted and -1 otherwise.
                    if (available != DPImageEnvironment.this.externalStorageAvailable) {
                        DPImageEnvironment.this.externalStorageAvailable = available;
                        PvReporter.reportPv("externalstorageavailable", available ? 200 : (-1), 0, 0, 0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        try {
            // Taken here so the flag is right before init registers the receiver; if the check
            // throws, the flag stays false.
            this.externalStorageAvailable = Environment.getExternalStorageState().equals("mounted");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static DPImageEnvironment getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isGlobalMemCacheEnabled() {
        return this.globalMemCacheEnabled;
    }

    /**
     * The two flags act independently, and with both false nothing happens. Clearing memory
     * empties both the image cache and the byte LRU cache.
     */
    public void trimMemory(boolean clearMemoryCache, boolean clearFileCache) {
        if (clearMemoryCache) {
            ImageCache.getInstance().clear();
            LruByteCache.getInstance().clear();
        }
        if (clearFileCache) {
            DiskImageCache.clearAll();
        }
    }

    /**
     * Static so the anonymous callback in init can write the field; it returns the value just
     * assigned.
     */
    public static int applyMaxTextureSize(final DPImageEnvironment uiImageEnvironment, final int n) {
        return uiImageEnvironment.maxTextureSize = n;
    }

    public void init(final Context context) {
        // Runs on every call, before and outside the once-only guard below.
        AppEnvironment.getInstance().init(context);
        // The unlocked check skips the lock once setup is done, and the second check inside the
        // lock stops two racing threads from both running the setup.
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    // An Application is kept as is, and any other context is swapped for its
                    // application context. If that yields null, the whole setup is skipped and
                    // initialized stays false.
                    this.context = ((context instanceof Application) ? context : context.getApplicationContext());
                    if (this.context != null) {
                        GPCacheManager.init(this.context);
                        GryphonExecutor.getInstance().init(this.context);
                        DiskImageCache.init(this.context);
                        this.globalMemCacheEnabled = this.getStorage().getBoolean("globalMemCacheEnabled", true);
                        final boolean globalMemCacheEnabled = this.globalMemCacheEnabled;
                        final StringBuilder sb = new StringBuilder();
                        sb.append("DPImageEnvironment globalMemCacheEnabled=");
                        sb.append(globalMemCacheEnabled);
                        LogHelper3.logInfoMessage(DPImageEnvironment.class, sb.toString());
                        this.downloadChannel = this.getStorage().getInteger("downloadChannel", 2);
                        this.decodeGifByJni = this.getStorage().getBoolean("decodeGifByJNI", true);
                        this.diskCacheEncryptionEnabled = this.getStorage().getBoolean("diskCacheEncryptionEnabled", false);
                        // Read under the key lruSizeDenominator with a default of 32 and handed to
                        // ImageCache.init together with the context.
                        final int integer = this.getStorage().getInteger("lruSizeDenominator", 32);
                        final ImageCache imageCache = ImageCache.getInstance();
                        imageCache.init(this.context, integer);
                        final boolean boolean1 = this.getStorage().getBoolean("monitorMaxTextureSize", false);
                        final boolean boolean2 = this.getStorage().getBoolean("monitorExternalStorageAvailable", false);
                        // The reported size is capped at 8192
                        TextureSizeProbe.queryMaxTextureSize(new TextureSizeProbe.MaxTextureSizeCallback() {
                            @Override
                            public void onMaxTextureSize(final int n) {
                                // For example, a reported 16384 is stored as 8192, while 4096 is
                                // stored unchanged.
                                applyMaxTextureSize(DPImageEnvironment.this, Math.min(n, 8192));
                            }
                        });
                        // The reporter is built only when at least one of the two monitoring flags
                        // is stored as true; otherwise monitor stays null.
                        if (boolean1 || boolean2) {
                            (this.monitor = new DeviceStatusReporter()).scheduleReport(boolean1, boolean2);
                        }
                        this.initialized = true;
                        final IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
                        intentFilter.addAction("android.intent.action.MEDIA_EJECT");
                        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
                        intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
                        intentFilter.addAction("android.intent.action.MEDIA_SHARED");
                        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
                        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTABLE");
                        intentFilter.addAction("android.intent.action.MEDIA_CHECKING");
                        intentFilter.addAction("android.intent.action.MEDIA_NOFS");
                        intentFilter.addAction("android.intent.action.MEDIA_BUTTON");
                        // Media broadcasts carry file-scheme data, and a filter without a data
                        // scheme would not match them.
                        intentFilter.addDataScheme("file");
                        this.context.registerReceiver(this.storageReceiver, intentFilter);
                    }
                }
            }
        }
    }

    public CIPStorageCenter getStorage() {
        // Created on first use and reused afterwards. The getStorage calls in init depend on
        // this.context having been set just before them.
        if (this.storageCenter == null && this.context != null) {
            this.storageCenter = CIPStorageCenter.instance(this.context, "dpimageview", 1);
        }
        return this.storageCenter;
    }

    /**
     * Holder idiom: the JVM initialises this class, and so builds the instance, on the first
     * getInstance call, and class initialisation is thread-safe.
     */
    private static class InstanceHolder {
        public static final DPImageEnvironment instance;
        /**
         * 单例实现
         **/
        static {
            instance = new DPImageEnvironment();
        }
    }
}
