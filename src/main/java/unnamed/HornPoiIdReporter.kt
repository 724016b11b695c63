/*
 * Fetches a remote configuration for one Horn key and turns it into URL rules and a blacklist for
 * a PoiIdSuccessListener. fetchPoiIdConfig sends the logged-in user id as a parameter, sets Horn's
 * debug flag and registers a HornChangeListener, which Horn later calls through onChanged.
 * onChanged parses the JSON and calls onConfigLoaded or onDisabled, or calls nothing when the
 * fetch fails, the result is null or parsing throws.
 */
package unnamed

import android.content.Context
import com.meituan.android.common.horn.Horn
import com.meituan.android.common.horn.HornCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

object HornPoiIdReporter {

    /**
     * Returns at once, and results reach successListener only later, through onChanged. A null
     * listener still registers, and its results are then only logged.
     */
    fun fetchPoiIdConfig(hornKey: String,
                         context: Context?,
                         successListener: PoiIdSuccessListener?,
                         debug: Boolean) {
        if (PatchProxy.isSupport(arrayOf(hornKey, context, successListener, debug), this, changeQuickRedirect, 15435674)) {
            PatchProxy.accessDispatch(arrayOf(hornKey, context, successListener, debug), this, changeQuickRedirect, 15435674)
            return
        }
        val time = System.currentTimeMillis()
        val m = HashMap<String, Any>()
        val userId = DttAccount.getInstance().loginUserId
        m["userId"] =  userId
        ShieldLogger.instance.logVerbose("HornPoiIdReport", "get poiId horn, userId =$userId")
        Horn.debug(context, hornKey, debug)
        Horn.register(hornKey, HornChangeListener(time, successListener), m)
    }

    /**
     * Turns one Horn result into a listener call; startT holds the time fetchPoiIdConfig ran.
     */
    private class HornChangeListener(private val startT: Long, private val hornSucListener: PoiIdSuccessListener?) : HornCallback {

        init {
            if (PatchProxy.isSupport(arrayOf(startT, hornSucListener), this, changeQuickRedirect, 8485621)) {
                PatchProxy.accessDispatch(arrayOf(startT, hornSucListener), this, changeQuickRedirect, 8485621)
            }
        }

        override fun onChanged(succ: Boolean, result: String?) {
            if (PatchProxy.isSupport(arrayOf(succ, result), this, changeQuickRedirect, 636811)) {
                PatchProxy.accessDispatch(arrayOf(succ, result), this, changeQuickRedirect, 636811)
                return
            }
            ShieldLogger.instance.logVerbose("HornPoiIdReport", "horn result =$result, enable =$succ, hornSucListener =$hornSucListener")
            // A failed fetch or a null result ends without notifying the listener.
            if (!succ) {
                return
            }
            if (result != null) {
                try {
                    val config = JSONObject(result)
                    // A missing or false top-level switch yields onDisabled; otherwise both lists,
                    // possibly empty, go to onConfigLoaded.
                    if (config.optBoolean("switch")) {
                        val matchInfo = config.optJSONArray("matchInfo")
                        val urlRules = mutableListOf<UrlRule>()
                        if (matchInfo != null && matchInfo.length() > 0) {
                            val matchInfoSize = matchInfo.length()
                            for (i in 0 until matchInfoSize) {
                                // A non-object entry here, or a non-string element in value or
                                // blackList, throws ClassCastException, so the whole result is
                                // dropped.
                                val o = matchInfo.get(i) as JSONObject
                                // Entry switches are compared as strings, so only "1" enables an
                                // entry: {"switch":"1","name":"a","value":["x"]} becomes
                                // UrlRule("a", [x]), while "0" or JSON true, read as "true", is
                                // skipped. A missing name gives an empty string.
                                if ("1" == o.optString("switch")) {
                                    val name = o.optString("name")
                                    val parms = mutableListOf<String>()
                                    val parmsArray = o.optJSONArray("value")
                                    if (parmsArray != null && parmsArray.length() > 0) {
                                        val parmsSize = parmsArray.length()
                                        for (j in 0 until parmsSize) {
                                            parms.add(parmsArray.get(j) as String)
                                        }
                                    }
                                    val rule = UrlRule(name, parms)
                                    urlRules.add(rule)
                                }
                            }
                        }
                        val blackList = config.optJSONArray("blackList")
                        val blackListAll = mutableListOf<String>()
                        if (blackList != null && blackList.length() > 0) {
                            val blackListSize = blackList.length()
                            for (i in 0 until blackListSize) {
                                val value = blackList.get(i) as String
                                blackListAll.add(value)
                            }
                        }
                        hornSucListener?.onConfigLoaded(urlRules, blackListAll)
                    } else {
                        hornSucListener?.onDisabled()
                    }
                } catch (e: Exception) {
                    // Any exception, including JSONException for malformed text, is only logged.
                    ShieldLogger.instance.logWarn("HornPoiIdReport", e.message ?: "")
                }
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Exactly one method is called per successful, parseable Horn result.
     */
    interface PoiIdSuccessListener {
        fun onConfigLoaded(urlRules: List<UrlRule>?, blackList: List<String>?)

        fun onDisabled()
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(790716143932219225L)
    }
}
