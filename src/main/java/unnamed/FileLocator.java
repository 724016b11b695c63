/*
 * Maps a URL to a File under baseDir by running it through nameEncoder and using the result as the
 * child name. fileFor reads only baseDir and nameEncoder; strategy and monitor are just kept in
 * public fields.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class FileLocator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6925394446896198499L);
    }

    public File baseDir;
    public StringResolver nameEncoder;
    public FileProcessor strategy;
    public ResourceProvider monitor;

    public FileLocator(File baseDir, StringResolver nameEncoder, FileProcessor strategy, ResourceProvider monitor) {
        Object[] args = {baseDir, nameEncoder, strategy, monitor};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13083577)) {
            PatchProxy.accessDispatch(args, this, redirect, 13083577);
            return;
        }
        this.baseDir = baseDir;
        this.nameEncoder = nameEncoder;
        this.strategy = strategy;
        this.monitor = monitor;
    }

    public File fileFor(String url) {
        Object[] args = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14068195)) {
            return (File) PatchProxy.accessDispatch(args, this, redirect, 14068195);
        }
        // Only a File object is built; nothing is created or checked on disk, and separators in
        // the resolved name would place the file in a subdirectory of baseDir.
        String hashedUrl = nameEncoder.resolve(url);
        return new File(baseDir, hashedUrl);
    }
}
