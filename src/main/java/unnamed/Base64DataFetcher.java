/*
 * Supplies image data that is held inline as a Base64 string rather than fetched from anywhere.
 * The string given to the constructor is decoded into an in-memory stream only when loadData runs,
 * and the same string serves as the fetcher's id. The constructor and loadData first defer to
 * PatchProxy when it reports support.
 */
package unnamed;

import android.util.Base64;

import com.bumptech.glide.Priority;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class Base64DataFetcher implements ImageDataFetcher<InputStream> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String base64Data;

    /**
     * Nothing is opened or held, so there is nothing to cancel.
     */
    @Override
    public void cancel() {
    }

    @Override
    public void cleanup() {
    }

    static {
        com.meituan.android.paladin.a.c(-1370185627549603298L);
    }

    public Base64DataFetcher(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13487179)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13487179);
        } else {
            this.base64Data = str;
        }
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Object[] objArr = {priority};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15688604)) {
            return (InputStream) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15688604);
        }
        // Flag 2 is Base64.NO_WRAP; malformed input makes decode throw, and loadData passes that
        // exception on to its caller.
        return new ByteArrayInputStream(Base64.decode(this.base64Data, 2));
    }

    @Override
    public String getId() {
        // The whole payload is the id, so fetchers built from equal strings report equal ids.
        return this.base64Data;
    }
}
