/*
 * Hands out Loader instances in round-robin order from a lazily created singleton. The candidate
 * list is always the primary loader followed by any pooled loaders, and a shared counter picks the
 * next one. The first request that sees an empty pool schedules a fill five seconds later on the
 * main thread; that fill adds poolSize loaders using the stored application context. Most state is
 * static, so init, getInstance and refresh all act on the same primary, pool and counter.
 * sourceType is 0 by default, 1 after init, and 2 once the primary completes while a callback is
 * registered; its value is sent once to the stats callback.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.dianping.picassocontroller.jse.Loader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Round-robin pool of loaders: one primary loader plus further loaders that are
 * added to the pool a few seconds after a request first finds the pool empty.
 */
public class RoundRobinPool {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3841402180535160993L);
    }

    /**
     * Created under the class lock in initInstance; volatile so the unlocked first check there
     * sees a fully built object.
     */
    public static volatile RoundRobinPool instance;
    /**
     * Static but assigned by the constructor, so it belongs to whichever instance was built;
     * refresh and buildCandidateList read it from here.
     */
    public static volatile Loader primary;

    public static Context appContext;

    /**
     * Grows only through addLoaders; loaders added here get no complete listener, unlike the
     * primary.
     */
    public static ArrayList<Loader> pool = new ArrayList<>();

    public static int counter = 0;

    public static int sourceType = 0;

    public static BooleanCallback2 callback;
    public static SampleListener2 statsCallback;

    /**
     * Stays true until a getInstance call finds a stats callback, so the sample goes out on the
     * first call after setStatsCallback, not necessarily the first call overall.
     */
    public static boolean firstRequest = true;


    public int poolSize; // number of loaders added each time the pool is filled
    public boolean scheduled; // set once filling the pool has been scheduled
    public Handler mainHandler;
    public Loader.CompleteListener completeListener;

    public RoundRobinPool(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6896491)) {
            PatchProxy.accessDispatch(args, this, redirect, 6896491);
            return;
        }
        poolSize = 1;
        mainHandler = new Handler(Looper.getMainLooper());
        completeListener = new Loader.CompleteListener() {
            @Override
            public void onComplete() {
                // The callback is read when loading completes, not when the listener is made, so
                // an init call after construction is still notified. With no callback, sourceType
                // is left unchanged.
                BooleanCallback2 eventCallback = getCallback();
                if (eventCallback != null) {
                    setSourceType(2);
                    eventCallback.onResult(true);
                }
            }
        };
        primary = new Loader(context);
        primary.setCompleteListener(completeListener);
        counter = 0;
    }

    public static void refresh(@NonNull Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12125376)) {
            PatchProxy.accessDispatch(args, null, redirect, 12125376);
            return;
        }
        // Before the first instance exists, primary is null and this does nothing.
        if (primary != null) {
            primary.refresh(context);
        }
    }

    /**
     * @return the primary loader followed by all loaders currently in the pool
     */
    private ArrayList<Loader> buildCandidateList() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5681751)) {
            return (ArrayList<Loader>) PatchProxy.accessDispatch(args, this, redirect, 5681751);
        }
        ArrayList<Loader> allLoaders = new ArrayList<>();
        allLoaders.add(primary); // primary is always in the list
        if (pool.size() > 0) {
            allLoaders.addAll(pool);
        }
        return allLoaders;
    }

    public static RoundRobinPool getInstance(@NonNull Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15721249)) {
            return (RoundRobinPool) PatchProxy.accessDispatch(args, null, redirect, 15721249);
        }
        initInstance(context);
        if (firstRequest) {
            SampleListener2 callback = statsCallback;
            if (null != callback) {
                // report the source type once, on the first call
                firstRequest = false;
                callback.onSample(sourceType, System.currentTimeMillis());
            }
        }

        return instance;
    }

    private static void initInstance(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13896217)) {
            PatchProxy.accessDispatch(args, null, redirect, 13896217);
            return;
        }
        if (null == instance) {
            synchronized (RoundRobinPool.class) {
                if (null == instance) {
                    // Kept for the delayed pool fill, which runs later without a caller-supplied
                    // context; the constructor still receives the original context for the
                    // primary.
                    appContext = context.getApplicationContext();
                    instance = new RoundRobinPool(context);
                }
            }
        }
    }

    public static void init(Context context, BooleanCallback2 callback3) {
        Object[] args = {context, callback3};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10512585)) {
            PatchProxy.accessDispatch(args, null, redirect, 10512585);
            return;
        }
        // Setting callback and sourceType before initInstance means both are already in place if
        // this call is the one that creates the instance.
        callback = callback3;
        sourceType = 1;
        initInstance(context);
    }


    private synchronized void addLoaders(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12751741)) {
            PatchProxy.accessDispatch(args, this, redirect, 12751741);
            return;
        }
        for (int i = 0; i < poolSize; i++) {
            Loader loader = new Loader(context);
            pool.add(loader);
        }
    }


    public Loader nextLoader() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10569932)) {
            return (Loader) PatchProxy.accessDispatch(args, this, redirect, 10569932);
        }
        if (pool.size() == 0) {
            synchronized (pool) {
                // Nothing here clears scheduled, so at most one fill is posted per instance even
                // if the pool stays empty for a while.
                if (!scheduled) {
                    scheduled = true;
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fillPool(RoundRobinPool.this, RoundRobinPool.getAppContext());
                        }
                    }, 5000);
                }
            }
        }
        // Locks on this, the same monitor as addLoaders, so a fill cannot change the list while an
        // index is being chosen.
        synchronized (this) {
            ArrayList<Loader> candidates = buildCandidateList();
            // Example: before the fill, candidates is [primary], so any counter gives index 0.
            // After one loader is added, candidates has 2 entries, and counter 5 gives index 1,
            // the pooled loader.
            int index = counter % candidates.size();
            counter++;
            return candidates.get(index);
        }
    }


    public static Context getAppContext() {
        return appContext;
    }

    public Loader getPrimary() {
        return primary;
    }

    /**
     * Adds loaders to the pool of the given instance.
     */
    public static void fillPool(RoundRobinPool pool, Context context) {
        pool.addLoaders(context);
    }

    public static BooleanCallback2 getCallback() {
        return callback;
    }

    public static int setSourceType(int sourceType2) {
        sourceType = sourceType2;
        return sourceType2;
    }

    public static void setStatsCallback(SampleListener2 callback2) {
        statsCallback = callback2;
    }
}
