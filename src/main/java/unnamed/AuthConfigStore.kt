/*
 * Persists a TuanTuanAuthResponse per account as JSON in MerchantStorage and reads it back. The
 * private save and loadAuthConfig both build the key from getAccountId, so they address the same
 * entry for the current account. updateAuthConfig chains them: it reads the stored value,
 * overwrites it, and reports whether it changed. Reads never throw on bad data, because a missing
 * or unparsable entry yields a default-constructed response. Each method first defers to
 * PatchProxy when a redirect is registered for its id.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.home.api.TuanTuanAuthResponse

object AuthConfigStore {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-1821798171762989999L)
    }

    @JvmField
    val gson = Gson()

    private fun saveAuthConfig(
        context: Context,
        response: TuanTuanAuthResponse
    ) {
        val arguments = arrayOf<Any?>(context, response)
        if (PatchProxy.isSupport(
                arguments,
                this,
                changeQuickRedirect,
                7169112
            )
        ) {
            PatchProxy.accessDispatch(
                arguments, this,
                changeQuickRedirect, 7169112
            )
            return
        }
        // Key example: account id 123 gives ai_assistant_auth_config_123, and a session with no
        // account id gives ai_assistant_auth_config_0.
        val key = "ai_assistant_auth_config_${getAccountId()}"
        val json = gson.toJson(response)
        MerchantStorage.putString(context, key, json)
    }

    fun loadAuthConfig(context: Context): TuanTuanAuthResponse {
        val arguments = arrayOf<Any?>(context)
        return if (PatchProxy.isSupport(
                arguments,
                this,
                changeQuickRedirect,
                9232138
            )
        ) {
            PatchProxy.accessDispatch(arguments, this, changeQuickRedirect, 9232138) as TuanTuanAuthResponse
        } else {
            val key = "ai_assistant_auth_config_${getAccountId()}"
            val json = MerchantStorage.getString(context, key, "")
            // A key that was never saved returns the default passed above and takes this branch.
            if (json.isEmpty()) {
                TuanTuanAuthResponse()
            } else {
                try {
                    gson.fromJson(json, TuanTuanAuthResponse::class.java)
                } catch (e: Exception) {
                    TuanTuanAuthResponse()
                }
            }
        }
    }

    fun updateAuthConfig(
        context: Context,
        newResponse: TuanTuanAuthResponse
    ): Boolean {
        val arguments = arrayOf<Any?>(context, newResponse)
        return if (PatchProxy.isSupport(
                arguments,
                this,
                changeQuickRedirect,
                8187125
            )
        ) {
            PatchProxy.accessDispatch(
                arguments, this,
                changeQuickRedirect, 8187125
            ) as Boolean
        } else {
            // Must be read before the save below; otherwise the comparison would only ever see the
            // new value.
            val oldResponse = loadAuthConfig(context)

            saveAuthConfig(context, newResponse)

            // True when the stored and new responses differ under TuanTuanAuthResponse's equals.
            oldResponse != newResponse
        }
    }

    private fun getAccountId(): String {
        val arguments = arrayOf<Any?>()
        return if (PatchProxy.isSupport(
                arguments,
                this,
                changeQuickRedirect,
                13453024
            )
        ) {
            PatchProxy.accessDispatch(
                arguments, this,
                changeQuickRedirect, 13453024
            ) as String
        } else {
            // A null service, a null id or an empty id all fall back to "0", so every such session
            // shares one storage entry.
            AppEnvironment2.getUserService()?.getAccountId()?.takeIf { it.isNotEmpty() } ?: "0"
        }
    }
}
