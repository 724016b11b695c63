/*
 * Picks the PicassoImportedInput components out of the diff view items and fills each with row
 * count, page index, vcId, a JSON string of view data plus context, and the host wrapper. It then
 * computes all of them in one batched subscription. Each result is handed to the view state and
 * adapter helper of the item at the same index. A new call cancels the previous subscription. The
 * listener gets false when there are no inputs, on error and on completion.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.dianping.picasso.rx.PicassoSubscriber
import com.dianping.picasso.rx.PicassoSubscription
import com.dianping.picassomodule.hostwrapper.PicassoHostWrapper
import com.dianping.picassomodule.objects.PicassoImportedInput
import org.json.JSONException
import org.json.JSONObject

class PicassoVcInputLoader(private var context: Context, private var hostContainer: CellManager) : CellAgent() {

    private var subscription: PicassoSubscription? = null

    override fun loadVcInputs(listener: LoadResultListener, diffViewItems: List<DiffViewItem>, paintingErrorSet: MutableSet<String>) {
        val picassoVcInputs = ArrayList<PicassoImportedInput>()
        // onNext looks up items in this list by each result's index, so it must stay in step with
        // picassoVcInputs.
        val picassoVcItems = ArrayList<DiffViewItem>()
        diffViewItems.forEach {
            val data = it.viewInfo.viewState.component
            if (data is PicassoImportedInput) {
                data.e = it.viewInfo.rowCount
                data.f = it.viewInfo.pageIndex
                val output = JSONObject()
                // Malformed data throws before the puts, so vcId is left unchanged and c becomes
                // the string of an empty object.
                try {
                    // An empty data gives an empty object, so optInt leaves vcId at 0.
                    val contextJson = if (TextUtils.isEmpty(it.viewInfo.data)) {
                        JSONObject()
                    } else {
                        JSONObject(it.viewInfo.data)
                    }
                    data.d = contextJson.optInt("vcId")
                    output.put("viewData", contextJson)
                    output.put("viewContext", it.viewInfo.context)
                } catch (ignore: JSONException) {
                }
                data.c = output.toString()
                if (hostContainer.dynamicHost is PicassoHostWrapper) {
                    data.g = (hostContainer.dynamicHost as PicassoHostWrapper?)!!
                }
                picassoVcInputs.add(data)
                picassoVcItems.add(it)
            }
        }
        val picassoVcInputsArray = picassoVcInputs.toTypedArray()
        // With no matching items, no subscription starts and an earlier one stays active.
        if (picassoVcInputsArray.isEmpty()){
            listener.onResult(false)
            return
        }
        (hostContainer.dynamicHost as? PicassoHostWrapper)?.N0(picassoVcInputsArray.size)

        // Ends the earlier batch so it cannot keep delivering results after this call.
        subscription?.unsubscribe()
        subscription = PicassoImportedInput.i(context, *picassoVcInputsArray)?.subscribe(object : PicassoSubscriber<List<PicassoImportedInput>> {

            override fun onNext(picassoImportedInputs: List<PicassoImportedInput>) {
                // debug message for the number of inputs
                StringBuilder().append("pmlog---picassoVcInputs count: ").append(picassoVcInputsArray.size)
                picassoImportedInputs.forEachIndexed { index, obj ->
                    picassoVcItems[index].viewInfo?.viewState?.onVcInputComputed(obj)
                    picassoVcItems[index].viewInfo?.adapterHelper?.onResult(picassoVcItems[index].viewInfo)
                }
                // Each input whose h is false and whose name is not empty is added to the caller's
                // error set.
                picassoVcInputsArray.forEach {
                    if (!it.h && !TextUtils.isEmpty(it.name)) {
                        paintingErrorSet.add(it.name)
                    }
                }
            }

            override fun onError(e: Throwable) {
                listener.onResult(false)
            }

            override fun onCompleted() {
                listener.onResult(false)
            }
        })
    }
}
