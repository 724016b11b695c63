/*
 * Runs one runtime-permission request. start checks the keys given to addKeys and launches
 * PermissionActivity for any that are not granted, first going through the onSuccess hook when
 * some of them need a rationale. checkAndDispatch re-checks the keys and passes the outcome to the
 * listeners. PermissionChecker4 decides what to request, and CompositePermissionChecker decides
 * the final result.
 */
package unnamed;

import android.content.Context;

import com.yanzhenjie.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PermissionRequester implements TaskBuilder, CancelableTask3, PermissionActivity.a {

    private static final MainThreadPoster2 poster = new MainThreadPoster2();

    private static final PermissionChecker3 defaultChecker = new PermissionChecker4();

    private static final PermissionChecker3 compositeChecker = new CompositePermissionChecker();

    private String[] permissions;

    private String[] requestedPermissions;

    private PermissionSource source;

    private Callback2<List<String>> onComplete;
    private Callback2<List<String>> onFailure;
    /**
     * The default rationale hook goes straight to the request by calling task.execute, which is
     * this requester's execute. A replacement must call execute or cancel itself, or no result is
     * reported.
     */
    private ContextualCallback<List<String>> onSuccess = new ContextualCallback<List<String>>() {
        @Override
        public void dispatch(Context context, List<String> value, CancelableTask3 task) {
            task.execute();
        }
    };

    PermissionRequester(PermissionSource source) {
        this.source = source;
    }

    @Override
    public TaskBuilder addKeys(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public void start() {
        // addKeys must have set permissions first, since a null array throws in filterDenied. For
        // example, keys A and B with A already granted give requestedPermissions [B].
        requestedPermissions = filterDenied(defaultChecker,
                source, permissions).toArray(new String[]{});

        if (requestedPermissions.length > 0) {
            // Rationale is checked only among the ungranted keys. If any need one, the hook gets
            // just those keys; otherwise the request starts at once.
            List<String> permissions = filterNeedRationale(source, requestedPermissions);
            if (permissions.size() > 0) {
                onSuccess.dispatch(source.getContext(), permissions, this);
            } else {
                execute();
            }
        } else {
            // Nothing to request, so the result is reported right away without opening the
            // activity.
            checkAndDispatch();
        }
    }

    private void notifyDenied(List<String> ungranted) {
        if (onComplete != null) {
            onComplete.onResult(ungranted);
        }
    }

    @Override
    public void b() {
        // The final check runs 100 ms later on the main-thread poster instead of inline.
        poster.runDelayed(new Runnable() {
            @Override
            public void run() {
                checkAndDispatch();
            }
        }, 100);
    }

    private void checker() {
        if (onFailure != null) {
            List<String> denied = Arrays.asList(permissions);
            try {
                onFailure.onResult(denied);
            } catch (Exception e) {
                // fallback
                if (onComplete != null) {
                    onComplete.onResult(denied);
                }
            }
        }
    }

    private void checkAndDispatch() {
        // Every key from addKeys is re-checked, not just requestedPermissions. For example, keys A
        // and B with B still refused send [B] to onComplete, while both granted send [A, B] to
        // onFailure.
        List<String> ungranted = filterDenied(compositeChecker, source, permissions);
        if (ungranted.isEmpty()) {
            checker();
        } else {
            notifyDenied(ungranted);
        }
    }

    @Override
    public void cancel() {
        // Cancelling skips the request but still reports the current grant state through the same
        // path.
        checkAndDispatch();
    }

    @Override
    public TaskBuilder setOnSuccess(ContextualCallback<List<String>> listener) {
        onSuccess = listener;
        return this;
    }

    @Override
    public TaskBuilder setOnFailure(Callback2<List<String>> listener) {
        onFailure = listener;
        return this;
    }

    @Override
    public TaskBuilder setOnComplete(Callback2<List<String>> listener) {
        onComplete = listener;
        return this;
    }

    private static List<String> filterDenied(PermissionChecker3 checker,
                                             PermissionSource source,
                                             String... permissions) {
        List<String> denied = new ArrayList<>(1);
        for (String permission : permissions) {
            if (!checker.checkPermissions(source.getContext(), permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static List<String> filterNeedRationale(PermissionSource source, String... permissions) {
        List<String> denied = new ArrayList<>(1);
        for (String permission : permissions) {
            if (source.shouldShowRationale(permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    @Override
    public void execute() {
        PermissionActivity.b(source.getContext(), requestedPermissions, this);
    }
}
