/*
 * Base activity that asks for storage and camera permissions and keeps the screen on while the
 * activity is started. On resume it marks the app as in the foreground with ActivityStateHelper
 * and registers itself with ActivityTracker; on stop it marks the app as in the background. It
 * also offers helpers that read query parameters from the launching intent's data URI, and helpers
 * that read and write typed values in the app's default SharedPreferences, which it fetches lazily
 * and caches. Subclasses can override needCheckPermission to turn off the permission check.
 */
package com.meituan.epassport.libcore.modules.customerplatform;

import android.Manifest.permission;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.sankuai.merchant.ActivityTracker;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;
import com.sankuai.merchant.platform.fast.baseui.PermissionRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public abstract class AbstractActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SharedPreferences mPreferences;
    /**
     * False until the first onStart, then true for the rest of the activity's life. The first
     * onStart therefore skips the check that onCreate has just made, and every later onStart
     * checks again.
     */
    private boolean isRequestPermission;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // If PatchProxy reports a replacement for this method, the call goes to it and the body is
        // skipped. Every method in both classes begins with the same guard.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c4282fa08a1d8315ce39b446c430370b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c4282fa08a1d8315ce39b446c430370b");
            return;
        }
        super.onCreate(savedInstanceState);
        checkNecessaryPermissions();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "266686582f2b282d20c461f3f7b341c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "266686582f2b282d20c461f3f7b341c5");
        } else {
            super.onStart();
            // On the first start right after onCreate the flag is still false, so the permission
            // check is not repeated.
            if (isRequestPermission) {
                checkNecessaryPermissions();
            }
            isRequestPermission = true;
            // The flag stays set while the activity is started, and onStop clears it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85dc023b88e66af4629dc50c4d7ee0c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85dc023b88e66af4629dc50c4d7ee0c4");
        } else {
            super.onResume();
            ActivityStateHelper.setInBackground(this, false);
            // The tracker gets a WeakReference, so its reference alone does not keep this activity
            // from being collected.
            ActivityTracker.setCurrentActivity(new WeakReference<>(this));
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0cb20eeced3729e4ee83946808bc8453", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0cb20eeced3729e4ee83946808bc8453");
            return;
        }
        // Background state and the keep-screen-on flag are reset before super.onStop runs.
        ActivityStateHelper.setInBackground(this, true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    public String getQueryParameter(String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "0f262fdff22b9f8c7755b9e3b095c241", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "0f262fdff22b9f8c7755b9e3b095c241");
        }
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            String value = intent.getData().getQueryParameter(key);
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return value;
        }
        return defaultValue;
    }

    public Boolean getQueryParameter(String key, Boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "bfaa53c7d90945c1fcc6be201e5aaaa4", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "bfaa53c7d90945c1fcc6be201e5aaaa4");
        }
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            // Uri.getBooleanQueryParameter gives false for "false" or "0" (ignoring case) and true
            // for any other present value. It falls back to defaultValue only when the key is
            // absent.
            return intent.getData().getBooleanQueryParameter(key, defaultValue);
        }
        return defaultValue;
    }

    public Uri getUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d349488fd1754c7f97e2462f98c2e79", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d349488fd1754c7f97e2462f98c2e79");
        }
        if (getIntent() != null) {
            // Returns null when the activity has no intent or the intent carries no data URI.
            return getIntent().getData();
        }
        return null;
    }

    public SharedPreferences getSharePreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32a1c2f9a7002406dee9e89382de6421", 4611686018427387904L)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32a1c2f9a7002406dee9e89382de6421");
        }
        if (mPreferences == null) {
            // Created on the first call from the application context and reused after that, so all
            // helpers share one instance.
            mPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        }
        return mPreferences;
    }

    /**
     * The stored type is chosen from the runtime type of the default value. For example,
     * getSPValue("count", 0) reads an int and returns 0 when the key is missing. A null default
     * reads a String, with "" as the fallback. Any other type, such as Double, returns the default
     * without reading.
     */
    public <T> T getSPValue(String key, T t) {
        if (PatchProxy.isSupport(new Object[]{key, t}, this, changeQuickRedirect, false, "7f840df650c8fb0477053ad1410d225c", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, t}, this, changeQuickRedirect, false, "7f840df650c8fb0477053ad1410d225c");
        } else {
            SharedPreferences sharedPreferences = getSharePreferences();
            if (t == null) {
                return (T) sharedPreferences.getString(key, "");
            } else if (t instanceof String) {
                return  (T) sharedPreferences.getString(key, (String) t);
            } else if (t instanceof Integer) {
                return (T) (Integer) sharedPreferences.getInt(key, (int) t);
            } else if (t instanceof Long) {
                return (T) (Long) sharedPreferences.getLong(key, (Long) t);
            } else if (t instanceof Float) {
                return (T) (Float) sharedPreferences.getFloat(key, (float) t);
            } else if (t instanceof Boolean) {
                return (T) (Boolean) sharedPreferences.getBoolean(key, (Boolean)t);
            }
        }
        return t;
    }

    public <T> void saveSPValue(String key, T value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "33998b8b7ade237848341e13d9066e57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "33998b8b7ade237848341e13d9066e57");
            return;
        }
        SharedPreferences.Editor sharedPreferences = getSharePreferences().edit();
        // A null value deletes the key. Types other than the five listed are silently not written.
        // Each write uses apply, so it is committed asynchronously.
        if (value == null) {
            sharedPreferences.remove(key).apply();
        } else if (value instanceof String) {
            sharedPreferences.putString(key, (String) value).apply();
        } else if (value instanceof Integer) {
            sharedPreferences.putInt(key, (int) value).apply();
        } else if (value instanceof Boolean) {
            sharedPreferences.putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Long) {
            sharedPreferences.putLong(key, (Long) value).apply();
        } else if (value instanceof Float) {
            sharedPreferences.putFloat(key, (Float) value).apply();
        }
    }

    /**
     * Called from onCreate and from every onStart after the first. The request dialog is started
     * only when PermissionRequester.hasPermissions reports that the set is not fully granted.
     */
    private void checkNecessaryPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4618f85a65fb4e94f0d2eb45db25ce81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4618f85a65fb4e94f0d2eb45db25ce81");
            return;
        }
        if (!needCheckPermission()) {
            return;
        }
        if (!PermissionRequester.hasPermissions(this, getNecessaryPermissions())) {
            PermissionRequester.Builder callBack = new PermissionRequester.Builder(this);
            callBack.setPermissions(getNecessaryPermissions())
                    .build()
                    .requestPermissions();
        }
    }

    private String[] getNecessaryPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd9bf4ad69affd52c01717c66ca322fa", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd9bf4ad69affd52c01717c66ca322fa");
        }
        // A new array is built on each call, and the same three permissions are both checked and
        // requested.
        return new String[]{
                permission.READ_EXTERNAL_STORAGE,
                permission.WRITE_EXTERNAL_STORAGE,
                permission.CAMERA
        };
    }


    /**
     * 是否需要进行检查动态权限
     */
    public boolean needCheckPermission() {
        // Defaults to true. A subclass that returns false skips both the check and the request.
        return true;
    }
}
