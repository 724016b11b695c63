/*
 * Configures and starts the shared ImageLoader singleton as a startup task. onInit sets the
 * display defaults, a disk cache and a memory cache, then passes the finished configuration to
 * ImageLoader.getInstance().init. isInitialized reports the loader's own init state. The
 * constructor, onInit and isInitialized each first ask PatchProxy whether a patch handles them; if
 * one does, the call is dispatched to it and the method's own body is skipped.
 */
package unnamed

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.sankuai.meituan.merchant.R
import java.io.File
import java.io.IOException

public class ImageLoaderInitTask : AbstractStartupTask("DPImageLoaderInitTask") {
    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 11712897)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 11712897)
        }
    }

    override fun onInit(application: Application?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(application), this, changeQuickRedirect, 11025201)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(application), this, changeQuickRedirect, 11025201)
        } else {
            // The same no_pic drawable is shown while an image loads, when its URI is empty and
            // when loading fails. Images are cached in memory and on disk unless a request
            // overrides these defaults.
            val defaultDisplayImageOptions: DisplayImageOptions = DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.no_pic).showImageForEmptyUri(R.drawable.no_pic).showImageOnFail(R.drawable.no_pic).build()
            val imageCachedDir: File = com.sankuai.merchant.platform.utils.StorageUtils.getImageCacheDir(application)
            // If building the size- and count-bounded LruDiskCache throws IOException, an
            // UnlimitedDiskCache over the same directory is used instead. The loader still gets a
            // disk cache, but it has no size or file-count limit.
            val imageDiskCache = try {
                LruDiskCache(imageCachedDir, null, Md5FileNameGenerator(), 50L * 1024 * 1024, 100)
            } catch (e: IOException) {
                UnlimitedDiskCache(imageCachedDir)
            }
            // 2097152 is 2 * 1024 * 1024, or 2 MiB, used for both the memory cache and its size. The disk
            // cache gets 50 MiB, which is 52,428,800 bytes. Cache keys come from Md5FileNameGenerator.
            val configBuilder: ImageLoaderConfiguration.Builder = ImageLoaderConfiguration.Builder(application).threadPoolSize(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(Md5FileNameGenerator()).memoryCache(LruMemoryCache(2097152)).memoryCacheSize(2097152).diskCache(imageDiskCache).diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).defaultDisplayImageOptions(defaultDisplayImageOptions)
            // writeDebugLogs() is applied only on debuggable builds. It must come before build() makes the
            // configuration.
            if (DeviceInfo3.isDebuggable(application)) {
                configBuilder.writeDebugLogs()
            }

            val config: ImageLoaderConfiguration = configBuilder.build()
            // The configuration is applied to the process-wide singleton, which isInitialized
            // later queries.
            ImageLoader.getInstance().init(config)
        }
    }

    override fun isInitialized(): Boolean {
        // No flag of its own is kept. The answer becomes true once onInit has reached
        // ImageLoader's init call.
        return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 16209720)) PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 16209720) as Boolean else ImageLoader.getInstance().isInited()
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(731544968403067649L)
        }
    }
}
