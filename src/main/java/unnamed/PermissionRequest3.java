/*
 * Checks permission strings against a shared checker and reports the outcome through one of two
 * callbacks. If none is denied, the granted callback gets every requested permission; otherwise
 * the denied callback gets only the permissions that failed. Callers set the permissions with
 * addKeys and the callbacks with the setters, then call start. addKeys must come before start,
 * because filterDenied loops over the stored array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PermissionRequest3 implements TaskBuilder {
    /**
     * A single checker instance is shared by every request of this class.
     */
    private static final PermissionChecker3 checker = new com.yanzhenjie.permission.checker.s();
    private PermissionSource source;
    private String[] permissions;
    private Callback2<List<String>> grantedAction;
    private Callback2<List<String>> deniedAction;

    PermissionRequest3(PermissionSource source) {
        this.source = source;
    }

    /**
     * Receives only the denied subset. Does nothing when no denied callback is set.
     */
    private void dispatchDenied(List<String> deniedList) {
        if (this.deniedAction != null) {
            this.deniedAction.onResult(deniedList);
        }
    }

    private void dispatchGranted() {
        if (this.grantedAction != null) {
            // Arrays.asList gives a fixed-size view of the array, so the callback sees every
            // requested permission in addKeys order.
            List<String> grantList = Arrays.asList(permissions);
            try {
                this.grantedAction.onResult(grantList);
            } catch (Exception e) {
                // If the granted callback throws, the permissions are reported as denied.
                if (this.deniedAction != null) this.deniedAction.onResult(grantList);
            }
        }
    }

    /**
     * Filter denied permissions.
     */
    private static List<String> filterDenied(PermissionSource source, String... permissions) {
        // Starts with capacity 1. An empty result means every permission passed.
        List<String> deniedList = new ArrayList<>(1);
        for (String permission : permissions) {
            PermissionChecker3 checker = PermissionRequest3.checker;
            if (!checker.checkPermissions(source.getContext(), permission)) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }

    @Override
    public void start() {
        // Each start call runs exactly one of the two dispatch paths.
        List<String> deniedList = filterDenied(source, permissions);
        if (deniedList.isEmpty()) {
            dispatchGranted();
        } else {
            dispatchDenied(deniedList);
        }
    }

    @Override
    public TaskBuilder setOnSuccess(ContextualCallback<List<String>> requester) {
        return this;
    }

    @Override
    public TaskBuilder addKeys(String... permissions) {
        // Keeps the caller's array itself, so later changes to that array change what start
        // checks.
        this.permissions = permissions;
        return this;
    }

    @Override
    public TaskBuilder setOnFailure(Callback2<List<String>> action) {
        // This setter fills the granted callback, which start calls when nothing is denied.
        this.grantedAction = action;
        return this;
    }

    @Override
    public TaskBuilder setOnComplete(Callback2<List<String>> action) {
        // This setter fills the denied callback. That callback also receives all permissions if
        // the granted callback throws.
        this.deniedAction = action;
        return this;
    }
}
