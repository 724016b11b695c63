/*
 * Wraps a DiskCache built from a string and a long, and forwards edit and get by key to it,
 * returning a CacheEditor for writing or a CacheSnapshot for reading. Every method first asks
 * PatchProxy whether a patch covers it, and if so returns the dispatched result instead of running
 * its own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

public class DiskCacheFacade {
    // Set by the Robust hotfix runtime when a patch replaces methods of this class
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only by the constructor's unpatched path; when the patch branch returns early, this
     * constructor leaves it unassigned.
     */
    public DiskCache diskCache;

    static {
        com.meituan.android.paladin.a.c(-5983484478329344347L);
    }

    public DiskCacheFacade(String str, long j){
        // The long is boxed so all arguments fit one Object array for PatchProxy; the same
        // constant goes to both isSupport and accessDispatch.
        Object[] objArr = {str, new Long(j) };
        ChangeQuickRedirect changeQuickRedirect = DiskCacheFacade.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8312354)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8312354);
            return;
        }
        this.diskCache = new DiskCache(str, j);
    }

    /**
     * Factory that, unless patched, gives the same result as calling the constructor directly.
     */
    public static DiskCacheFacade create(String str, long j) {
        Object[] objArr = {str, new Long(j) };
        ChangeQuickRedirect changeQuickRedirect = DiskCacheFacade.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11041265)) {
            return (DiskCacheFacade) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11041265);
        }
        return new DiskCacheFacade(str, j);
    }

    public CacheEditor edit(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = DiskCacheFacade.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15569447)) {
            return (CacheEditor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15569447);
        }
        // Delegates straight to the wrapped cache, so key rules and failure behaviour are whatever
        // DiskCache.edit does.
        return this.diskCache.edit(key);
    }

    public CacheSnapshot get(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = DiskCacheFacade.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1143732)) {
            return (CacheSnapshot) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1143732);
        }
        return this.diskCache.get(key);
    }


    /**
     * Write side of an entry, obtained from edit; commit, abort and abortUnlessCommitted end the
     * edit.
     */
    public interface CacheEditor {

        public void close() throws IOException;

        public void commit() throws IOException;

        public void abort() throws IOException;

        public void abortUnlessCommitted() throws IOException;

        public void writeString(String line) throws IOException;

        public void write(byte[] buffer, int offset, int length) throws IOException;

        public void setLength(long length) throws IOException;
    }

    /**
     * Read side of an entry, obtained from get, exposing raw stream, line and long reads; callers
     * close it when done.
     */
    public interface CacheSnapshot {
        public abstract InputStream inputStream();

        public abstract String readUtf8LineStrict() throws IOException;
        public abstract long readLong() throws IOException;


        public void close() throws IOException;
    }


}
