package com.meituan.android.mrn.router;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * App 中存活的 Activity, 按打开顺序 (最新的在最后); 在 MRN 初始化时向 Application 登记
 */
public class MRNActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static final MRNActivityLifecycleManager INSTANCE = new MRNActivityLifecycleManager();

    private final List<WeakReference<Activity>> mActivityList = new ArrayList<>();
    private boolean mRegistered;

    public static MRNActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Application application) {
        if (!mRegistered && application != null) {
            application.registerActivityLifecycleCallbacks(this);
            mRegistered = true;
        }
    }

    /**
     * A copy of the live activities, oldest first.
     */
    public synchronized List<WeakReference<Activity>> getActivityList() {
        prune(null);
        return new ArrayList<>(mActivityList);
    }

    private void prune(Activity removed) {
        Iterator<WeakReference<Activity>> it = mActivityList.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null || activity == removed) {
                it.remove();
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityList.add(new WeakReference<>(activity));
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
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        prune(activity);
    }
}
