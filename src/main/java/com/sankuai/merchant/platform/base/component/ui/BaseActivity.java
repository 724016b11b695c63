/*
 * Base for the app's activities. In onCreate it runs a permission check, then injects shared
 * preferences, an editor and the account manager. It reports foreground, background and finish
 * events to ActivityStateHelper and the resumed activity to ActivityTracker, and keeps the screen
 * on between onStart and onStop. Content views set through any setContentView overload pass
 * through PerformanceHelper first, and one progress dialog is shown, replaced and dismissed
 * through helper methods and onStop. startLoader uses loaderInit to choose initLoader or
 * restartLoader and forgets that choice at every onPause, while each method first lets PatchProxy
 * take the call before running its own body.
 */
package com.sankuai.merchant.platform.base.component.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import android.view.WindowManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.data.AccountManager;
import com.sankuai.merchant.ActivityTracker;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;
import com.sankuai.merchant.platform.base.component.dagger.AppComponentHolder;
import com.sankuai.merchant.platform.base.performance.PerformanceHelper;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * merchant-android Activity需要继承的基类
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * PatchProxy.isSupport is asked with this field before each method body; only when it answers
     * false does the code below it run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four injected fields are filled by the inject call in onCreate. They are null in the
     * constructor and in checkNecessaryPermissions or needCheckPermission overrides, which run
     * before it.
     */
    @Inject
    protected SharedPreferences.Editor editor;

    @Inject
    protected SharedPreferences mPreferences;
    @Inject
    protected BaseActivity instance;
    @Inject
    protected AccountManager userCenter;
    /**
     * Holds at most one dialog: showProgressDialog replaces it, while hideProgressDialog and
     * onStop dismiss it without clearing the reference.
     */
    protected ProgressDialog mProgressDialog;
    /**
     * Maps a LoaderCallbacks hashCode to true once initLoader has run for it since the last
     * onPause; startLoader reads it to choose between initLoader and restartLoader.
     */
    protected volatile SparseBooleanArray loaderInit;

    public BaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e748f5de1f2300ca47595328cb38caf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e748f5de1f2300ca47595328cb38caf", new Class[0], Void.TYPE);
        } else {
            // Created in the constructor rather than in onCreate, so startLoader and onPause can
            // use it at any point of the lifecycle.
            this.loaderInit = new SparseBooleanArray();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // When PatchProxy takes the call, the return also skips super.onCreate, so the dispatched
        // code has to do the whole job.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "ed7b6bc42caf9995138edf6fd521dfb4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "ed7b6bc42caf9995138edf6fd521dfb4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Runs before injection. When a needed permission is missing it launches the splash
        // screen, but onCreate does not stop and still injects and registers this activity.
        checkNecessaryPermissions();
        // Fills the @Inject fields from an activity component built for this instance.
        AppComponentHolder.getInstance().activityComponent(this).inject(this);
        ActivityStateHelper.registerActivity(true, this);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fff77f30a3acf01e3702263e1bb96062", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fff77f30a3acf01e3702263e1bb96062", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // keep the screen on while visible
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "872b333883d8b15d6bff24755d5a68a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "872b333883d8b15d6bff24755d5a68a1", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Marks this activity as in the foreground; onStop sets it back to the background.
        ActivityStateHelper.setInBackground(this, false);
        // The weak reference lets the tracker point at the resumed activity without keeping it
        // from being garbage collected once destroyed.
        ActivityTracker.setCurrentActivity(new WeakReference<FragmentActivity>(this));
    }

    @Override
    protected void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c000e2636a229b90272f01b2c2ac627c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c000e2636a229b90272f01b2c2ac627c", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Forgetting every loader id means the first startLoader after the next resume calls
        // initLoader again, which reuses an existing loader with that id instead of restarting it.
        this.loaderInit.clear();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e581e61c7c0a66bfa1f8740a848e75e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e581e61c7c0a66bfa1f8740a848e75e0", new Class[0], Void.TYPE);
            return;
        }
        ActivityStateHelper.setInBackground(this, true);
        // Dismisses the progress dialog so it does not stay up while the activity is stopped; the
        // reference in mProgressDialog is kept.
        hideProgressDialog();
        // Undoes the flag added in onStart, so the screen may turn off while this activity is not
        // visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    public void back(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f23160e832f46c10f9144ac4132cdda1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f23160e832f46c10f9144ac4132cdda1", new Class[]{View.class}, Void.TYPE);
        } else {
            // Goes through the overridden finish, so ActivityStateHelper also records this close.
            finish();
        }
    }

    public void startNewActivity(Intent intent, boolean z) {
        if (PatchProxy.isSupport(new Object[]{intent, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5d18a102366c9dc9e545fc9fad14367d", 4611686018427387904L, new Class[]{Intent.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5d18a102366c9dc9e545fc9fad14367d", new Class[]{Intent.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The new activity is launched first and this one is finished only when z is true; with z
        // false this activity stays below the new one.
        super.startActivity(intent);
        if (z) {
            finish();
        }
    }

    /**
     * Each call dismisses any dialog still showing, then creates a new one in mProgressDialog.
     * Nothing is shown once the activity is finishing.
     */
    public void showProgressDialog(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "15ef2d12450764dd9c385f99e54849fa", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "15ef2d12450764dd9c385f99e54849fa", new Class[]{String.class}, Void.TYPE);
        } else if (!isFinishing()) {
            if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
                this.mProgressDialog.dismiss();
            }
            // ProgressDialog.show creates and shows the dialog at once, with an empty title and
            // str as the message.
            this.mProgressDialog = ProgressDialog.show(this, "", str);
            this.mProgressDialog.setIndeterminate(true);
            // Neither the back key nor a touch outside closes it; only hideProgressDialog, a new
            // showProgressDialog or onStop dismiss it.
            this.mProgressDialog.setCancelable(false);
            this.mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Does nothing when no dialog is showing, so repeated calls are harmless.
     */
    public void hideProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9ae591d222e2534c06b1c22d5a36adb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9ae591d222e2534c06b1c22d5a36adb", new Class[0], Void.TYPE);
        } else if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
    }

    public <T> void startLoader(LoaderManager.LoaderCallbacks<T> loaderCallbacks) {
        if (PatchProxy.isSupport(new Object[]{loaderCallbacks}, this, changeQuickRedirect, false, "eb23e2f8a138fc816834d6113595758c", 4611686018427387904L, new Class[]{LoaderManager.LoaderCallbacks.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loaderCallbacks}, this, changeQuickRedirect, false, "eb23e2f8a138fc816834d6113595758c", new Class[]{LoaderManager.LoaderCallbacks.class}, Void.TYPE);
        } else if (this.loaderInit.get(loaderCallbacks.hashCode(), false)) {
            getSupportLoaderManager().restartLoader(loaderCallbacks.hashCode(), null, loaderCallbacks);
        } else {
            this.loaderInit.put(loaderCallbacks.hashCode(), true);
            getSupportLoaderManager().initLoader(loaderCallbacks.hashCode(), null, loaderCallbacks);
        }
    }

    public <T> void startLoader(Bundle bundle, LoaderManager.LoaderCallbacks<T> loaderCallbacks) {
        if (PatchProxy.isSupport(new Object[]{bundle, loaderCallbacks}, this, changeQuickRedirect, false, "8627c6b9404058c6b75dd3ec7d6c9836", 4611686018427387904L, new Class[]{Bundle.class, LoaderManager.LoaderCallbacks.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle, loaderCallbacks}, this, changeQuickRedirect, false, "8627c6b9404058c6b75dd3ec7d6c9836", new Class[]{Bundle.class, LoaderManager.LoaderCallbacks.class}, Void.TYPE);
        } else if (this.loaderInit.get(loaderCallbacks.hashCode(), false)) {
            getSupportLoaderManager().restartLoader(loaderCallbacks.hashCode(), bundle, loaderCallbacks);
        } else {
            this.loaderInit.put(loaderCallbacks.hashCode(), true);
            getSupportLoaderManager().initLoader(loaderCallbacks.hashCode(), bundle, loaderCallbacks);
        }
    }

    public SharedPreferences getSharedPreferences() {
        // Returns the injected preferences, which are null until onCreate has injected them.
        return this.mPreferences;
    }

    private void checkNecessaryPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21280b38200949a8e8bf626368a31abd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21280b38200949a8e8bf626368a31abd", new Class[0], Void.TYPE);
        } else if (needCheckPermission() && !checkPermissionGranted(getNecessaryPermissions())) {
            IntentLauncher.start(this, new Uri.Builder().scheme("merchant").authority("merchant.example").path("splash").build(), null, 268468224);
        }
    }

    private String[] getNecessaryPermissions() {
        // Location, phone state and external storage permissions, which checkPermissionGranted
        // checks one by one.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f4350168014c74a69e8fc46579a3a06", 4611686018427387904L, new Class[0], String[].class) ? (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f4350168014c74a69e8fc46579a3a06", new Class[0], String[].class) : new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    /**
     * The page's name in the analytics: "/" and the class's simple name (e.g. "/LoginActivity");
     * screens override it with their own.
     */
    public String getPageTrack() {
        return "/" + getClass().getSimpleName();
    }

    public boolean needCheckPermission() {
        // Subclasses return false to skip the check in onCreate; it is called before the fields
        // are injected.
        return true;
    }

    public boolean checkPermissionGranted(String[] strArr) {
        if (!PatchProxy.isSupport(new Object[]{strArr}, this, changeQuickRedirect, false, "6261ecc39370a8841564a4e88070bd5e", 4611686018427387904L, new Class[]{String[].class}, Boolean.TYPE)) {
            // Returns false at the first permission whose checkSelfPermission result is not 0
            // (PackageManager.PERMISSION_GRANTED). An empty array gives true.
            for (String str : strArr) {
                if (ContextCompat.checkSelfPermission(this, str) != 0) {
                    return false;
                }
            }
            return true;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{strArr}, this, changeQuickRedirect, false, "6261ecc39370a8841564a4e88070bd5e", new Class[]{String[].class}, Boolean.TYPE)).booleanValue();
    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2088a5117878e495b08fab54fb6a83fe", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2088a5117878e495b08fab54fb6a83fe", new Class[]{View.class}, Void.TYPE);
        } else {
            // The framework receives the view returned by PerformanceHelper.wrapContentView, which
            // may differ from the given view.
            super.setContentView(PerformanceHelper.wrapContentView(this, view));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (PatchProxy.isSupport(new Object[]{view, layoutParams}, this, changeQuickRedirect, false, "882fa6183a57a56c810d8e9217537d9a", 4611686018427387904L, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, layoutParams}, this, changeQuickRedirect, false, "882fa6183a57a56c810d8e9217537d9a", new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE);
        } else {
            // Same wrapping; layoutParams are applied to the returned view rather than to the
            // given one.
            super.setContentView(PerformanceHelper.wrapContentView(this, view), layoutParams);
        }
    }

    @Override
    public void setContentView(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2324bc8bc79c0660d2002a243b4f001b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2324bc8bc79c0660d2002a243b4f001b", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The layout id is inflated by PerformanceHelper with this activity's inflater, and
            // the framework gets the resulting view.
            super.setContentView(PerformanceHelper.inflateContentView(this, getLayoutInflater(), i));
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9941075253dd57918aac1cc8cf5d3fe1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9941075253dd57918aac1cc8cf5d3fe1", new Class[0], Void.TYPE);
            return;
        }
        // Recorded after super.finish, so isFinishing is already true when ActivityStateHelper
        // sees this activity.
        super.finish();
        ActivityStateHelper.recordFinish(this);
    }
}
