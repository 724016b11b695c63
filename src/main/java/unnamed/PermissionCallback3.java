package unnamed;

import com.meituan.android.privacy.interfaces.PermissionResultCallback;

/** The answer to a privacy permission check or request (positive result: granted). */
public interface PermissionCallback3 extends PermissionResultCallback {
}
