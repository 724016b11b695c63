package unnamed;

import unnamed.EmptyMarker;

import android.support.v4.util.ObjectsCompat;
import android.text.TextUtils;

/**
 * The remote user key below API 28: package name, pid and uid. A negative pid is unknown, and then
 * only the package name and uid are compared.
 */
final class LegacyKeyDelegate implements EmptyMarker {
    final String packageName;
    final int pid;
    final int uid;

    LegacyKeyDelegate(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegacyKeyDelegate)) {
            return false;
        }
        LegacyKeyDelegate other = (LegacyKeyDelegate) obj;
        if (pid < 0 || other.pid < 0) {
            return TextUtils.equals(packageName, other.packageName) && uid == other.uid;
        }
        return TextUtils.equals(packageName, other.packageName) && pid == other.pid && uid == other.uid;
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(packageName, uid);
    }
}
