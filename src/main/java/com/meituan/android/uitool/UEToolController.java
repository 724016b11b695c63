package com.meituan.android.uitool;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.meituan.android.uitool.biz.mark.PxeMarkActivity;
import com.meituan.android.uitool.plugin.PxeMenu;
import com.meituan.android.uitool.utils.ContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and stops the UI tool: while it runs, its floating menu (PxeMenu) stays over the app's
 * pages. The instance methods act on that menu.
 */
public final class UEToolController {

    private static volatile UEToolController instance;
    private static volatile boolean running;
    private static volatile boolean uiTestEnabled;
    private static volatile boolean changeDensity;
    private static volatile boolean pixelSwitchOpen;
    /** True while the AI check waits for its result; the check view ignores touches meanwhile. */
    public static volatile boolean loading;

    /** The app's activities from creation to destruction, oldest first, kept while the tool runs. */
    private static final List<Activity> activities = new ArrayList<>();
    private static final Application.ActivityLifecycleCallbacks activityTracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(activity);
            }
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
            synchronized (activities) {
                activities.remove(activity);
            }
        }
    };

    private PxeMenu menu;
    private PxeMarkActivity markActivity;

    private UEToolController() {
    }

    public static UEToolController getInstance() {
        if (instance == null) {
            synchronized (UEToolController.class) {
                if (instance == null) {
                    instance = new UEToolController();
                }
            }
        }
        return instance;
    }

    /** The floating menu, made on first use with the application as its context. */
    public static PxeMenu getPxeMenu() {
        UEToolController controller = getInstance();
        synchronized (controller) {
            if (controller.menu == null) {
                Context app = ContextProvider.getContext();
                if (app == null) {
                    throw new IllegalStateException("UI tool used before the application exists");
                }
                controller.menu = new PxeMenu(app);
            }
            return controller.menu;
        }
    }

    /** Shows the menu; changeDensity says whether the tool may change the screen density. */
    public static void start(boolean changeDensity) {
        UEToolController.changeDensity = changeDensity;
        running = true;
        Context context = ContextProvider.getContext();
        if (context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(activityTracker);
            ((Application) context).registerActivityLifecycleCallbacks(activityTracker);
        }
        getPxeMenu().show();
    }

    /** Takes the menu off the screen; the tool counts as stopped. */
    public static void stop() {
        running = false;
        Context context = ContextProvider.getContext();
        if (context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(activityTracker);
        }
        synchronized (activities) {
            activities.clear();
        }
        UEToolController controller = instance;
        if (controller != null && controller.menu != null) {
            controller.menu.hide();
        }
    }

    /** Stops the tool and lets go of its menu. */
    public static void exit() {
        stop();
        UEToolController controller = instance;
        if (controller != null) {
            controller.release();
        }
    }

    public static boolean isRunning() {
        return running;
    }

    public static boolean isEnabled() {
        return running && instance != null && instance.menu != null;
    }

    public static boolean isUiTestEnabled() {
        return uiTestEnabled;
    }

    public static void setUiTestEnabled(boolean enabled) {
        uiTestEnabled = enabled;
    }

    /** The menu floating over the pages. */
    public static PxeMenu getFloatingWindow() {
        return getPxeMenu();
    }

    /** The activities created since the tool started and not yet destroyed, oldest first. */
    public static List<Activity> getActivities() {
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }

    /** The mark page currently open, or null. */
    public static PxeMarkActivity getMarkActivity() {
        UEToolController controller = instance;
        return controller != null ? controller.markActivity : null;
    }

    public static boolean isPixelSwitchOpen() {
        return pixelSwitchOpen;
    }

    public static void setPixelSwitchOpen(boolean open) {
        pixelSwitchOpen = open;
    }

    public static boolean isChangeDensity() {
        return changeDensity;
    }

    /** Removes the menu from the window and forgets it; the next getPxeMenu makes a new one. */
    public synchronized void release() {
        if (menu != null) {
            menu.dismiss();
            menu = null;
        }
    }

    public void setVisible(boolean visible) {
        getPxeMenu().setVisible(visible);
    }

    public void setShowHideViewStatus(int status) {
        getPxeMenu().setShowHideViewStatus(status);
    }

    public void setMarkViewStatus(int status) {
        getPxeMenu().setMarkViewStatus(status);
    }

    public void setCurrentPxeMarkActivity(PxeMarkActivity activity) {
        markActivity = activity;
        getPxeMenu().setCurrentPxeMarkActivity(activity);
    }

    public void setOnItemClickListener(PxeMenu.OnItemClickListener listener) {
        getPxeMenu().setOnItemClickListener(listener);
    }

    public void setSeekBarVisible(boolean visible) {
        getPxeMenu().setSeekBarVisible(visible);
    }

    public void setSeekBarProgress(int progress) {
        getPxeMenu().setSeekBarProgress(progress);
    }

    /** A function of the menu has finished (e.g. a hotspot scan): no menu item stays selected. */
    public void resetState() {
        PxeMenu pxeMenu = getPxeMenu();
        pxeMenu.clearSelection();
        pxeMenu.resetSelection();
    }

    /** The AI check has marked what it found; its menu item is no longer selected. */
    public void onMarkFinish() {
        resetState();
    }
}
