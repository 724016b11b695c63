/*
 * Key that wraps a MediaSessionManager.RemoteUserInfo built from a package name, pid and uid,
 * taking its equality and hash from that wrapped object.
 */
package unnamed;

import android.media.session.MediaSessionManager;

final class RemoteUserKey implements EmptyMarker {
    final MediaSessionManager.RemoteUserInfo userInfo;

    RemoteUserKey(String packageName, int pid, int uid) {
        userInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof RemoteUserKey) {
            RemoteUserKey other = (RemoteUserKey) obj;
            return userInfo.equals(other.userInfo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing only the wrapped value keeps hashCode consistent with equals, which also
        // compares only userInfo.
        return android.support.v4.util.ObjectsCompat.hash(userInfo);
    }
}
