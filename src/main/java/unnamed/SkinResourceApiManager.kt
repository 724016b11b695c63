/*
 * Lazily builds one shared SkinResourceApiService from a Retrofit instance with a fixed base URL
 * and the call factory from CallFactoryProvider. The field is checked once without a lock and
 * again under a lock, so concurrent first callers build the service once.
 */
package unnamed

import com.sankuai.meituan.retrofit2.Retrofit
import com.sankuai.merchant.platform.base.skin.api.SkinResourceApiService

object SkinResourceApiManager {

    init {
        com.meituan.android.paladin.a.c(5541617781204522737L)
    }

    /**
     * Volatile so a thread on the unlocked fast path sees the reference written inside the lock.
     */
    @Volatile
    private var skinResourceApiService: SkinResourceApiService? = null

    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://objects.example")
            .callFactory(CallFactoryProvider.getCallFactory())
            .build()
    }

    /**
     * 获取 SkinResourceApiService 实例（懒加载单例）
     */
    fun getSkinResourceApiService(): SkinResourceApiService {
        if (skinResourceApiService == null) {
            synchronized(SkinResourceApiService::class.java) {
                if (skinResourceApiService == null) {
                    try {
                        skinResourceApiService = createRetrofit()
                            .create(SkinResourceApiService::class.java)
                    } catch (e: Exception) {
                        // The failure is logged and rethrown, leaving the field null, so the next
                        // call tries to build the service again.
                        LogUtils.debugWithFormat(
                            "%s %s",
                            "SkinResourceApiManager",
                            "Failed to create SkinResourceApiService: ${e.message}"
                        )
                        throw e
                    }
                }
            }
        }
        return skinResourceApiService!!
    }
}
