package unnamed;

/**
 * Result of a permission request made through PermissionHelper: the permission, whether it was
 * granted, and the guard's result code (negative for a request that could not be made).
 */
public interface PermissionResultListener {

    void onResult(String permission, boolean granted, int code);
}
