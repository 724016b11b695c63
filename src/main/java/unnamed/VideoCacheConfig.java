/*
 * Describes where cached video files live and how they are named. The Builder collects a value
 * store, two directories, a size limiter and a file-name generator from a Context, and build hands
 * them to the constructor. getFile places a name-transformed key under cacheDir, optionally inside
 * a subfolder. getCacheFile looks for an existing file first under rootDir and then under
 * cacheDir, and returns null when neither holds it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class VideoCacheConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2475120528961115477L);
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ValueStore store;

        public StringTransformer nameGenerator;

        public FileCallback strategy;

        public File cacheDir;

        public File externalDir;

        public Builder(Context context) {

            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            // If a patch is registered for the constructor, it runs instead and the defaults below
            // are not set.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7626707)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7626707);
                return;
            }

            // The context must be non-null; the check runs before any lookup uses it.
            Preconditions6.checkNotNull(context);
            // The store is looked up with the application context rather than the context passed
            // in.
            store = PicMonitorUtils.getStore(context.getApplicationContext());
            // externalDir takes getCacheDir's result and cacheDir takes getExternalCacheDir's.
            // When the latter is null, cacheDir falls back to externalDir, so both fields name the
            // same directory.
            externalDir = CacheDirProvider.getCacheDir(context);
            cacheDir = CacheDirProvider.getExternalCacheDir(context);
            if (cacheDir == null) {
                cacheDir = externalDir;
            }
            // 128 << 20 is 134,217,728 bytes, that is 128 MiB, which is given to the size limiter.
            strategy = new MaxSizeCacheLimiter(128 << 20);
            nameGenerator = new FileNameResolver();
        }


        public Builder setUseExternalDir(boolean useExternalDir) {
            // The boolean is boxed as a Byte of 1 or 0 for the patch argument array.
            Object[] objArr = {new Byte(useExternalDir ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2791753)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2791753);
            }

            // True points cacheDir at externalDir. False leaves cacheDir as it is, so a later
            // false call does not undo an earlier true.
            if (useExternalDir) cacheDir = externalDir;
            return this;
        }


        public VideoCacheConfig build() {

            Object[] objArr = {};
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4518982)) {
                return (VideoCacheConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4518982);
            }

            // externalDir is passed in the rootDir position, so it becomes the config's rootDir.
            return new VideoCacheConfig(cacheDir, externalDir, nameGenerator, strategy, store);
        }

    }

    public File cacheDir;
    public File rootDir;

    public VideoCacheConfig(File cacheDir, File rootDir, StringTransformer transformer, FileCallback fileCallback, ValueStore store) {

        Object[] objArr = {cacheDir, rootDir, transformer, fileCallback, store};
        ChangeQuickRedirect changeQuickRedirect = VideoCacheConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9633771)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9633771);
            return;
        }

        this.cacheDir = cacheDir;
        this.rootDir = rootDir;
        // hashCode is logged with both directories so that log lines from different config
        // instances can be told apart.
        LogHelper.logVerbose("VideoConfig", "Config: " + cacheDir + "  " + rootDir + " " + hashCode());
        nameGenerator = transformer;
        strategy = fileCallback;
        this.store = store;
    }

    public File getFile(String str, String str2) {

        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = VideoCacheConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14449561)) {
            return (File) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14449561);
        }

        // Example: getFile(url, "v") gives cacheDir/v/ followed by the transformed url; a null or
        // empty second argument puts the file directly in cacheDir.
        String str3 = nameGenerator.transform(str);

        return new File(cacheDir + (TextUtils.isEmpty(str2) ? "" : File.separator + str2), str3);
    }

    /**
     * 这个方法用于获取视频缓存
     *
     * @param relName 缓存的相对路径
     */
    public File getCacheFile(String url, String relName) {

        Object[] objArr = {url, relName};
        ChangeQuickRedirect changeQuickRedirect = VideoCacheConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14219277)) {
            return (File) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14219277);
        }

        String name = nameGenerator.transform(url);
        // relName is resolved under rootDir first, and the generated name is appended below it.
        File f1 = new File(rootDir, relName);
        File cf = new File(f1, name);
        // length() reports 0 for a file that does not exist, so the log shows the lookup result
        // either way.
        LogHelper.logVerbose("VideoConfig", "getCacheFile 11 " + url + " " + cf.length() + " " + cf.exists() + " " + cf.getAbsolutePath() + " " + hashCode());
        if (cf.exists()) {
            return cf;
        }

        // The second lookup is skipped when cacheDir is null or equals rootDir, so the same path
        // is never checked twice.
        if (null != cacheDir && !cacheDir.equals(rootDir)) {
            f1 = new File(cacheDir, relName);
            cf = new File(f1, name);
            LogHelper.logVerbose("VideoConfig", "getCacheFile 22 " + url + " " + cf.length() + " " + cf.exists() + " " + cf.getAbsolutePath() + " " + hashCode());
            if (cf.exists())
                return cf;
        }

        // Null means the file exists in neither directory; the method never creates anything.
        return null;
    }

    public FileCallback getStrategy() {
        return strategy;
    }

    /**
     * nameGenerator maps a URL to a file name and strategy holds the size limiter; both are set
     * only by the constructor.
     */
    public StringTransformer nameGenerator;
    public FileCallback strategy;
    public ValueStore store;

    public ValueStore getStore() {
        return store;
    }
}
