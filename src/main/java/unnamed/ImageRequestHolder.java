/*
 * Bundles an image request with the download listener passed at construction, plus a loader field
 * the constructor leaves null.
 */
package unnamed;

import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageRequestHolder<Request extends BaseImageRequest> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Request request;

    /**
     * Not set by the constructor; it stays null until assigned directly through this public field.
     */
    public ImageResult loader;

    public ImageDownloadListener callback;

    public ImageRequestHolder(Request request, ImageDownloadListener callback) {
        if (PatchProxy.isSupport(new Object[]{request, callback}, this, changeQuickRedirect, 9574637)) {
            PatchProxy.accessDispatch(new Object[]{request, callback}, this, changeQuickRedirect, 9574637);
            return;
        }

        this.request = request;
        this.callback = callback;
    }

    static {
        com.meituan.android.paladin.a.c(-8306282266447699235L);
    }
}
