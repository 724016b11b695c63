/*
 * Subclass of RecordingListener that also implements PermissionCallback3 and adds no members; it
 * passes its callback and download item unchanged to the superclass constructor.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContentCell extends RecordingListener implements PermissionCallback3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1364967046207583077L);
    }

    public ContentCell(ResultCallback19 resultCallback19, DownloadItem downloadItem) {
        super(resultCallback19, downloadItem);
        Object[] objArr = {resultCallback19, downloadItem};
        ChangeQuickRedirect changeQuickRedirect = ContentCell.changeQuickRedirect;
        // The super call must come first in Java, so it always runs before the patch check, and a
        // patch here runs after it.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5894269)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5894269);
        }
    }
}
