/*
 * Supplies image bytes that arrive inline as a Base64 string. loadData decodes the stored string
 * into an in-memory stream, and getId returns the same string as the fetcher's id.
 */
package unnamed;

import android.util.Base64;

import com.bumptech.glide.Priority;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class Base64DataFetcher2 implements ImageDataFetcher<InputStream> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String data;

    public Base64DataFetcher2(String data){
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 1564476)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 1564476);
            return;
        }
        this.data = data;
    }

    static {
        com.meituan.android.paladin.a.c(6067612228237918120L);
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        if (PatchProxy.isSupport(new Object[]{priority}, this, changeQuickRedirect, 3681827)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{priority}, this, changeQuickRedirect, 3681827);
        }
        // Decoding runs again on every call and nothing is cached; malformed input makes decode
        // throw IllegalArgumentException, which propagates out of loadData.
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public void cleanup() {
        // no cleaning to do!
    }

    @Override
    public void cancel() {
        // cancellation not supported
    }

    @Override
    public String getId() {
        // The id is the whole encoded payload, so fetchers built from equal strings report equal
        // ids.
        return data;
    }
}
