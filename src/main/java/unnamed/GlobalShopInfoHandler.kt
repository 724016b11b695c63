/*
 * Keeps the current shop's two ids, name and branch name in memory, persists them in a
 * CIPStorageCenter store named "shop_info", and adds them to navigation URIs as gch_* query
 * parameters. Each setter ignores null, updates the cached field, then writes the store. Each
 * getter fills its field from the store only when the cache is missing. appendShopParams acts only
 * when the app key is "general" and a real shop id exists. For web-container links it rewrites the
 * inner "url" parameter rather than the outer link, and applyShopParamsToIntent runs an Intent's
 * data through the same path.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.meituan.android.cipstorage.CIPStorageCenter
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object GlobalShopInfoHandler {
    /**
     * Cached id; getShopId reloads it from the store when it is null or empty, and treats "0" as
     * no shop.
     */
    @JvmField
    var shopId: String? = null

    @JvmField
    var mtShopId: String? = null

    @JvmField
    var shopName: String? = null

    @JvmField
    var shopBranchName: String? = null

    /**
     * Shared by every method below; each passes it to PatchProxy together with its own numeric id.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun setShopId(context: Context, shopId: String?) {
        val os = arrayOf<Any?>(context, shopId)
        // When PatchProxy reports support, the call goes to accessDispatch and the local body is
        // skipped entirely.
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 15149596)) {
            PatchProxy.accessDispatch(os, null, GlobalShopInfoHandler.changeQuickRedirect, 15149596)
        } else {
            // Null is ignored, so a setter can never clear a saved value, but an empty string is
            // stored as is.
            if (shopId == null) {
                return
            }
            // The field is written before the store, so later getters return the new value without
            // reading the store.
            this.shopId = shopId
            getShopPreferences(context).setString("dp_shop_id", shopId)
        }
    }

    @JvmStatic
    fun setMtShopId(context: Context, mtShopId: String?) {
        val os = arrayOf<Any?>(context, mtShopId)
        if (PatchProxy.isSupport(os, null, GlobalShopInfoHandler.changeQuickRedirect, 7353006)) {
            PatchProxy.accessDispatch(os, null, GlobalShopInfoHandler.changeQuickRedirect, 7353006)
        } else {
            if (mtShopId == null) {
                return
            }
            this.mtShopId = mtShopId
            getShopPreferences(context).setString("mt_shop_id", mtShopId)
        }
    }

    @JvmStatic
    fun setShopBranchName(context: Context, shopBranchName: String?) {
        val os = arrayOf<Any?>(context, shopBranchName)
        if (PatchProxy.isSupport(os, null, GlobalShopInfoHandler.changeQuickRedirect, 2056503)) {
            PatchProxy.accessDispatch(os, null, GlobalShopInfoHandler.changeQuickRedirect, 2056503)
        } else {
            if (shopBranchName == null) {
                return
            }
            this.shopBranchName = shopBranchName
            getShopPreferences(context).setString("shop_branch_name", shopBranchName)
        }
    }

    @JvmStatic
    fun setShopName(context: Context, shopName: String?) {
        val os = arrayOf<Any?>(context, shopName)
        if (PatchProxy.isSupport(os, null, GlobalShopInfoHandler.changeQuickRedirect, 9539283)) {
            PatchProxy.accessDispatch(os, null, GlobalShopInfoHandler.changeQuickRedirect, 9539283)
        } else {
            if (shopName == null) {
                return
            }
            this.shopName = shopName
            getShopPreferences(context).setString("shop_name", shopName)
        }
    }

    @JvmStatic
    fun getShopPreferences(context: Context): CIPStorageCenter {
        val os = arrayOf<Any?>(context)
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2579846)) {
            return PatchProxy.accessDispatch(
                    os, null, changeQuickRedirect, 2579846) as CIPStorageCenter
        } else {
            return CIPStorageCenter.instance(context.applicationContext, "shop_info", 1)
        }
    }

    @JvmStatic
    fun getShopId(context: Context): String {
        val os = arrayOf<Any?>(context)
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 4737976)) {
            return PatchProxy.accessDispatch(os, null, changeQuickRedirect, 4737976) as String
        } else {
            // Unlike the other getters, this reloads on an empty value too, so an empty cache
            // re-reads the store on every call; a missing key yields "0".
            if (shopId.isNullOrEmpty()) {
                shopId = getShopPreferences(context).getString("dp_shop_id", "0")
            }
            return shopId ?: "0"
        }
    }

    @JvmStatic
    fun getMtShopId(context: Context): String {
        val os = arrayOf<Any?>(context)
        if (PatchProxy.isSupport(os, null, GlobalShopInfoHandler.changeQuickRedirect, 12283583)) {
            return PatchProxy.accessDispatch(os, null, GlobalShopInfoHandler.changeQuickRedirect, 12283583) as String
        } else {
            // Only null triggers a load, so an empty result is cached and the store is not read
            // again until setMtShopId runs.
            if (this.mtShopId == null) {
                this.mtShopId = getShopPreferences(context).getString("mt_shop_id", "")
            }
            return this.mtShopId ?: ""
        }
    }

    @JvmStatic
    fun getShopBranchName(context: Context): String {
        val os = arrayOf<Any?>(context)
        if (PatchProxy.isSupport(os, null, GlobalShopInfoHandler.changeQuickRedirect, 1701943)) {
            return PatchProxy.accessDispatch(os, null, GlobalShopInfoHandler.changeQuickRedirect, 1701943) as String
        } else {
            if (this.shopBranchName == null) {
                this.shopBranchName = getShopPreferences(context).getString("shop_branch_name", "")
            }
            return this.shopBranchName ?: ""
        }
    }

    @JvmStatic
    fun getShopName(context: Context): String {
        val os = arrayOf<Any?>(context)
        if (PatchProxy.isSupport(os, null, GlobalShopInfoHandler.changeQuickRedirect, 14755156)) {
            return PatchProxy.accessDispatch(os, null, GlobalShopInfoHandler.changeQuickRedirect, 14755156) as String
        } else {
            if (this.shopName == null) {
                this.shopName = getShopPreferences(context).getString("shop_name", "")
            }
            return this.shopName ?: ""
        }
    }

    @JvmStatic
    fun appendShopParams(context: Context?, originalUri: Uri): Uri {
        val os = arrayOf<Any?>(context, originalUri)
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 14782688)) {
            return PatchProxy.accessDispatch(os, null, changeQuickRedirect, 14782688) as Uri
        } else if (context == null) {
            return originalUri
        } else {
            if ("general" != AppShellGlobal.getAppKey()) {
                return originalUri
            } else {
                val shopId = getShopId(context)
                if (shopId.isNotEmpty() && shopId != "0") {
                    val uriString = originalUri.toString()
                    // The trailing true makes both prefix checks ignore case.
                    val startsWithWebView = uriString.startsWith("merchant://e.meituan.com/webview", true)
                    val startsWithWeb = uriString.startsWith("dpmer://web", true)
                    if (startsWithWebView || startsWithWeb) {
                        // Web container links carry the real page in the "url" query parameter
                        val urlParam = originalUri.getQueryParameter("url")
                        if (!urlParam.isNullOrEmpty()) {
                            val innerUri = Uri.parse(urlParam)
                            val modifiedInnerUri = appendGchParameter(context, innerUri)
                            // Only the inner page gets gch_* values; the outer container link
                            // keeps its other parameters.
                            return originalUri.replaceQueryParameter("url", modifiedInnerUri.toString())
                        }
                        // A web-container link without a usable "url" value is returned untouched
                        // instead of gaining parameters itself.
                        return originalUri
                    }
                    val modifiedUri = appendGchParameter(context, originalUri)
                    return modifiedUri
                } else {
                    return originalUri
                }
            }
        }
    }

    @JvmStatic
    fun applyShopParamsToIntent(context: Context?, intent: Intent?) {
        val os = arrayOf<Any?>(context, intent)
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 12018432)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 12018432)
        } else if (intent != null) {
            val data = intent.data
            if (data != null) {
                val modifiedData = appendShopParams(context, data)
                intent.data = modifiedData
            }
        }
    }

    @JvmStatic
    private fun appendGchParameter(context: Context?, originalUri: Uri): Uri {
        val os = arrayOf<Any?>(context, originalUri)
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 15557770)) {
            return PatchProxy.accessDispatch(os, null, changeQuickRedirect, 15557770) as Uri
        } else if (context == null) {
            return originalUri
        } else {
            val uriBuilder = originalUri.buildUpon()
            val queryParameterNames = originalUri.getQueryParameterNames()
            val shopId = getShopId(context)
            // Checked again here because this method does not rely on its caller having rejected
            // "" and "0".
            if (shopId.isNotEmpty() && shopId != "0") {
                // A null name set is treated as a query with no parameters, so the value is
                // appended.
                if (queryParameterNames == null || !queryParameterNames.contains("gch_shopid")) {
                    uriBuilder.appendQueryParameter("gch_shopid", shopId)
                }

                val mtShopId = getMtShopId(context)
                if (queryParameterNames == null || !queryParameterNames.contains("gch_mtshopid")) {
                    if (mtShopId.length > 0) {
                        uriBuilder.appendQueryParameter("gch_mtshopid", mtShopId)
                    }
                }

                val shopName = getShopName(context)
                if (queryParameterNames == null || !queryParameterNames.contains("gch_shopname")) {
                    if (shopName.length > 0) {
                        uriBuilder.appendQueryParameter("gch_shopname", shopName)
                    }
                }

                val shopBranchName = getShopBranchName(context)
                if (queryParameterNames == null || !queryParameterNames.contains("gch_branchname")) {
                    if (shopBranchName.length > 0) {
                        uriBuilder.appendQueryParameter("gch_branchname", shopBranchName)
                    }
                }

                return uriBuilder.build()
            } else {
                return originalUri
            }
        }
    }

    /**
     * Runs once, when the object is first initialized.
     */
    init {
        Paladin.record(-5856507725184166839L)
    }
}
