package unnamed;

/**
 * Outcome of one privacy permission request made through PermissionHelper4: granted, or denied
 * with the guard's code (zero or below; -100 for a bad request, -11 when no guard is available).
 */
public interface PermissionStateListener {

    void onGranted(String permission);

    void onDenied(int code, String permission);
}
