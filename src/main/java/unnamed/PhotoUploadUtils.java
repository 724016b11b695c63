/*
 * Static pass-throughs to the shared MTUploadPhotoService instance; each method forwards its
 * arguments unchanged and returns the service's ImageRequest4. There are three entry points: plain
 * request execution, an upload by uploadWithToken with a versioned entry, and an upload by
 * uploadWithClientToken with a tag.
 */
package unnamed;

import com.dianping.imagemanager.utils.uploadphoto.MTUploadPhotoService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhotoUploadUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(579993038714843130L);
    }

    public static ImageRequest4 uploadFile(String str, DealRequest dealRequest) {
        Object[] args = {str, dealRequest};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15450925)) {
            return (ImageRequest4) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15450925);
        }

        // No null or empty check is made here; the path string and request go straight to the
        // service.
        return MTUploadPhotoService.getInstance().executeRequest(str, dealRequest);
    }

    public static ImageRequest4 uploadPhoto(String str, String str2, TagInfo tagInfo, String str3, VersionedEntry versionedEntry) {
        Object[] args = {str, str2, tagInfo, str3, versionedEntry};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11004415)) {
            return (ImageRequest4) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11004415);
        }

        return MTUploadPhotoService.getInstance().uploadWithToken(str, str2, tagInfo, str3, versionedEntry);
    }

    public static ImageRequest4 uploadPhotoWithTag(String str, String str2, TagInfo tagInfo, String str3, String str4, String str5) {
        Object[] args = {str, str2, tagInfo, str3, str4, str5};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14853563)) {
            return (ImageRequest4) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14853563);
        }
        // The seventh argument is fixed to null, so callers of this method cannot set it; use the
        // service directly when it must carry a value.
        return MTUploadPhotoService.getInstance().uploadWithClientToken(str, str2, tagInfo, str3, str4, str5, null);
    }
}
