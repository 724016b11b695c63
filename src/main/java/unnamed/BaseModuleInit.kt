/*
 * Base for msi module setup: init gives AppContext an anonymous AppInfoProvider8 whose answers
 * come partly from subclass hooks and partly from the DttEnv singleton. It then sets the app id
 * and endpoint config and starts TaskRunner. Subclasses supply getAppName, getUserId2 and
 * getConfig. getConfig is called once inside init, while the other two run each time the provider
 * is asked.
 */
package unnamed

import android.content.Context
import com.meituan.msi.init.MsiModuleInit
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * msi 模块初始化基类
 */
abstract class BaseModuleInit : MsiModuleInit
{
    companion object
    {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * app初始化
     */
    override fun init(context: Context)
    {
        if (!PatchProxy.isSupport(arrayOf(context), this, BaseModuleInit.changeQuickRedirect, 10648817)) {
            AppContext.initialize(
                context,
                object : AppInfoProvider8 {
                    override fun getToken(): String {
                        // The token reported is the subclass's app name, so both return the same
                        // string.
                        return getAppName()
                    }

                    override fun getUserId(): String {
                        return getUserId2()
                    }

                    override fun getUUID(): String {
                        return DttEnv.getInstance().uuId
                    }

                    override fun getAppID(): String {
                        // The app id is turned into a string here, while setAppId below receives
                        // the raw value.
                        return DttEnv.getInstance().getAppId().toString()
                    }

                    override fun getChannel(): String {
                        return DttEnv.getInstance().channel
                    }

                    override fun isDebugMode(): Boolean {
                        return DttEnv.getInstance().isApkDebug
                    }

                }
            )
            AppContext.setAppId(DttEnv.getInstance().getAppId())
            AppContext.setEndpointConfig(getConfig())
            // TaskRunner starts only after the context, app id and endpoint config have been set.
            TaskRunner.getInstance().start()
        } else {
            PatchProxy.accessDispatch(arrayOf(context), this, BaseModuleInit.changeQuickRedirect, 10648817)
        }
    }

    abstract fun getAppName(): String

    /**
     * 获取用户ID
     */
    abstract fun getUserId2(): String

    /**
     * 获取环境信息
     */
    abstract fun getConfig(): DefaultEndpointConfig
}
