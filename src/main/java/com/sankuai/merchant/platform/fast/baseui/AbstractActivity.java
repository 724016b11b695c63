/*
 * Base activity that reads query parameters from the launching intent's URI, wraps the app's
 * default SharedPreferences with typed read and write helpers, and runs work on ThreadPoolHelper,
 * optionally posting a callback back to the UI thread. A subclass that overrides
 * needCheckPermission to return true gets a fixed list of location, phone-state and storage
 * permissions requested in onCreate and again on every later onStart, but only while any of them
 * is still missing. While the activity is started the window keeps the screen on. onResume
 * publishes a weak reference to the activity through ActivityHolder. Every method first asks
 * PatchProxy whether changeQuickRedirect handles its numeric id; if it does, that result is
 * returned and the body is skipped.
 */
package com.sankuai.merchant.platform.fast.baseui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHolder;
import unnamed.ThreadPoolHelper;
import unnamed.ViewUtils6;

public abstract class AbstractActivity extends AppCompatActivity {
    /**
     * Static, so one redirect serves all instances; each method passes it to PatchProxy together
     * with its own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays false until the first onStart has finished, so the first start after onCreate does not
     * request permissions a second time.
     */
    public boolean isRequestPermission;

    /**
     * Filled lazily by getSharePreferences and null before its first call, so read it through that
     * method rather than directly.
     */
    public SharedPreferences mPreferences;

    /**
     * Does nothing unless the subclass opts in and at least one listed permission is not yet
     * granted; otherwise it hands the whole list, not just the missing entries, to
     * PermissionRequester.
     */
    private void checkNecessaryPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1673905)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1673905);
            return;
        }
        if (!needCheckPermission()) {
            return;
        }
        if (PermissionRequester.hasPermissions(this, getNecessaryPermissions())) {
            return;
        }
        new PermissionRequester.Builder(this)
                .setPermissions(getNecessaryPermissions())
                .build()
                .requestPermissions();
    }

    /**
     * A parameter that is missing or empty falls back to the default: for "?id=" with default "0"
     * the result is "0". Uri.getQueryParameter throws for non-hierarchical URIs such as "mailto:"
     * ones.
     */
    public String getQueryParameter(String paramName, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{paramName, defaultValue}, this, changeQuickRedirect, 15557939)) {
            return (String) PatchProxy.accessDispatch(new Object[]{paramName, defaultValue}, this, changeQuickRedirect, 15557939);
        }
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            String value = intent.getData().getQueryParameter(paramName);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
            return value;
        }
        return defaultValue;
    }

    /**
     * With no intent or no URI the default is returned unchanged; otherwise
     * Uri.getBooleanQueryParameter maps "false" or "0" (case-insensitive) to false, any other
     * present value to true, and a missing key to the default.
     */
    public Boolean getQueryParameter(String paramName, Boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{paramName, defaultValue}, this, changeQuickRedirect, 11821012)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{paramName, defaultValue}, this, changeQuickRedirect, 11821012);
        }
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            boolean value = intent.getData().getBooleanQueryParameter(paramName, defaultValue);
            return value;
        }
        return defaultValue;
    }

    /**
     * The runtime type of the default picks the getter: getSPValue("count", 0) calls getInt. A
     * default of any other type, such as Double, is returned without reading the store. A stored
     * value of a different type makes SharedPreferences throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T> T getSPValue(String key, T defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, 9395894)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, 9395894);
        }
        SharedPreferences sp = getSharePreferences();
        T result = defaultValue;
        // With a null default the key is read as a String, and a missing key comes back as the
        // empty string, not null.
        if (result == null) {
            result = (T) sp.getString(key, "");
        } else {
            if (defaultValue instanceof String) {
                result = (T) sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                result = (T) (Integer) sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                result = (T) (Long) sp.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                result = (T) (Float) sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                result = (T) (Boolean) sp.getBoolean(key, (Boolean) defaultValue);
            }
        }
        return result;
    }

    /**
     * Uses the application context, so every activity reads the same default preferences file.
     */
    public SharedPreferences getSharePreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14524166)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14524166);
        }
        if (mPreferences == null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }
        return mPreferences;
    }

    public Uri getUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9269595)) {
            return (Uri) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9269595);
        }
        if (getIntent() != null) {
            return getIntent().getData();
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9416374)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9416374);
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the activity is fully created before any permission request
        // starts.
        checkNecessaryPermissions();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 532111)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 532111);
            return;
        }
        super.onResume();
        ViewUtils6.setActivityDisplayed(this, false);
        // A weak reference lets the holder point at the most recently resumed activity without
        // keeping it from being garbage-collected.
        ActivityHolder.setActivityRef(new WeakReference<>(this));
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15438561)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15438561);
            return;
        }
        super.onStart();
        // Skipped on the first start because onCreate has just checked; every later start, such as
        // a return from the background, checks again.
        if (isRequestPermission) {
            checkNecessaryPermissions();
        }
        isRequestPermission = true;
        // Paired with clearFlags in onStop, so the screen stays on only while the activity is
        // started.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15044049)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15044049);
            return;
        }
        ViewUtils6.setActivityDisplayed(this, true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    /**
     * Defaults to false, which makes checkNecessaryPermissions a no-op; override it to enable the
     * permission request.
     */
    public boolean needCheckPermission() {
        return false;
    }

    /**
     * The runnable runs on ThreadPoolHelper, never on the calling thread, so it must not touch
     * views.
     */
    public void runTask(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, 212348)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, 212348);
            return;
        }
        ThreadPoolHelper.execute(runnable);
    }

    public void runTask(final Runnable task, final Runnable callback) {
        if (PatchProxy.isSupport(new Object[]{task, callback}, this, changeQuickRedirect, 15433352)) {
            PatchProxy.accessDispatch(new Object[]{task, callback}, this, changeQuickRedirect, 15433352);
            return;
        }
        // The callback is posted to the UI thread only after the task returns normally; if the
        // task throws, the callback never runs.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                task.run();
                runOnUiThread(callback);
            }
        };
        ThreadPoolHelper.execute(r);
    }

    public void runTaskDelay(Runnable runnable, long delayInMillis) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Long(delayInMillis)}, this, changeQuickRedirect, 2798911)) {
            PatchProxy.accessDispatch(new Object[]{runnable, new Long(delayInMillis)}, this, changeQuickRedirect, 2798911);
            return;
        }
        ThreadPoolHelper.schedule(runnable, delayInMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * The delay applies before the task; the callback is posted right after the task finishes,
     * with no extra delay.
     */
    public void runTaskDelay(final Runnable task, final Runnable callback, long delayInMillis) {
        if (PatchProxy.isSupport(new Object[]{task, callback, new Long(delayInMillis)}, this, changeQuickRedirect, 13680412)) {
            PatchProxy.accessDispatch(new Object[]{task, callback, new Long(delayInMillis)}, this, changeQuickRedirect, 13680412);
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                task.run();
                runOnUiThread(callback);
            }
        };
        ThreadPoolHelper.schedule(r, delayInMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * A null value removes the key. apply() writes to disk asynchronously, so the call returns
     * before the write is durable. Values of other types, such as Double, are ignored without
     * being written.
     */
    public <T> void saveSPValue(String key, T value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 10323727)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 10323727);
            return;
        }
        SharedPreferences.Editor editor = getSharePreferences().edit();
        if (value == null) {
            editor.remove(key).apply();
        } else if (value instanceof String) {
            editor.putString(key, (String) value).apply();
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value).apply();
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value).apply();
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value).apply();
        }
    }

    /**
     * Builds a new five-entry array on each call, so callers may change the result without
     * affecting later calls.
     */
    private String[] getNecessaryPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8197378)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8197378);
        }
        return new String[]{
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
    }
}
