/*
 * Turns the PicassoVCView items of a diff list into PicassoVCInput objects and subscribes
 * VcInputSubscriber to the stream that PicassoVCInput.g returns for them. renderDiffItems filters
 * the items, and convertToVcInputs builds one input per item from the item's view info, the name
 * map and, in debuggable builds, PicassoJsCache. The subscriber pairs each emitted input with the
 * item at the same index and updates that item's view state and adapter helper. It also records
 * failed names in paintingErrorSet. The listener gets false on an empty item list, on emitted
 * results and on error.
 */
package unnamed

import android.content.Context
import com.dianping.picasso.PicassoManager
import com.dianping.picasso.rx.PicassoSubscriber
import com.dianping.picasso.rx.PicassoSubscription
import com.dianping.picassocontroller.vc.PicassoVCInput
import com.dianping.shield.dynamic.utils.DMConstant
import org.json.JSONException
import org.json.JSONObject

class SpeechVcRenderer(
    private val context: Context,
    private val mPicassoJsNameContentDic: Map<String, String>,
    private val vcInputList: MutableList<PicassoVCInput>,
    private val hostContainer: Any
) : CellAgent() {
    /**
     * Kept so the next render can unsubscribe the previous one.
     */
    private var subscription: PicassoSubscription? = null

    override fun renderDiffItems(listener: ResultCallback42, diffViewItems: List<DiffViewItem>, paintingErrorSet: MutableSet<String>) {
        // Cancels an earlier render, so its results cannot reach items or the listener after this
        // render starts.
        subscription?.unsubscribe()

        val diffViewItemsForPicassoVCView: List<DiffViewItem> =
            DynamicViewUtils.filterByType(diffViewItems, DMConstant.DynamicModuleViewType.PicassoVCView)

        // No PicassoVCView items means nothing to subscribe to, so the listener is answered right
        // away.
        if (diffViewItemsForPicassoVCView.isEmpty()) {
            listener.onResult(false)
            return
        }

        // The list is non-empty here, so this is non-null. The host wrapper's compute count grows
        // by its size only when hostContainer is a CellManager whose dynamicHost is a
        // PicassoHostWrapper.
        val picassoVCInputs: Array<PicassoVCInput>? = convertToVcInputs(diffViewItemsForPicassoVCView)
        (hostContainer as? CellManager)?.dynamicHost?.let {
            (it as? com.dianping.picassomodule.hostwrapper.PicassoHostWrapper)?.addComputeCount(picassoVCInputs?.size ?: 0)
        }

        subscription = PicassoVCInput.g(context, picassoVCInputs)
            .subscribe(VcInputSubscriber(picassoVCInputs, diffViewItemsForPicassoVCView, paintingErrorSet, listener))
    }

    /**
     * Keeps list order, so result slot i belongs to diffItems[i], which VcInputSubscriber relies
     * on.
     */
    private fun convertToVcInputs(diffItems: List<DiffViewItem>): Array<PicassoVCInput>? {
        if (diffItems.isEmpty()) {
            return null
        }
        val inputSize = diffItems.size
        val inputs = arrayOfNulls<PicassoVCInput>(inputSize)
        for (i in 0..<inputSize) {
            val vcInput = PicassoVCInput()
            val diffViewItem = diffItems[i]
            vcInput.name = diffViewItem.getViewInfo()?.jsName
            // Unlike jsName above, a null getViewInfo() here throws NullPointerException.
            vcInput.d = diffViewItem.getViewInfo()!!.rowCount
            vcInput.e = diffViewItem.getViewInfo()!!.pageIndex
            // A name absent from the map leaves b null unless the debug branch replaces it.
            vcInput.b = mPicassoJsNameContentDic[vcInput.name]

            // In debuggable builds, a non-empty cached entry for the name overrides the map value.
            if (PicassoManager.isDebuggable()) {
                val jsContentFromFile = PicassoJsCache.getInstance().getJsContent(vcInput.name)
                if (jsContentFromFile?.isNotEmpty() == true) {
                    vcInput.b = jsContentFromFile
                }
                if (vcInput.b.isNullOrEmpty() && !vcInput.name.isNullOrEmpty()) {
                    "pmlog---failed to fetch file:${vcInput.name}"
                }
            }

            val jsData = JSONObject()
            try {
                // Null or empty data becomes {}. Malformed data throws JSONException, which is
                // swallowed and leaves viewData and viewContext unset. A null context leaves
                // viewContext out.
                jsData.put("viewData",
                    if (diffViewItem.getViewInfo()?.data.isNullOrEmpty()) JSONObject() else JSONObject(diffViewItem.getViewInfo()?.data))
                jsData.put("viewContext", diffViewItem.getViewInfo()?.context)
            } catch (e: JSONException) {

            }
            // With empty data and a null context, c is {"viewData":{}}.
            vcInput.c = jsData.toString()
            diffViewItem.getViewInfo()?.notifyItemLoad()

            // Appended on every render; this class never clears the caller-owned list.
            vcInputList.add(vcInput)
            inputs[i] = vcInput
        }
        // Every slot was assigned in the loop, so this cannot throw.
        return inputs.requireNoNulls()
    }


    class VcInputSubscriber(
        private val picassoVcInputs: Array<PicassoVCInput>?,
        private val diffViewItemsForPicassoVCView: List<DiffViewItem>,
        private val paintingErrorSet: MutableSet<String>,
        private val listener: ResultCallback42
    ) : PicassoSubscriber<List<PicassoVCInput>> {

        override fun onCompleted() {
        }

        /**
         * Assumes the results come in item order, with no more results than items.
         */
        override fun onNext(picassoVCInputs: List<PicassoVCInput>) {
            "pmlog---picassoVcInputs count: ${picassoVcInputs?.size}"
            for ((itemIndex, vcInput) in picassoVCInputs.withIndex()) {
                diffViewItemsForPicassoVCView[itemIndex].getViewInfo()?.viewState?.onVcInputComputed(vcInput)
                diffViewItemsForPicassoVCView[itemIndex]?.getViewInfo()?.adapterHelper?.onResult(diffViewItemsForPicassoVCView[itemIndex].getViewInfo())
            }

            // Walks the inputs this subscriber was built with, not the emitted list.
            picassoVcInputs?.forEach { input ->
                val name = input.name
                if (!input.i && !name.isNullOrEmpty()) {
                    paintingErrorSet.add(name)
                }
            }

            // The answer is false even when computation succeeded.
            listener.onResult(false)
        }

        /**
         * The error is not passed on; the listener gets the same false as on success.
         */
        override fun onError(e: Throwable) {
            listener.onResult(false)
        }
    }
}
