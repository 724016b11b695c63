/*
 * Runs a fallback screen that animates three pulsing circles and, after a background check,
 * replaces them with one of three guidance pages. onCreate builds the views, fills their labels
 * from SafeModeStrings, logs a page event and starts the circle loop. It then hands a check to
 * TaskExecutor that tries runHotFix, reads the apply_patch preference and asks the hot-fix loader
 * whether a newer version exists. The result is posted to mainHandler as tryFixupPageRunnable,
 * upgradePageRunnable or leftFlowPageRunnable, and each of these stops the animation and wires the
 * buttons to the restart, exit or upgrade listeners. pageName and hotFixResult are shared state:
 * the page runnables and the background check write them, and the click listeners read them.
 */
package com.meituan.metrics;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NetworkUtils;
import com.sankuai.meituan.merchant.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 安全模式页面：检查网络并尝试热修复后，展示修复引导页、升级引导页或兜底引导页。
 */
public class SafeModeActivity extends Activity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three circle views in on-screen order; circleAnimRunnable walks through them using
     * circleIndex.
     */
    public View[] circleViews;
    /**
     * Index of the circle enlarged last; the modulo step in circleAnimRunnable keeps it between 0
     * and circleViews.length - 1.
     */
    public int circleIndex = 0;
    public TextView noteText;
    public TextView solution1Text;
    public TextView solution2Text;
    public TextView phoneText;
    public Button restartButton;
    public Button exitButton;
    public LinearLayout circleContainer;
    /**
     * Kept so stopAnimations can cancel the current pair of scale animations; both stay null until
     * the first animation tick.
     */
    public ObjectAnimator firstCircleAnimator;
    public ObjectAnimator secondCircleAnimator;
    /**
     * Bound to the main looper, so every view change posted through it runs on the UI thread,
     * including results from the background check.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by the background check: first tells whether a newer version is available, and second is
     * read as the upgrade URL by upgradeClickListener. Stays null if the check never reaches that
     * branch.
     */
    public Pair<Boolean, String> hotFixResult;

    public boolean debugEnabled;
    /**
     * Name of the page now shown, sent as page_name with every page and click event; starts as
     * startup_page and is replaced by each page runnable.
     */
    public String pageName;

    static {
        // Passes a fixed id to Paladin.record once, when the class is loaded.
        Paladin.record(-27819619270248519L);
    }

    public SafeModeActivity() {
        // Same pattern in every method here: when PatchProxy.isSupport accepts the arguments and
        // method id, the call goes to PatchProxy.accessDispatch, its result is returned if there
        // is one, and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14009256)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14009256);
            return;
        }
    }

    /**
     * Reads the hidden Window styleable array by reflection, resolves it against this activity's
     * theme and passes it to the static ActivityInfo.isTranslucentOrFloating. Any reflection or
     * invoke failure is printed and yields false, so the caller leaves the orientation alone.
     */
    private boolean isTranslucentOrFloating() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 255340)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 255340);
        }

        boolean result = false;
        try {
            int[] styleableRes = (int[]) Class
                    .forName("com.android.internal.R$styleable")
                    .getField("Window")
                    .get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                result = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is released even when the method lookup or
                // invoke throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets screenOrientation to SCREEN_ORIENTATION_UNSPECIFIED on the ActivityInfo held in
     * Activity's private mActivityInfo field. Returns false if the field can't be read or written.
     */
    private boolean unlockScreenOrientation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10568473)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10568473);
        }

        try {
            Field mActivityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfoField.setAccessible(true);
            ((ActivityInfo) mActivityInfoField.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfoField.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Order matters here: the theme and the orientation change come before super.onCreate, and the
     * background check starts only after every view field is assigned, because the page runnables
     * use those fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14795052)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14795052);
            return;
        }

        setTheme(R.style.SafeModeTheme_Fullscreen);

        // Android 8.0 上透明或浮动窗口时，重置屏幕方向为未指定
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Runs before super.onCreate, which on this release rejects a fixed orientation for
            // translucent or floating activities.
            unlockScreenOrientation();
        }

        super.onCreate(savedInstanceState);

        // The plugin supplies the layout, so every id looked up below must exist in the layout it
        // returns.
        setContentView(SafeModeManager.getInstance().getPlugin().getLayoutRes());
        //全屏显示
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //初始化文案
        SafeModeStrings.init(SafeModeManager.getInstance().getApplication(), SafeModeManager.getInstance().getPlugin().getPhoneNumber());
        debugEnabled = SafeModeManager.getInstance().isDebug();

        // 三个圈圈
        circleViews = new View[]{
                findViewById(R.id.safe_mode_circle1),
                findViewById(R.id.safe_mode_circle2),
                findViewById(R.id.safe_mode_circle3)};

        ((TextView) findViewById(R.id.safe_mode_text)).setText(SafeModeStrings.safeModeTitle);
        noteText = (TextView) findViewById(R.id.safe_mode_note);
        noteText.setText(SafeModeStrings.noteMessage);
        solution1Text = (TextView) findViewById(R.id.safe_mode_solution1);
        solution1Text.setText(SafeModeStrings.solution1);
        solution2Text = (TextView) findViewById(R.id.safe_mode_solution2);
        solution2Text.setText(SafeModeStrings.solution2);
        phoneText = (TextView) findViewById(R.id.safe_mode_text_phone);
        phoneText.setText(SafeModeStrings.phoneNumber);
        restartButton = (Button) findViewById(R.id.safe_mode_btn_restart);
        restartButton.setText(SafeModeStrings.restartButtonText);
        exitButton = (Button) findViewById(R.id.safe_mode_btn_exit);
        exitButton.setText(SafeModeStrings.exitButtonText);
        circleContainer = (LinearLayout) findViewById(R.id.safe_mode_circle_container);
        // Starting state: only the title, note, phone number and circles are visible. The page
        // runnables reveal the buttons and solution texts later.
        solution1Text.setVisibility(View.GONE);
        solution2Text.setVisibility(View.GONE);
        restartButton.setVisibility(View.GONE);
        exitButton.setVisibility(View.GONE);

        // These bindings are defaults; upgradePageRunnable later rebinds both buttons to other
        // listeners.
        restartButton.setOnClickListener(restartClickListener);
        exitButton.setOnClickListener(exitClickListener);
        phoneText.setOnClickListener(customServiceClickListener);

        HashMap<String, String> params = new HashMap<>();
        pageName = "startup_page";
        params.put("page_name", pageName);
        trackEvent("mobile.launch.page", params);

        // Only posted, so the first tick lands after onCreate returns.
        startCircleAnimation();

        // The check is handed to TaskExecutor with 3000L while the circles keep animating. If it
        // throws, the error is only logged and no page runnable is posted, so the circles keep
        // cycling.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean network = isNetworkConnected();

                    boolean isFix = SafeModeActivity.this.runHotFix(network);

                    // A successful patch alone is not enough: the preference must also equal 1.
                    // With isFix true and any other value, the code falls through to the version
                    // check.
                    int isApplyPatch = SafeModeManager.getInstance().getPlugin().getPluginManager().getPreferences().getInt("apply_patch", 0);

                    if (isFix && isApplyPatch == 1) {
                        mainHandler.post(tryFixupPageRunnable);

                        logStatus("成功应用补丁 进入引导页");
                    } else {
                        // Without a loader the result is Pair(false, ""), which always leads to
                        // the left-flow page.
                        HotFixLoader hotFixLoader = SafeModeManager.getInstance().getPlugin().getHotFixLoader();
                        if (hotFixLoader != null) {
                            hotFixResult = hotFixLoader.checkHotFix();
                        } else {
                            hotFixResult = new Pair<>(false, "");
                        }
                        // Example: network true and checkHotFix returning (true, url) gives the
                        // upgrade page. The same result while offline gives the left-flow page.
                        if (network && hotFixResult != null && hotFixResult.first) {
                            mainHandler.post(upgradePageRunnable);

                            logStatus("没有应用补丁 有新版本 进入引导页");
                        } else {
                            mainHandler.post(leftFlowPageRunnable);

                            if (debugEnabled) {
                                final StringBuilder status = new StringBuilder();
                                status.append(network ? "没有新版本" : "没网").append(" 进入引导页");
                                logStatus(status.toString());
                            }
                        }
                    }
                } catch (Throwable ignore) {
                    logStatus(Log.getStackTraceString(ignore));
                }
            }
        }, 3000L);
    }

    /**
     * Uses the application from SafeModeManager as the context rather than this activity.
     */
    private boolean isNetworkConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1571448)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1571448);
        }
        return NetworkUtils.isNetworkConnected(SafeModeManager.getInstance().getApplication());
    }

    /**
     * Returns true only when the throttle window has passed, the network is up and applyPatch
     * reports success. Example: with hotFixed set and lastHotFixTime 10 minutes ago, 600,000 ms is
     * below 1,800,000 ms, so the patch is skipped and false is returned. Being offline, having no
     * loader or hitting any exception also gives false.
     */
    private boolean runHotFix(boolean network) {
        if (PatchProxy.isSupport(new Object[]{network ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 5610600)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{network ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 5610600);
        }

        try {
            logStatus("checkAndHotFix");
            SafeModeManager.HotFixState state = SafeModeManager.getInstance().getHotFixState();
            long current = System.currentTimeMillis();
            // 30min内只能hotFix一次
            if (state.hotFixed && current - state.lastHotFixTime < 30 * 60_000L) {
                logStatus("< 30min, skip hotfix");
            } else {
                boolean hotFixed = false;
                if (network) {
                    logStatus("start hotfix");
                    HotFixLoader hotFixLoader = SafeModeManager.getInstance().getPlugin().getHotFixLoader();
                    if (hotFixLoader != null) {
                        hotFixed = hotFixLoader.applyPatch();
                    }
                    // Returns the loader's result here; the offline branch falls through to the
                    // final false.
                    return hotFixed;
                } else {
                    logStatus("no network");
                }
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return false;
    }

    /**
     * Only schedules the first tick; after that the runnable reposts itself.
     */
    private void startCircleAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11794453)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11794453);
            return;
        }
        mainHandler.post(circleAnimRunnable);
    }

    /**
     * Removing the pending callback first ends the self-reposting loop. Cancelling the animators
     * then halts any scale change in progress, leaving the circles at whatever scale they had
     * reached.
     */
    private void stopAnimations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10175868)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10175868);
            return;
        }

        try {
            mainHandler.removeCallbacks(circleAnimRunnable);
            if (firstCircleAnimator != null && firstCircleAnimator.isRunning()) {
                firstCircleAnimator.cancel();
            }
            if (secondCircleAnimator != null && secondCircleAnimator.isRunning()) {
                secondCircleAnimator.cancel();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Sends without a latch, so nothing waits for the event.
     */
    private void trackEvent(String eventName, HashMap<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{eventName, params}, this, changeQuickRedirect, 8833472)) {
            PatchProxy.accessDispatch(new Object[]{eventName, params}, this, changeQuickRedirect, 8833472);
            return;
        }
        trackEventWithLatch(eventName, params, null);
    }

    /**
     * A null or empty event name is dropped and the latch is never passed on, so a caller waiting
     * on it would hit its timeout. Otherwise the plugin manager call runs on TaskExecutor with 0
     * as its second argument.
     */
    private void trackEventWithLatch(final String eventName, final HashMap<String, String> params, final CountDownLatch latch) {
        if (PatchProxy.isSupport(new Object[]{eventName, params, latch}, this, changeQuickRedirect, 4379222)) {
            PatchProxy.accessDispatch(new Object[]{eventName, params, latch}, this, changeQuickRedirect, 4379222);
            return;
        }
        if (TextUtils.isEmpty(eventName))
            return;

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SafeModeManager.getInstance().getPlugin().getPluginManager().trackEvent(eventName, 0, params, latch);
            }
        });
    }

    public View.OnClickListener restartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                SafeModeManager.getInstance().getPlugin().clearState();
                Intent intent = new Intent();
                intent.setClassName(SafeModeActivity.this, SafeModeManager.getInstance().getPlugin().getActivityName());
                // CLEAR_TOP with NEW_TASK starts the target in a task and clears any activities
                // above an existing instance of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(SafeModeActivity.this.getPackageName());
                intent.setExtrasClassLoader(SafeModeActivity.this.getClassLoader());
                SafeModeActivity.this.finish();
                SafeModeActivity.this.startActivity(intent);
                // Zero animation ids remove the transition between this screen and the restarted
                // one.
                SafeModeActivity.this.overridePendingTransition(0, 0);

                HashMap<String, String> params = new HashMap<>();
                params.put("page_name", pageName);
                trackEvent("mobile.launch.click.launch", params);
            } catch (Throwable ignore) {
                // Any failure while restarting, such as an activity name that can't be resolved,
                // shows a short error toast instead of crashing.
                Toast.makeText(SafeModeActivity.this, SafeModeStrings.toastError, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Offline, no event is sent and the latch stays null.
                CountDownLatch latch = null;
                if (isNetworkConnected()) {
                    latch = new CountDownLatch(1);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("page_name", pageName);
                    trackEventWithLatch("mobile.launch.click.exit", params, latch);
                }
                // The process is killed after the latch reaches zero or 2 seconds pass, so the
                // exit event can be sent first. When offline no latch is created and the process
                // is killed at once.
                if (latch != null) latch.await(2, TimeUnit.SECONDS);

                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    };

    /**
     * Dials the configured phone number through PhoneUtils, then logs the click with the current
     * page name.
     */
    public View.OnClickListener customServiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PhoneUtils.callPhone(SafeModeManager.getInstance().getApplication(), SafeModeStrings.phoneNumber);

            HashMap<String, String> params = new HashMap<>();
            params.put("page_name", pageName);
            trackEvent("mobile.launch.click.call_custom_service", params);
        }
    };

    /**
     * Bound only by upgradePageRunnable. If hotFixResult holds no URL, the click does nothing and
     * the page stays. Otherwise it records the checkUpgrade result as a string, waits up to 2
     * seconds for the event and finishes the activity.
     */
    public View.OnClickListener upgradeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final CountDownLatch latch = new CountDownLatch(1);

            Application application = SafeModeManager.getInstance().getApplication();
            HashMap<String, String> params = new HashMap<>();
            params.put("page_name", pageName);

            String url = (hotFixResult != null && !TextUtils.isEmpty(hotFixResult.second)) ? hotFixResult.second : null;
            if (url != null) {
                params.put("result", String.valueOf(PhoneUtils.checkUpgrade(application, url)));
                trackEventWithLatch("mobile.launch.click.upgrade", params, latch);

                try {
                    // A timeout or interrupt is ignored, and the activity finishes either way.
                    latch.await(2, TimeUnit.SECONDS);
                } catch (Throwable ignore) {
                }
                SafeModeActivity.this.finish();
            }
        }
    };

    /**
     * Each tick, every 1000 ms, returns the current circle to scale 1 over 500 ms and grows the
     * next one to 1.3. Example with three circles: index 0 shrinks circle 0 and grows circle 1,
     * the next tick shrinks 1 and grows 2, and the one after shrinks 2 and grows 0.
     */
    public Runnable circleAnimRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                firstCircleAnimator = ObjectAnimator.ofPropertyValuesHolder(circleViews[circleIndex],
                        PropertyValuesHolder.ofFloat("scaleX", 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f));
                firstCircleAnimator.setDuration(500);
                firstCircleAnimator.start();
                // The modulo keeps the index in range and wraps 2 back to 0.
                circleIndex = (circleIndex + 1) % circleViews.length;

                secondCircleAnimator = ObjectAnimator.ofPropertyValuesHolder(circleViews[circleIndex],
                        PropertyValuesHolder.ofFloat("scaleX", 1.3f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.3f));
                secondCircleAnimator.setDuration(500);
                secondCircleAnimator.start();

                // Reposting keeps the loop alive until stopAnimations removes it. An exception
                // ends the loop, because the repost is then skipped.
                mainHandler.postDelayed(this, 1000);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    };

    /**
     * Shown when a patch was applied and apply_patch is 1. The circles are hidden, the note text
     * is replaced and only the restart button is offered.
     */
    public Runnable tryFixupPageRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                stopAnimations();

                circleContainer.setVisibility(View.GONE);
                restartButton.setVisibility(View.VISIBLE);
                noteText.setText(SafeModeStrings.tryFixupButton);
                restartButton.setText(SafeModeStrings.restartButtonText);
                restartButton.setOnClickListener(restartClickListener);

                pageName = "try_fixup_page";
                HashMap<String, String> params = new HashMap<>();
                params.put("page_name", pageName);
                trackEvent("mobile.launch.page", params);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    };

    /**
     * Shown when a newer version exists. The first button becomes upgrade and the second, which
     * was exit, becomes restart, so this page offers no exit.
     */
    public Runnable upgradePageRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                stopAnimations();

                noteText.setText(SafeModeStrings.upgradeMessage);
                circleContainer.setVisibility(View.GONE);

                restartButton.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);

                restartButton.setText(SafeModeStrings.upgradeButtonText);
                restartButton.setOnClickListener(upgradeClickListener);
                exitButton.setText(SafeModeStrings.restartButtonText);
                exitButton.setOnClickListener(restartClickListener);

                pageName = "upgrade_page";
                HashMap<String, String> params = new HashMap<>();
                params.put("page_name", pageName);
                trackEvent("mobile.launch.page", params);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    };

    /**
     * Fallback page: shows both solution texts plus the restart and exit buttons, each bound to
     * its original listener.
     */
    public Runnable leftFlowPageRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                stopAnimations();

                noteText.setText(SafeModeStrings.leftFlowMessage);
                circleContainer.setVisibility(View.GONE);
                solution1Text.setVisibility(View.VISIBLE);
                solution2Text.setVisibility(View.VISIBLE);
                restartButton.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
                restartButton.setOnClickListener(restartClickListener);
                exitButton.setOnClickListener(exitClickListener);

                pageName = "left_flow_page";
                HashMap<String, String> params = new HashMap<>();
                params.put("page_name", pageName);
                trackEvent("mobile.launch.page", params);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    };

    /**
     * Writes to standard output with a fixed prefix.
     */
    private void logStatus(String status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, 5852799)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, 5852799);
            return;
        }
        System.out.println("LD SafeMode:\t" + status);
    }
}
