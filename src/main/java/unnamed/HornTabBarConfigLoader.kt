/*
 * Registers a remote config callback under a fixed key, parses the first non-empty value it
 * delivers into config, and may then start an account cancel status query. Each call to
 * registerHornConfig registers the callback and runs MessageTabConfig.init(), while parsing
 * happens later inside the callback.
 */
package unnamed

import android.text.TextUtils
import com.meituan.android.common.horn.Horn
import com.meituan.android.common.horn.HornCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.home.MessageTabConfig
import com.sankuai.merchant.home.model.FetchHornInitializerModel
import com.sankuai.merchant.home.service.AccountCancelManager

class HornTabBarConfigLoader {
    var config: FetchHornInitializerModel? = null
    lateinit var accountService: AccountCancelManager
    /**
     * The account service is built here, so it exists before any callback from registerHornConfig
     * can reach it.
     */
    init {
        val patch = PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 7298703)
        if (patch) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 7298703);
        } else {
            accountService = AccountCancelManager()
        }
    }

    fun registerHornConfig() {
        val patch = PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 8395912)
        if (patch) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 8395912);
            return
        }
        Horn.register("kdb_tabbar_horn_config", object : HornCallback {
            override fun onChanged(b: Boolean, s: String?) {
                if (b && !TextUtils.isEmpty(s)) {
                    // Only the first stored value counts: once config is set, later pushes are
                    // ignored for the life of this loader.
                    if (config != null) return
                    config = try {
                        GsonProvider5.gson!!.fromJson(
                            s,
                            FetchHornInitializerModel::class.java
                        )
                    } catch (e: Exception) {
                        // A value that fails to parse is replaced by a model built with true,
                        // instead of leaving config null.
                        FetchHornInitializerModel(true)
                    }
                    config?.takeIf { it.isFetchAccountStatus() }?.run { accountService.queryAccountCancelStatus() }
                }
            }
        })


        // Runs right after registration, without waiting for the callback to deliver a value.
        MessageTabConfig.init()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        


        init {
            com.meituan.android.paladin.a.c(-6503968952876826174L)
        }
    }


}
