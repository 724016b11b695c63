/*
 * Base screen for the app's activities. On create it publishes itself, the default preferences and
 * the application resources into AppGlobals. Its lifecycle hooks pass each start, resume, pause
 * and stop to analytics and session helpers. It owns one progress dialog and a per-id record of
 * which loaders it has already initialised, which startLoader uses to choose between initLoader
 * and restartLoader.
 */
package com.sankuai.meituan.merchant;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.util.SparseBooleanArray;
import android.view.View;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.meituan.merchant.data.EventTracker;

import unnamed.ActivityStatsHelper;
import unnamed.AppUtils;
import unnamed.SessionTracker;

public class BaseActivity extends FragmentActivity {
    /**
     * Set to this in onCreate; null before that.
     */
    public BaseActivity instance;
    public SharedPreferences mPreferences;

    /**
     * Loader ids set to true once initLoader has run for them since the last pause; both start
     * paths read and write it.
     */
    protected volatile SparseBooleanArray loaderInit = new SparseBooleanArray();
    protected ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Each created screen overwrites this, so it holds the most recently created activity.
        AppGlobals.currentActivity = this;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The shared preferences and resources the screens read through AppGlobals are the app's.
        if (AppGlobals.prefs == null) {
            // Only the first screen to get here fills these globals; the editor is made once and
            // shared by later screens.
            AppGlobals.prefs = mPreferences;
            AppGlobals.prefsEditor = mPreferences.edit();
        }
        if (AppGlobals.resources == null) {
            AppGlobals.resources = getApplicationContext().getResources();
        }
        FlurryAgent.onPageView();
    }

    @Override
    public void setContentView(int paramInt) {
        super.setContentView(paramInt);
        // Injection runs after inflation so the views exist; only this int overload injects.
        ButterKnife.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        ActivityStatsHelper.onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setStopped(this, false);
        // The page name comes from getPageTrack, which subclasses may override.
        EventTracker.trackPage(getPageTrack(), (String) null);
        SessionTracker.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SessionTracker.onActivityPause(this);
        // Clearing means the next startLoader for any id after returning goes through initLoader,
        // which reattaches to an existing loader instead of restarting it.
        loaderInit.clear();
    }

    @Override
    protected void onStop() {
        AppUtils.setStopped(this, true);
        FlurryAgent.onEndSession(this);
        ActivityStatsHelper.onActivityStop(this);
        // The dialog is dismissed before super.onStop so it does not stay up once the screen is no
        // longer visible.
        hideProgressDialog();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void back(View view) {
        finish();
    }

    public void startNewActivity(Intent intent, boolean finishSelf) {
        super.startActivity(intent);
        if (finishSelf)
            finish();
    }

    public String getPageTrack() {
        // For a subclass named LoginActivity this gives "/LoginActivity".
        return "/" + getClass().getSimpleName();
    }

    public void showProgressDialog(String message) {
        // No dialog is shown once the activity is finishing; an open one is dismissed first
        // because only one reference is kept.
        if (!isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = ProgressDialog.show(this, "", message);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null
                && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public <T> void startLoader(int loaderId, LoaderManager.LoaderCallbacks<T> callback) {
        // First call for an id uses initLoader; later calls before the next pause use
        // restartLoader, with null args either way.
        if (loaderInit.get(loaderId, false)) {
            getSupportLoaderManager().restartLoader(loaderId, null, callback);
        } else {
            loaderInit.put(loaderId, true);
            getSupportLoaderManager().initLoader(loaderId, null, callback);
        }

    }

    /** The callbacks' hashCode is the loader id. */
    public <T> void startLoader(LoaderManager.LoaderCallbacks<T> callback) {
        // The same callback instance always maps to the same id.
        startLoader(callback.hashCode(), callback);
    }

    /** Starts the loader with args; the callbacks' hashCode is the loader id. */
    public <T> void startLoader(Bundle args, LoaderManager.LoaderCallbacks<T> callback) {
        startLoaderWithBundle(callback.hashCode(), args, callback);
    }

    /**
     * Same choice as startLoader(int, ...), but it passes the bundle; if a loader with this id
     * already exists, initLoader reuses it and ignores the new bundle.
     */
    protected <T> void startLoaderWithBundle(int loaderId, Bundle bundle, LoaderManager.LoaderCallbacks<T> callback) {
        if (loaderInit.get(loaderId, false)) {
            getSupportLoaderManager().restartLoader(loaderId, bundle, callback);
        } else {
            loaderInit.put(loaderId, true);
            getSupportLoaderManager().initLoader(loaderId, bundle, callback);
        }
    }

}
