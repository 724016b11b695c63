package unnamed;

/**
 * Answer to a runtime permission request: onGranted when every asked permission is held,
 * onDenied otherwise.
 */
public interface PermissionCallback4 {
    void onGranted();

    void onDenied();
}
