package com.meituan.android.privacy.interfaces;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The permission guard: maps a feature permission to the platform permissions behind it, answers
 * checks from the platform's grants and asks the platform for the ones missing. Results:
 * GRANTED (2) when every platform permission is held, DENIED (-7) when one is not, UNKNOWN (-1)
 * for a permission it cannot name.
 */
final class PermissionGuardImpl implements PermissionGuard {

    static final int GRANTED = 2;
    static final int DENIED = -7;
    static final int UNKNOWN = -1;
    private static final int REQUEST_CODE = 0x5021;

    private static final Map<String, String[]> FEATURES = new HashMap<>();

    private volatile Context appContext;
    private volatile WeakReference<Activity> lastTop;
    private final Map<Integer, WeakReference<Activity>> taskTops = new ConcurrentHashMap<>();
    private final SysPermissionState sys = new SysPermissionState(this);

    static {
        FEATURES.put("Camera", new String[]{"android.permission.CAMERA"});
        FEATURES.put("Microphone", new String[]{"android.permission.RECORD_AUDIO"});
        FEATURES.put("Storage", new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"});
        FEATURES.put("Storage.read", new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        FEATURES.put("Storage.write", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        FEATURES.put("Locate", new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        FEATURES.put("Locate.once", new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        FEATURES.put("Locate.continuous", new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        FEATURES.put("Phone.read", new String[]{"android.permission.READ_PHONE_STATE"});
        FEATURES.put("Contacts", new String[]{"android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS"});
        FEATURES.put("Contacts.read", new String[]{"android.permission.READ_CONTACTS"});
        FEATURES.put("Contacts.write", new String[]{"android.permission.WRITE_CONTACTS"});
        FEATURES.put("Calendar", new String[]{"android.permission.READ_CALENDAR",
                "android.permission.WRITE_CALENDAR"});
        FEATURES.put("Bluetooth", new String[]{"android.permission.BLUETOOTH"});
    }

    static String[] platformPermissions(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return null;
        }
        if (permission.startsWith("android.permission.")) {
            return new String[]{permission};
        }
        return FEATURES.get(permission);
    }

    @Override
    public Context getContext(Context context) {
        if (appContext == null && context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
        return appContext;
    }

    Context appContext() {
        return appContext;
    }

    /** The activity most recently put on top of a task, while it still is. */
    Activity topActivity() {
        WeakReference<Activity> ref = lastTop;
        Activity activity = ref != null ? ref.get() : null;
        return activity != null && topActivityIsCurrent(activity) ? activity : null;
    }

    @Override
    public SysPermissionState getSys() {
        return sys;
    }

    @Override
    public void putTaskTopActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        getContext(activity);
        WeakReference<Activity> ref = new WeakReference<>(activity);
        taskTops.put(activity.getTaskId(), ref);
        lastTop = ref;
    }

    @Override
    public void removeTaskTopActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        WeakReference<Activity> ref = taskTops.get(activity.getTaskId());
        if (ref != null && ref.get() == activity) {
            taskTops.remove(activity.getTaskId());
        }
    }

    @Override
    public boolean topActivityIsCurrent(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        WeakReference<Activity> ref = taskTops.get(activity.getTaskId());
        return ref != null && ref.get() == activity;
    }

    @Override
    public int a(Context context, String permission, String token) {
        return checkPermission(context, permission, token) > 0
                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }

    @Override
    public int checkPermission(Context context, String permission, String token) {
        String[] permissions = platformPermissions(permission);
        if (context == null || permissions == null) {
            return UNKNOWN;
        }
        for (String p : permissions) {
            if (context.checkPermission(p, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return DENIED;
            }
        }
        return GRANTED;
    }

    @Override
    public void checkPermissionAsync(Context context, final String permission, String token,
                                     final PermissionResultCallback callback) {
        final int result = checkPermission(context, permission, token);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(permission, result));
        }
    }

    /**
     * Answers at once when the permission is held (or cannot be named); else asks the platform
     * through a headless fragment of the activity and answers when the user has chosen.
     */
    @Override
    public void requestPermission(Activity activity, final String permission, String token,
                                  final PermissionResultCallback callback) {
        int result = checkPermission(activity, permission, token);
        if (result != DENIED || activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onResult(permission, result);
            }
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String p : platformPermissions(permission)) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        for (String p : missing) {
            sys.markRequested(p);
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permission = permission;
        fragment.platformPermissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        fragment.setRetainInstance(true);
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, "privacy_permission_" + permission).commitAllowingStateLoss();
    }

    /** Asks the platform once it is attached, then removes itself. */
    public static final class RequestFragment extends Fragment {
        String permission;
        String[] platformPermissions;
        PermissionResultCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (platformPermissions == null) {
                finish();
                return;
            }
            requestPermissions(platformPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // The user has just answered: the kept platform answers are stale.
            PermissionGuard.b.a.getSys().d();
            boolean granted = grantResults != null && grantResults.length > 0;
            if (grantResults != null) {
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
            }
            if (callback != null) {
                callback.onResult(permission, granted ? GRANTED : DENIED);
            }
            finish();
        }

        private void finish() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
