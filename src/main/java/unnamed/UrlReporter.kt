/*
 * Acts as a process-wide reporter that sends one metric sample per URL match event. init must run
 * first: it creates the MetricBuilder and stores the table id and debug flag that reportUrl reads.
 * reportUrl logs the event, stops early on a blank table id, and then builds a JSON extra plus
 * matching tags before sending.
 */
package unnamed

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

public object UrlReporter {
    @JvmField
    var tableId = ""
    @JvmField
    var monitor: MetricBuilder? = null
    @JvmField
    var isDebug: Boolean = false
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-4951359502272069214L)
    }

    fun init(context: Context, appId: Int, tableId: String, isDebug: Boolean) {
        // The boolean is boxed as byte 1 or 0 in the argument array given to PatchProxy.
        val objArr = arrayOf<Any>(context, appId, tableId, if (isDebug) 1.toByte() else 0.toByte())
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3436449)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3436449)
        } else {
            monitor = MetricBuilder(appId, context)
            this.isDebug = isDebug
            this.tableId = tableId
        }

    }
    fun reportUrl(url:String,params:String?,isMatched:String,matchTypes:List<String>, source:String) {
        if (PatchProxy.isSupport(arrayOf<Any?>(url, params, isMatched, matchTypes, source), this, changeQuickRedirect, 5857206)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(url, params, isMatched, matchTypes, source), this, changeQuickRedirect, 5857206)
        } else {
            ShieldLogger.logError("UrlReporterMonitor", "send start:" + url + " params:" + params + " isMatched:" + isMatched + " matchType:" + matchTypes + " source:" + source)

            // tableId starts as an empty string, so a reportUrl call made before init ends here
            // after the two log lines.
            if (tableId == null || tableId.isBlank()) {
                ShieldLogger.logError("UrlReporterMonitor", "table id is invalid")
                return
            }
            try {
                val jsonObject = JSONObject()

                val isDebugStr = if (isDebug) "1" else "0"

                // matchTypes is stored through toString, so a list of "a" and "b" becomes "[a,
                // b]", the same text used for the tag below.
                jsonObject.put("matchType", matchTypes.toString())
                jsonObject.put("isMatched", isMatched)
                jsonObject.put("requestSource", source)
                jsonObject.put("url", url)
                jsonObject.put("os", "android")
                jsonObject.put("isDebug", isDebugStr)
                // A null params is left out of the JSON rather than written as an entry.
                if (params != null) jsonObject.put("params", params)

                val jsonStr = jsonObject.toString()
                // If monitor is null, the JSON is still built but nothing is attached or sent.
                monitor?.addExtra(jsonStr)
                monitor?.addTags("matchType", matchTypes.toString())
                monitor?.addTags("isMatched", isMatched)
                monitor?.addTags("requestSource", source)
                monitor?.addTags("os", "android")
                monitor?.addTags("isDebug", isDebugStr)
                // Each event adds a single value of 1.0 under the table id, so every call counts
                // as one occurrence.
                monitor?.addValues(tableId, listOf(1.0F))
                monitor?.send()
            } catch (e: Exception) {
                ShieldLogger.logError("UrlReporterMonitor", "send error: " + e.message)

            }
        }
    }
}
