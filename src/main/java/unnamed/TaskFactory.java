/*
 * Static factory for IndexResolver download tasks. createTask builds a SimpleFileTask from a url,
 * path and name, and createRangeTask builds a CacheTaskFactory that also receives an index content
 * length and a full length.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TaskFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2786627056500880850L);
    }

    /**
     * Construction throws AssertionError unless PatchProxy reports a redirect for this
     * constructor, so ordinary code reaches the class only through its static methods.
     */
    public TaskFactory() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TaskFactory.changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, changeQuickRedirect, 11286044)) {
            throw new AssertionError();
        }
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11286044);
    }

    public static IndexResolver createTask(String url, String path, String name) {
        Object[] args = {url, path, name};
        ChangeQuickRedirect changeQuickRedirect = TaskFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7805395)) {
            return (IndexResolver) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7805395);
        }
        return new SimpleFileTask(url, path, name);
    }

    public static IndexResolver createRangeTask(String url, String path, String name, long indexContentLength, long fullLength) {
        Object[] args = {url, path, name, Long.valueOf(indexContentLength), Long.valueOf(fullLength)};
        ChangeQuickRedirect changeQuickRedirect = TaskFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14227733)) {
            return (IndexResolver) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14227733);
        }
        // Both lengths are passed through unchanged; no check relating indexContentLength to
        // fullLength is made here.
        return new CacheTaskFactory(url, path, name, indexContentLength, fullLength);
    }

}
