package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * 运行时权限申请入口：createRequest(context).runtime().permission(...) 配置好说明（rationale）与
 * 授予/拒绝回调后 start()；runtime().setting() 打开系统设置里本应用的权限页。
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static Options createRequest(Context context) {
        return new Options(context);
    }

    /** True when every given permission is held (always below Android M). */
    public static boolean checkPermissions(Context context, String... permissions) {
        return !hasMissingPermissionsArray(context, permissions);
    }

    /** True when any of the permissions is not held. */
    public static boolean hasMissingPermissions(Context context, List<String> permissions) {
        return permissions != null && hasMissingPermissionsArray(context, permissions.toArray(new String[0]));
    }

    /** True when any of the permissions is not held. */
    public static boolean hasMissingPermissionsArray(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static final class Options {
        private final Context context;

        Options(Context context) {
            this.context = context;
        }

        public Runtime runtime() {
            return new Runtime(context);
        }
    }

    public static final class Runtime {
        private final Context context;

        Runtime(Context context) {
            this.context = context;
        }

        public Request permission(String... permissions) {
            return new Request(context, permissions);
        }

        public SettingRequest setting() {
            return new SettingRequest(context);
        }
    }

    /** One runtime request; the callbacks each get the permissions concerned. */
    public static final class Request {
        private final PermissionRequester requester;

        Request(Context context, String[] permissions) {
            requester = new PermissionRequester(new PermissionSource(context));
            requester.addKeys(permissions);
        }

        /** Shown before the system dialog when the system advises explaining the permissions. */
        public Request rationale(ContextualCallback<List<String>> rationale) {
            requester.setOnSuccess(rationale);
            return this;
        }

        /** Every permission is held; gets all the requested permissions. */
        public Request onGranted(final Callback<List<String>> callback) {
            requester.setOnFailure(new Callback2<List<String>>() {
                @Override
                public void onResult(List<String> result) {
                    callback.onResult(result);
                }
            });
            return this;
        }

        /** Some permission is still missing; gets the missing ones. */
        public Request onDenied(final Callback<List<String>> callback) {
            requester.setOnComplete(new Callback2<List<String>>() {
                @Override
                public void onResult(List<String> result) {
                    callback.onResult(result);
                }
            });
            return this;
        }

        public void start() {
            requester.start();
        }
    }
}
