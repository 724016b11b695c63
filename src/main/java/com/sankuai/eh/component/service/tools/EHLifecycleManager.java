package com.sankuai.eh.component.service.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open pages, oldest first, as EH sees them: each activity under the address it was
 * opened with (its class name when it has none). Tracking runs once {@link #e()} starts it, which
 * the EH cache does when its global config allows lifecycle management.
 */
public final class EHLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static final EHLifecycleManager INSTANCE = new EHLifecycleManager();

    private final List<String> pages = new ArrayList<>();
    private boolean started;

    private EHLifecycleManager() {
    }

    public static EHLifecycleManager getInstance() {
        return INSTANCE;
    }

    /** Same as {@link #getInstance()}. */
    public static EHLifecycleManager b() {
        return INSTANCE;
    }

    /** Starts tracking the app's activities; later calls, and calls before the EH engine is set up, do nothing. */
    public synchronized void e() {
        Context context = com.sankuai.eh.component.service.a.a();
        if (started || !(context instanceof Application)) {
            return;
        }
        ((Application) context).registerActivityLifecycleCallbacks(this);
        started = true;
    }

    /** The page on top, "" when none is known. */
    public synchronized String getCurrentPage() {
        return pages.isEmpty() ? "" : pages.get(pages.size() - 1);
    }

    /** Forgets the newest entry of the page. */
    public synchronized void removePage(String page) {
        int index = pages.lastIndexOf(page);
        if (index >= 0) {
            pages.remove(index);
        }
    }

    private static String pageOf(Activity activity) {
        String url = activity.getIntent() == null ? null : activity.getIntent().getDataString();
        return TextUtils.isEmpty(url) ? activity.getClass().getName() : url;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        pages.add(pageOf(activity));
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
    public void onActivityDestroyed(Activity activity) {
        removePage(pageOf(activity));
    }
}
