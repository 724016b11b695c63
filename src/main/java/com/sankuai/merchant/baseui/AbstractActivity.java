/*
 * Base activity that the app's screens extend, combining lifecycle housekeeping with small
 * helpers. Unless a subclass turns the check off, onCreate verifies that five runtime permissions
 * are granted and, if any is missing, restarts the app at its splash route with the task cleared.
 * onStart and onStop set and clear the keep-screen-on flag, while onResume and onStop report
 * foreground state to ActivityStateHelper and ActivityTracker. The other helpers read the
 * launching Intent's data URI, query the shared AccountService, read and write default
 * SharedPreferences through one lazily created instance, and hand Runnables to BackgroundExecutor.
 */
package com.sankuai.merchant.baseui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.ActivityTracker;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;
import com.sankuai.merchant.coremodule.tools.util.BackgroundExecutor;
import com.sankuai.merchant.enviroment.AppEnvironment;
import com.sankuai.merchant.enviroment.service.AccountService;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public abstract class AbstractActivity extends AppCompatActivity {
    /**
     * Static redirect slot consulted at the top of the constructor and every method except
     * needCheckPermission; when PatchProxy reports a replacement, accessDispatch runs it instead
     * of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Stays null until getSharePreferences first runs, so code here reads it only through that
     * getter.
     */
    private SharedPreferences mPreferences;
    public AbstractActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a5a899a57cf0a44fb37b62638ae8444", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a5a899a57cf0a44fb37b62638ae8444", new Class[0], Void.TYPE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e086186291dd4f45d872d7974d5c9585", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e086186291dd4f45d872d7974d5c9585", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // The check runs only after super.onCreate and does not finish this activity itself; a
            // failed check just starts the splash route with flags that clear the task.
            super.onCreate(savedInstanceState);
            checkNecessaryPermissions();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24d55ac27a30c11115e9900b1d2710b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24d55ac27a30c11115e9900b1d2710b7", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Keeps the screen on while this activity is visible; onStop clears the same flag, so the
        // pair follows start and stop rather than resume and pause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a2973f547510740fe1e12c3c0bd4861", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a2973f547510740fe1e12c3c0bd4861", new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Marks the app as foreground, then records this activity as current; the
            // WeakReference lets the tracker point at it without keeping it from being garbage
            // collected.
            ActivityStateHelper.setInBackground(this, false);
            ActivityTracker.setCurrentActivity(new WeakReference<FragmentActivity>(this));
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf8d5680cd1b96f285455138118e2232", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf8d5680cd1b96f285455138118e2232", new Class[0], Void.TYPE);
        } else {
            // Background state is set and the screen flag cleared before super.onStop runs,
            // undoing what onStart and onResume set up.
            ActivityStateHelper.setInBackground(this, true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            super.onStop();
        }
    }

    public String getQueryParameter(String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "582d62a7629965450a25c56f42528310", 4611686018427387904L, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "582d62a7629965450a25c56f42528310", new Class[]{String.class, String.class}, String.class);
        }
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            String value = intent.getData().getQueryParameter(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return defaultValue;
    }

    /**
     * Uri.getBooleanQueryParameter returns defaultValue when the key is absent, false when the
     * value is false or 0 ignoring case, and true for any other value, including an empty one.
     * defaultValue is unboxed for that call, so a null default throws NullPointerException when
     * the intent has a data URI; with no URI the null is returned as is.
     */
    public Boolean getQueryParameter(String key, Boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "8453f9a02835accfe929a587832a23fb", 4611686018427387904L, new Class[]{String.class, Boolean.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "8453f9a02835accfe929a587832a23fb", new Class[]{String.class, Boolean.class}, Boolean.class);
        }
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            boolean value = intent.getData().getBooleanQueryParameter(key, defaultValue);
            return value;
        }
        return defaultValue;
    }

    public boolean isSafeUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a39775d6abcb0ff2c52888ae8bac161", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a39775d6abcb0ff2c52888ae8bac161", new Class[0], Boolean.TYPE);
        }
        Intent intent = getIntent();
        // True only when the intent carries a data URI and IntentLauncher.isAllowed accepts it;
        // with no URI the answer is false.
        if (intent != null && getUri() != null && IntentLauncher.isAllowed(getUri())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the launching Intent's data URI, or null when there is no intent or no data.
     */
    public Uri getUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd8069f93f39d6a3d2689c27cdadea3e", 4611686018427387904L, new Class[0], Uri.class)) {
            return (Uri) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd8069f93f39d6a3d2689c27cdadea3e", new Class[0], Uri.class);
        }
        Intent intent = getIntent();
        Uri uri = null;
        if (intent != null) {
            uri = intent.getData();
        }
        return uri;
    }

    public String getAccountUserId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d2ce331c63670e10bf5689167eb05d9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d2ce331c63670e10bf5689167eb05d9", new Class[0], String.class);
        }
        // The empty string is the result only when AccountService is unavailable; otherwise
        // getId's result is passed through unchanged.
        String pUserId = "";
        AccountService accountService = AppEnvironment.getAccountService();
        if (accountService != null) {
            pUserId = accountService.getId();
        }
        return pUserId;
    }

    /**
     * Same body as getAccountUserId: it returns the account id from AccountService, or the empty
     * string when the service is unavailable.
     */
    public String getToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e770f92d2c4b60931dab3344d1740b33", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e770f92d2c4b60931dab3344d1740b33", new Class[0], String.class);
        }
        String pUserId = "";
        AccountService accountService = AppEnvironment.getAccountService();
        if (accountService != null) {
            pUserId = accountService.getId();
        }
        return pUserId;
    }

    /**
     * False both when no AccountService is available and when the service reports not logged in.
     */
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "625c7ea72b817e91205086658db5808e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "625c7ea72b817e91205086658db5808e", new Class[0], Boolean.TYPE);
        }
        AccountService accountService = AppEnvironment.getAccountService();
        if (accountService != null && accountService.isLoggedIn()) {
            return true;
        }
        return false;
    }


    public SharedPreferences getSharePreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b17443cd36cd5d4967ff2603ba14b134", 4611686018427387904L, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b17443cd36cd5d4967ff2603ba14b134", new Class[0], SharedPreferences.class);
        }
        // Built on first call from the application context held by AppEnvironment rather than from
        // this activity, so every activity gets the app-wide default preferences and the cached
        // instance does not refer to this activity.
        if (mPreferences == null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(com.sankuai.merchant.enviroment.AppEnvironment.getContext());
        }
        return mPreferences;
    }

    /**
     * The runtime type of defaultValue picks the typed getter, and the stored value must have that
     * type: getSPValue("count", 5) calls getInt with 5 and returns an Integer, while a String
     * stored under count makes getInt throw ClassCastException.
     */
    public <T> T getSPValue(String key, T defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "67cbdb0316564b377ae46f9d417e83ea", 4611686018427387904L, new Class[]{String.class, Object.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "67cbdb0316564b377ae46f9d417e83ea", new Class[]{String.class, Object.class}, Object.class);
        }
        SharedPreferences preferences = getSharePreferences();
        T ans;
        // A null default has no runtime type, so the String getter with an empty fallback is used
        // and the result is a String whatever T the caller expects.
        if (defaultValue == null) {
            ans = (T) preferences.getString(key, "");
        } else if (defaultValue instanceof String) {
            ans = (T) preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            ans = (T) Integer.valueOf(preferences.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            ans = (T) Long.valueOf(preferences.getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            ans = (T) Float.valueOf(preferences.getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            ans = (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) defaultValue));
        } else {
            ans = defaultValue;
        }
        return ans;
    }

    /**
     * Matches getSPValue type for type, so a value saved here reads back when the same boxed type
     * is used as the default.
     */
    public <T> void saveSPValue(String key, T value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "2b8e35e50c5458f959c3792808aaa38e", 4611686018427387904L, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "2b8e35e50c5458f959c3792808aaa38e", new Class[]{String.class, Object.class}, Void.TYPE);
        } else {
            SharedPreferences.Editor editor = getSharePreferences().edit();
            // A null value deletes the key, so a later getSPValue returns its default instead of a
            // stale value.
            if (value == null) {
                editor.remove(key).apply();
            } else if (value instanceof String) {
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so the caller gets no result or error.
                editor.putString(key, (String) value).apply();
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value).apply();
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value).apply();
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value).apply();
            } else if (value instanceof Float) {
                // Types other than String, Integer, Boolean, Long and Float fall through every
                // branch and nothing is written.
                editor.putFloat(key, (Float) value).apply();
            }
        }
    }

    public void runTask(Runnable task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "1da633c16e4d5af8a4adf5b4cd595ef8", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "1da633c16e4d5af8a4adf5b4cd595ef8", new Class[]{Runnable.class}, Void.TYPE);
        } else {
            // The task is handed to BackgroundExecutor unchanged, with no follow-up on the UI
            // thread.
            BackgroundExecutor.execute(task);
        }
    }


    public void runTaskDelay(Runnable task, long delay) {
        if (PatchProxy.isSupport(new Object[]{task, delay}, this, changeQuickRedirect, false, "653166821e190d167418b2f03b5cac16", 4611686018427387904L, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task, delay}, this, changeQuickRedirect, false, "653166821e190d167418b2f03b5cac16", new Class[]{Runnable.class, Long.TYPE}, Void.TYPE);
        } else {
            // The delay is in milliseconds: 1500 waits 1.5 seconds before the task is started.
            BackgroundExecutor.execute(task, delay, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * After delay milliseconds, task runs on the executor and then uiTask is posted to this
     * activity's UI thread, so uiTask sees what task produced.
     */
    public void runTaskDelay(final Runnable task, final Runnable uiTask, long delay) {
        if (PatchProxy.isSupport(new Object[]{task, uiTask, delay}, this, changeQuickRedirect, false, "7e50fb9b9aa9851613479d2eaef30c83", 4611686018427387904L, new Class[]{Runnable.class, Runnable.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task, uiTask, delay}, this, changeQuickRedirect, false, "7e50fb9b9aa9851613479d2eaef30c83", new Class[]{Runnable.class, Runnable.class, Long.TYPE}, Void.TYPE);
        } else {
            BackgroundExecutor.execute(new Runnable() {
                // The anonymous Runnable has its own redirect slot, separate from the activity's,
                // checked each time run is called.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b266eb0557c4cafe91d7a8059bcb8503", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b266eb0557c4cafe91d7a8059bcb8503", new Class[0], Void.TYPE);
                    } else {
                        task.run();
                        // Reached only if task returns normally; if task throws, uiTask is never
                        // posted.
                        AbstractActivity.this.runOnUiThread(uiTask);
                    }
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Same task-then-uiTask sequence as the delayed overload, submitted with no delay.
     */
    public void runTask(final Runnable task, final Runnable uiTask) {
        if (PatchProxy.isSupport(new Object[]{task, uiTask}, this, changeQuickRedirect, false, "98875173105da951eb4c85bdb0dbdad2", 4611686018427387904L, new Class[]{Runnable.class, Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task, uiTask}, this, changeQuickRedirect, false, "98875173105da951eb4c85bdb0dbdad2", new Class[]{Runnable.class, Runnable.class}, Void.TYPE);
        } else {
            BackgroundExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d89c0a277c5a0dbf58ad93a8ff72df77", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d89c0a277c5a0dbf58ad93a8ff72df77", new Class[0], Void.TYPE);
                    } else {
                        task.run();
                        AbstractActivity.this.runOnUiThread(uiTask);
                    }
                }
            });
        }
    }

    private void checkNecessaryPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7de0565806672a1d5caa5da22b6bad82", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7de0565806672a1d5caa5da22b6bad82", new Class[0], Void.TYPE);
        } else if (needCheckPermission() && !checkPermissionGranted(getNecessaryPermissions())) {
            IntentLauncher.launch(this,
                    new Uri.Builder()
                            .scheme("merchant")
                            .authority("merchant.example")
                            .path("splash")
                            .build(),
                    null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }


    private String[] getNecessaryPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eaa6f9d7f32c80d5f8f36c308e4af250", 4611686018427387904L, new Class[0], String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eaa6f9d7f32c80d5f8f36c308e4af250", new Class[0], String[].class);
        } else {
            // A fresh array is built on every call: two location permissions, phone state, and
            // external storage read and write. All five must be granted for the check to pass.
            return new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    /**
     * Subclasses return false to skip the permission check in onCreate; this default keeps it on
     * and, unlike the other methods, has no redirect check.
     */
    public boolean needCheckPermission() {
        return true;
    }

    public boolean checkPermissionGranted(String[] permissions) {
        if (PatchProxy.isSupport(new Object[]{permissions}, this, changeQuickRedirect, false, "25d67bdc104d0cf25b4858822f809fa6", 4611686018427387904L, new Class[]{String[].class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{permissions}, this, changeQuickRedirect, false, "25d67bdc104d0cf25b4858822f809fa6", new Class[]{String[].class}, Boolean.TYPE);
        }
        // Stops at the first permission not granted, so an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
