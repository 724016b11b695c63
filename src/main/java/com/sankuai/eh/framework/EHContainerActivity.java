/*
 * Hosts EH page content in an Activity, forwarding results, permission callbacks, back presses,
 * finish and destroy to an ActivityDelegate while reporting Lifecycle states through its own
 * LifecycleRegistry. onCreate builds the delegate and the container view, then either loads the
 * page at once or, when the launch intent marks a first launch, keeps the saved state and loads it
 * from a WeakActivityTask posted 200 ms after onResume. The static flags intentChecked and
 * postResumeDone are shared by all instances in the process, so the first-launch extra and the
 * task-id check each act once. Most methods first offer the call to PatchProxy and run their own
 * body only when isSupport returns false.
 */
package com.sankuai.eh.framework;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.tools.Analytics;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

/**
 * 作为容器来承载EH内部的内容.
 */
public class EHContainerActivity extends AppCompatActivity implements LifecycleOwner {

    /**
     * Static redirect consulted by each method's PatchProxy.isSupport check; while that check
     * returns false, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通过弱引用持有Activity，延迟加载页面内容.
     */
    public static class WeakActivityTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly so the pending delayed post does not keep the activity reachable; run does
         * nothing once the reference is cleared.
         */
        public WeakReference<EHContainerActivity> activityRef;

        public WeakActivityTask(EHContainerActivity activity) {
            Object[] args = new Object[]{activity};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "");
            } else {
                this.activityRef = new WeakReference<>(activity);
            }
        }

        @Override
        public void run() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "");
            } else {
                EHContainerActivity activity = activityRef.get();
                // If the activity was collected during the 200 ms delay, the page content is never
                // loaded.
                if (activity != null) {
                    EHContainerActivity.saveStateNow(activity);
                }

            }
        }
    }

    /**
     * Static, so only the first instance in the process with a non-null intent reads the "first"
     * extra; later instances keep firstLaunch false.
     */
    private static boolean intentChecked;

    /**
     * Static and set after the first onPostResume in the process, so the task-id check runs at
     * most once.
     */
    private static boolean postResumeDone;

    private ViewGroup container;

    private LifecycleRegistry lifecycleRegistry;

    private ActivityDelegate delegate;

    private boolean firstLaunch;
    /**
     * Instance state kept from onCreate on the first-launch path until the delayed task wraps it
     * for loadPage.
     */
    private Bundle savedState;

    static {
        b.a("");
        intentChecked = false;
        postResumeDone = false;
    }

    public EHContainerActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            // Stays false unless isFirstLaunch reads a true "first" extra.
            this.firstLaunch = false;
        }
    }

    /**
     * Called by WeakActivityTask when the delay elapses; loads the page with the kept state.
     */
    public static void saveStateNow(EHContainerActivity activity) {
        activity.saveStateToDelegate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = new Object[]{savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            super.onCreate(savedInstanceState);
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Raised once for each container created; this class only increments it.
            Analytics.containerCount++;
            // 使用自定义的Framework类
            delegate = new ActivityDelegate(this, savedInstanceState);
            delegate.init();
            // The registry is created after the delegate, so getLifecycle returns null until here;
            // the state moves from INITIALIZED to CREATED around the content setup.
            this.lifecycleRegistry = new LifecycleRegistry(this);
            this.lifecycleRegistry.markState(Lifecycle.State.INITIALIZED);
            // 定义容器
            container = (ViewGroup) LayoutInflater.from(this).inflate(b.a(R.layout.layout_container), null);
            setContentView(container);

            // isFirstLaunch also stores the intent flag into firstLaunch, which onResume later
            // reads to schedule the delayed load.
            if (isFirstLaunch()) {
                // 首次启动时先保存状态，等onResume之后再延迟加载内容
                this.savedState = savedInstanceState;
            } else {
                // Non-first launches load immediately with a null bundle; here the saved instance
                // state reaches the delegate only through its constructor.
                initializeContent((Bundle) null);
            }
            this.lifecycleRegistry.markState(Lifecycle.State.CREATED);
        }
    }

    private void initializeContent(Bundle bundle) {
        Object[] args = new Object[]{bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else if (delegate.getPage() == null) {
            com.sankuai.meituan.android.ui.widget.a.a(this, "", -1);
            finish();
        } else {
            // On the delayed path the bundle holds the kept state under "saveState"; otherwise it
            // is null.
            delegate.loadPage(bundle);

        }
    }

    @Override
    public void onStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            super.onStart();
            this.lifecycleRegistry.markState(Lifecycle.State.STARTED);
        }
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            super.onResume();
            this.lifecycleRegistry.markState(Lifecycle.State.RESUMED);
            if (firstLaunch) {
                // Defers the page load until 200 ms after the first resume; clearing firstLaunch
                // keeps later resumes from posting again.
                new Handler(this.getMainLooper()).postDelayed(new WeakActivityTask(this), 200L);
                firstLaunch = false;
            }

        }
    }

    @Override
    public void onPostResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            super.onPostResume();
            // When the first onPostResume in the process sees a task id of -1, the activity
            // finishes; the flag is set either way, so later instances skip the check.
            if (!postResumeDone && this.getTaskId() == -1) {
                finish();
            }
            postResumeDone = true;
        }
    }

    @Override
    public void onPause() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            super.onPause();
        }
    }

    @Override
    public void onStop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            super.onDestroy();
            // DESTROYED is marked after super.onDestroy and before the delegate is torn down.
            this.lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
            delegate.onDestroy();
        }
    }

    @Override
    public void finish() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            super.finish();
            // The delegate hears onFinish after the framework finish, including the finishes
            // triggered when no page exists or in onPostResume.
            delegate.onFinish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] args = new Object[]{requestCode, resultCode, data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwarded only when a delegate has been assigned.
            if (this.delegate != null) {
                this.delegate.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Object[] args = new Object[]{requestCode, permissions, grantResults};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (this.delegate != null) {
                this.delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    @Override
    public void onBackPressed() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            // super.onBackPressed is never called, so whether back leaves the screen is up to the
            // delegate.
            if (this.delegate != null) {
                this.delegate.onBackPressed();
            }

        }
    }

    private boolean isFirstLaunch() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            // Only the first call in the process with a non-null intent reads the extra,
            // defaulting to false; every other call returns the current field unchanged.
            if (!intentChecked && this.getIntent() != null) {
                intentChecked = true;
                this.firstLaunch = this.getIntent().getBooleanExtra("first", false);
            }
            return firstLaunch;
        }
    }

    private void saveStateToDelegate() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            Bundle bundle = new Bundle();
            // The kept state is nested under "saveState" rather than passed directly; if it was
            // null, the key maps to null.
            bundle.putBundle("saveState", savedState);
            initializeContent(bundle);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        // Observers see the states marked in onCreate, onStart, onResume and onDestroy; onPause
        // and onStop mark none.
        return this.lifecycleRegistry;
    }
}
