package unnamed;

import android.os.Build;

/**
 * Starts runtime-permission requests for one source. From Android 6 (API 23) they go through the
 * system dialog (PermissionRequester); below it, permissions are granted at install and only
 * checked (PermissionRequest3).
 */
public class ProcessorProvider3 {

    private static final Factory FACTORY;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FACTORY = new ProcessorFactory();
        } else {
            FACTORY = new Factory() {
                @Override
                public TaskBuilder create(PermissionSource source) {
                    return new PermissionRequest3(source);
                }
            };
        }
    }

    private final PermissionSource source;

    public ProcessorProvider3(PermissionSource source) {
        this.source = source;
    }

    /** A request for the given permissions; the caller sets its callbacks and starts it. */
    public TaskBuilder permission(String... permissions) {
        return FACTORY.create(source).addKeys(permissions);
    }

    public interface Factory {
        TaskBuilder create(PermissionSource source);
    }
}
