/*
 * Throttles saving of a subclass's data: read loads it once through readFromLocal, and write calls
 * saveToLocal at most once per interval, otherwise only marking the object as pending. Once
 * exit-save mode is enabled, pending objects join a shared static set, and the first one registers
 * activity lifecycle callbacks on the application. When an activity stops, the callbacks
 * unregister themselves and force a save of every pending object, either inline or on a flush
 * thread, as a config switch chooses.
 */
package com.meituan.android.mrn.utils.collection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public abstract class LocalCacheObject {

    public static final int MINIMUM_SAVE_INTERVAL = 400; //ms
    /**
     * Single thread, so the background flush saves objects one after another.
     */
    public static final ExecutorService sCacheFlushExecutor = Jarvis.newSingleThreadScheduledExecutor("mrn-local-cache-flush");
    public int mMinimumSaveInterval;
    /**
     * Starts at -1, so a first write sees a huge elapsed time and saves at once.
     */
    public long mLastSaveTime;
    public boolean mHasCacheData;
    public boolean mReadFromLocal;
    public static boolean sEnabledExitSaveMode = false;
    /**
     * Null until enableExitSaveMode runs; until then the add and remove helpers return early and
     * pending data waits for a later write.
     */
    public static Set<LocalCacheObject> sCacheObjects;
    public static WeakReference<Application> sApplicationReference;
    public static Application.ActivityLifecycleCallbacks sActivityLifeCycleCallbacks;

    public LocalCacheObject() {
        this(MINIMUM_SAVE_INTERVAL);
    }

    public LocalCacheObject(int cacheTime) {
        mReadFromLocal = false;
        mLastSaveTime = -1;
        mHasCacheData = false;
        mMinimumSaveInterval = cacheTime;
    }

    /**
     * The unlocked check skips the lock after the first load, and the second check stops two
     * threads from both calling readFromLocal.
     */
    public void read() {
        if (mReadFromLocal) {
            return;
        }
        synchronized (this) {
            if (mReadFromLocal) {
                return;
            }

            readFromLocal();
            mReadFromLocal = true;
        }
    }

    public void write() {
        write(false);
    }

    /**
     * When sync is true, the save happens whatever the interval; only the stop flush passes true.
     */
    private void write(boolean sync) {
        //控制写入频率
        if (!sync && System.currentTimeMillis() - mLastSaveTime < mMinimumSaveInterval) {
            cacheData();
            return;
        }
        // The interval is checked again under the lock because another thread may have saved in
        // between.
        synchronized (this) {
            long now = System.currentTimeMillis();
            if (!sync && now - mLastSaveTime < mMinimumSaveInterval) {
                cacheData();
            } else {
                saveToLocal();
                mLastSaveTime = now;
                if (mHasCacheData) {
                    mHasCacheData = false;
                    // On a forced flush the caller has already cleared the set, so removal is
                    // skipped.
                    if (!sync) {
                        removeCacheObject(this);
                    }
                }
            }
        }
    }

    /**
     * Example: with an empty set, the first pending object registers the callbacks and later ones
     * just join; failures such as a cleared application reference are swallowed.
     */
    private static synchronized void addCacheObject(LocalCacheObject object) {
        if (sCacheObjects == null || object == null) {
            return;
        }
        try {
            if (sCacheObjects.size() <= 0) {
                sApplicationReference.get().registerActivityLifecycleCallbacks(sActivityLifeCycleCallbacks);
            }
            sCacheObjects.add(object);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The callbacks are unregistered once the last pending object leaves, so registration lasts
     * only while the set has members.
     */
    private static synchronized void removeCacheObject(LocalCacheObject object) {
        if (sCacheObjects == null || object == null) {
            return;
        }
        try {
            sCacheObjects.remove(object);
            if (sCacheObjects.size() <= 0) {
                sApplicationReference.get().unregisterActivityLifecycleCallbacks(sActivityLifeCycleCallbacks);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only the change from clean to pending adds to the set, so repeated throttled writes cost one
     * add.
     */
    private synchronized void cacheData() {
        if (!mHasCacheData) {
            addCacheObject(this);
            mHasCacheData = true;
        }
    }

    /**
     * Does nothing if mode is already on or the context does not give an Application.
     */
    public static void enableExitSaveMode(Context context) {
        if (sEnabledExitSaveMode || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        synchronized (LocalCacheObject.class) {
            if (sEnabledExitSaveMode) {
                return;
            }
            sEnabledExitSaveMode = true;
            sCacheObjects = new HashSet<>();
            sApplicationReference = new WeakReference<>((Application) context.getApplicationContext());

            sActivityLifeCycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStopped(Activity activity) {
                    try {
                        // Unregistering on the stop means each registration fires once; the next
                        // pending object re-registers through addCacheObject because the set is
                        // empty again.
                        sApplicationReference.get().unregisterActivityLifecycleCallbacks(this);
                        synchronized (LocalCacheObject.class) {
                            if (sCacheObjects.size() <= 0) {
                                return;
                            }
                        }
                        if (MRNCommonConfig.getInstance().enableOptLocalCache()) {
                            FLog.i("LocalCacheObject", "enableOptLocalCache");
                            Set<LocalCacheObject> copy;
                            synchronized (LocalCacheObject.class) {
                                // Copying and clearing under the class lock lets writes that
                                // arrive during the flush join a fresh set and not the one being
                                // iterated.
                                copy = new HashSet<>(sCacheObjects);
                                sCacheObjects.clear();
                            }
                            // This path saves off the callback thread, while the else branch saves
                            // inline.
                            sCacheFlushExecutor.execute(() -> {
                                for (LocalCacheObject object : copy) {
                                    if (object != null) {
                                        object.write(true);
                                    }
                                }
                                FLog.i("LocalCacheObject", "write finish");
                            });
                        } else {
                            Set<LocalCacheObject> copy;
                            synchronized (LocalCacheObject.class) {
                                copy = new HashSet<>(sCacheObjects);
                                sCacheObjects.clear();
                            }
                            for (LocalCacheObject object : copy) {
                                object.write(true);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
        }
    }

    /**
     * Loads stored data into the object, at most once through read.
     */
    public abstract void readFromLocal();
    /**
     * Persists the current data; write calls it while holding the object's monitor.
     */
    public abstract void saveToLocal();
}
