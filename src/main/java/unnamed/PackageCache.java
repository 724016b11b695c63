/*
 * Gives one package its own cache directory under the attachment store's root and prepares that
 * directory once. The directory name is the package hash or, when that is empty, the package
 * name's hash code. getCacheDir and getFile only resolve paths and never touch disk. createCache
 * creates the directory and asks the store to fill it, using the code-cache variant when that
 * config switch is on.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.modules.service.codecache.CodeCacheConfig;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.msc.modules.update.packageattachment.PackageAttachmentStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class PackageCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(3516547583881408941L);
    }

    /**
     * Store that supplies the root directory and does the actual preparation.
     */
    public PackageAttachmentStore attachmentStore;
    public PackageInfoWrapper packageInfo;

    public PackageCache(PackageAttachmentStore attachmentStore, PackageInfoWrapper packageInfo) {
        Object[] args = {attachmentStore, packageInfo};
        ChangeQuickRedirect redirect = PackageCache.changeQuickRedirect;
        // When the redirect hook reports support for a call, it runs instead and the body below is
        // skipped; the same guard opens every method of this class.
        if (PatchProxy.isSupport(args, this, redirect, 5605429)) {
            PatchProxy.accessDispatch(args, this, redirect, 5605429);
            return;
        }
        this.attachmentStore = attachmentStore;
        this.packageInfo = packageInfo;
    }

    private String getCacheKey() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PackageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14365374)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 14365374);
        }
        String hash = packageInfo.getPackageHash();
        // Example: an empty hash with package name "abc" gives the key "96354", which is the
        // String hashCode of "abc"; different names can share a hash code and so share a
        // directory.
        return TextUtils.isEmpty(hash) ? String.valueOf(packageInfo.getPackageName().hashCode()) : hash;
    }

    public void createCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PackageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9664777)) {
            PatchProxy.accessDispatch(args, this, redirect, 9664777);
            return;
        }
        File packageCacheDir = getCacheDir();
        // Preparation runs only when the directory is absent, so an existing directory, even an
        // incomplete one, is reused without being prepared again.
        if (!packageCacheDir.exists()) {
            packageCacheDir.mkdirs();
            if (CodeCacheConfig.instance.isCodeCacheEnabled()) {
                attachmentStore.prepareWithCodeCache(packageInfo, packageCacheDir);
            } else {
                attachmentStore.prepare(packageInfo, packageCacheDir);
            }
        }
    }

    public File getFile(String fileName) {
        Object[] args = {fileName};
        ChangeQuickRedirect redirect = PackageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8017028)) {
            return (File) PatchProxy.accessDispatch(args, this, redirect, 8017028);
        }
        // Only builds the path; the file need not exist until createCache has run.
        return new File(getCacheDir(), fileName);
    }

    public File getCacheDir() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PackageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1516052)) {
            return (File) PatchProxy.accessDispatch(args, this, redirect, 1516052);
        }
        return new File(attachmentStore.getRootDir(), getCacheKey());
    }
}
