/*
 * Receives the computed inputs for one bind: onNext hands each result to the view state and
 * adapter helper of the item at the same index. It then adds the js name of every original input
 * whose h is false to the shared error set. Completion and error both report false to the
 * listener.
 */
package unnamed

import android.text.TextUtils
import com.dianping.picasso.rx.PicassoSubscriber
import com.dianping.picassomodule.objects.PicassoImportedInput

class PicassoImportedSubscriber(
    private val listener: ResultCallback42,
    private val inputs: Array<PicassoImportedInput?>?,
    private val diffViewItems: List<DiffViewItem>,
    private val paintingErrorSet: MutableSet<String>
) : PicassoSubscriber<List<PicassoImportedInput>> {
    override fun onCompleted() {
        listener.onResult(false)
    }

    override fun onError(e: Throwable) {
        listener.onResult(false)
    }
    public override fun onNext(picassoImportedInput: List<PicassoImportedInput>) {
        StringBuilder().append("pmlog---PicassoImportedInput count: ").append(inputs?.size)
        for ((compareIndex, input) in picassoImportedInput.withIndex()) {
            val compareItem = diffViewItems[compareIndex]
            // Result i is matched to item i, so the emitted list must not be longer than the item
            // list.
            compareItem.viewInfo.viewState.onVcInputComputed(input)
            diffViewItems[compareIndex].viewInfo?.adapterHelper?.onResult(diffViewItems[compareIndex].viewInfo)
        }
        inputs?.forEach {
            if (it != null && !it.h && !TextUtils.isEmpty(it.a_4)) {
                paintingErrorSet.add(it.a_4)
            }
        }
    }
}
