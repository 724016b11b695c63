package unnamed

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.sankuai.meituan.merchant.R
import java.io.File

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
            // The same no_pic drawable is passed to three builder options.
            val defaultDisplayImageOptions: DisplayImageOptions = DisplayImageOptions.Builder().u(true).v(true).A(R.drawable.no_pic).y(R.drawable.no_pic).z(R.drawable.no_pic).build()
            val imageCachedDir: File = ImageCacheDirs.getImageCacheDir(application)
            // 2097152 is 2 * 1024 * 1024, or 2 MiB, used for both the memory cache and E. B gets
            // 50 MiB, which is 52,428,800 bytes. Cache keys come from Md5KeyHasher.
            val configBuilder: ImageLoaderConfiguration.Builder = ImageLoaderConfiguration.Builder(application).F(3).x().A(Md5KeyHasher()).D(ImageMemoryCache(2097152)).E(2097152).y(FileCacheWriter(imageCachedDir)).B(50 * 1024 * 1024).z(100).defaultDisplayImageOptions(defaultDisplayImageOptions)
            // G() is applied only on debuggable builds. It must come before v() builds the
            // configuration.
            if (DeviceInfo3.isDebuggable(application)) {
                configBuilder.G()
            }

            val config: ImageLoaderConfiguration = configBuilder.v()
            ImageLoader.getInstance().init(config)
        }
    }

    override fun isInitialized(): Boolean {
        // Reports ImageLoader's own state, so it reflects any earlier init too.
        return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 16209720)) PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 16209720) as Boolean else ImageLoader.getInstance().i()
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(731544968403067649L)
        }
    }
}
