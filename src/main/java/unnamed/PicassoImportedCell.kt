/*
 * Turns the Picasso imported-view items of a diff into PicassoImportedInput objects and subscribes
 * to the resulting Picasso computation. bindPicassoViews filters the items by type, and
 * convertToInputs builds one input per item from its view info and the script map given at
 * construction. PicassoImportedSubscriber then receives the results together with the same items
 * and error set, while the subscription field holds the latest computation so each new bind
 * cancels the previous one.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.dianping.picasso.PicassoManager
import com.dianping.picasso.rx.PicassoObservable
import com.dianping.picasso.rx.PicassoSubscription
import com.dianping.picassomodule.hostwrapper.PicassoHostWrapper
import com.dianping.picassomodule.objects.PicassoImportedInput
import com.dianping.shield.dynamic.utils.DMConstant
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject

class PicassoImportedCell(
    context: Context,
    mPicassoJsNameContentDic: Map<String, String>,
    hostContainer: Any
) : CellAgent() {
    /**
     * Replaced on every bind that reaches the subscribe step, and left null when no observable was
     * produced.
     */
    @JvmField
    var subscription: PicassoSubscription? = null
    lateinit var context: Context
    lateinit var picassoJsNameContent: Map<String, String>
    lateinit var hostContainer: Any

    init {
        if (PatchProxy.isSupport(
                arrayOf<Any>(context, mPicassoJsNameContentDic, hostContainer),
                this,
                changeQuickRedirect,
                12710534
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any>(context, mPicassoJsNameContentDic, hostContainer),
                this,
                changeQuickRedirect,
                12710534
            )
        } else {
            this.context = context
            this.picassoJsNameContent = mPicassoJsNameContentDic
            this.hostContainer = hostContainer
        }
    }

    private fun convertToInputs(diffViewItems: List<DiffViewItem>): Array<PicassoImportedInput?>? {
        if (PatchProxy.isSupport(arrayOf<Any>(diffViewItems), this, changeQuickRedirect, 1063128)) {
            return PatchProxy.accessDispatch(
                arrayOf<Any>(diffViewItems),
                this,
                changeQuickRedirect,
                1063128
            ) as Array<PicassoImportedInput?>?
        }
        // bindPicassoViews already returns on an empty filtered list, so from there this method
        // always sees at least one item.
        if (diffViewItems.isEmpty()) return null
        val inputs = arrayOfNulls<PicassoImportedInput>(diffViewItems.size)
        // Each input keeps the index of its item, and the subscriber relies on that pairing when
        // matching results back to items.
        for (i in inputs.indices) {
            val input = PicassoImportedInput()
            val compareItem = diffViewItems[i]
            input.a_4 = compareItem.viewInfo?.jsName
            input.e = compareItem.viewInfo.rowCount
            input.f = compareItem.viewInfo.pageIndex
            // The js name held in a_4 is the key into the script map; a name with no entry leaves
            // b null.
            input.b = picassoJsNameContent[input.a_4]
            // In debuggable builds a non-empty script from PicassoJsCache overrides the map
            // content.
            if (PicassoManager.isDebuggable()) {
                val jsContent = PicassoJsCache.getInstance().getJsContent(input.a_4)
                if (!TextUtils.isEmpty(jsContent)) {
                    input.b = jsContent
                }
                if (TextUtils.isEmpty(input.b) && !TextUtils.isEmpty(input.a_4)) {
                    StringBuilder().append("pmlog---failed to fetch file:").append(input.a_4)
                }
            }
            val jsonObject = JSONObject()
            try {
                // Missing or empty data becomes an empty object, so optInt leaves d at 0 when vcId
                // is absent; the payload is shaped as viewData plus viewContext.
                val viewData = if (TextUtils.isEmpty(compareItem.viewInfo?.data)) JSONObject() else JSONObject(
                    compareItem.viewInfo?.data
                )
                input.d = viewData.optInt("vcId")
                jsonObject.put("viewData", viewData)
                jsonObject.put("viewContext", compareItem.viewInfo?.context)
            } catch (e: JSONException) {
                // malformed view data leaves the payload with whatever was put so far
            }
            input.c = jsonObject.toString()
            // Each item is notified before the inputs are dispatched.
            compareItem.viewInfo?.notifyItemLoad()
            // g is set only when the host container is a CellManager whose dynamic host is a
            // PicassoHostWrapper; otherwise it keeps its default.
            if (hostContainer is CellManager && (hostContainer as CellManager).getDynamicHost() is PicassoHostWrapper) {
                input.g = ((hostContainer as CellManager).getDynamicHost() as PicassoHostWrapper).R0()
            }
            inputs[i] = input
        }
        return inputs
    }

    override fun bindPicassoViews(
        listener: ResultCallback42, diffViewItems: List<DiffViewItem>,
        paintingErrorSet: Set<String>
    ) {
        if (PatchProxy.isSupport(
                arrayOf<Any>(listener, diffViewItems, paintingErrorSet),
                this,
                changeQuickRedirect,
                996435
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any>(listener, diffViewItems, paintingErrorSet),
                this,
                changeQuickRedirect,
                996435
            )
            return
        }
        val picassoItems =
            DynamicViewUtils.filterByType(diffViewItems, DMConstant.DynamicModuleViewType.PicassoVCImportedView)
        // With no matching items the listener gets false and any earlier subscription is left
        // running.
        if (picassoItems.isEmpty()) {
            listener.onResult(false)
            return
        }
        val inputs = convertToInputs(picassoItems)
        val observable: PicassoObservable? = PicassoImportedInput.c(context, inputs)
        // Unsubscribing first keeps results of an earlier bind from reaching their subscriber
        // after this one starts.
        subscription?.unsubscribe()
        // The caller's error set is passed through, so names of failed inputs are added to that
        // same set.
        subscription = observable?.subscribe(
            PicassoImportedSubscriber(
                listener,
                inputs,
                picassoItems,
                paintingErrorSet as MutableSet<String>
            )
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(1403395674593594299L)
        }
    }
}
