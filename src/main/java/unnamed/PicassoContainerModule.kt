/*
 * Renders the Picasso-typed items of a diff by building one PicassoInput per item, computing them
 * asynchronously and feeding each result back to its item. applyDiff cancels any earlier
 * computation, filters the items, builds inputs and keeps the new subscription, so only the latest
 * diff's computation stays subscribed. Layout text comes from the constructor's map keyed by
 * jsName, and PicassoJsCache can replace it when PicassoManager is debuggable. Names of inputs
 * that failed to compute go into the caller's paintingErrorSet.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.dianping.picasso.PicassoInput
import com.dianping.picasso.PicassoManager
import com.dianping.picasso.rx.PicassoSubscriber
import com.dianping.picasso.rx.PicassoSubscription
import com.dianping.shield.dynamic.utils.DMConstant.DynamicModuleViewType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PicassoContainerModule(private val context: Context, private val mPicassoJsNameContentDic: Map<String, String>,
                             private val hostContainer: Any) : CellAgent() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-8976650523455808700L)
        }
    }

    /**
     * Subscription of the most recent computation; null until the first non-empty applyDiff.
     */
    private var subscription: PicassoSubscription? = null

    init {
        if (PatchProxy.isSupport(arrayOf(context, mPicassoJsNameContentDic, hostContainer), this, changeQuickRedirect,
                        12041328)) {
            PatchProxy.accessDispatch(arrayOf(context, mPicassoJsNameContentDic, hostContainer), this,
                    changeQuickRedirect, 12041328)
        }
    }

    /**
     * Returns null for an empty list. Otherwise it returns an array with the same size and order
     * as diffViewItems, so index i in the array and in the list describe the same item.
     */
    private fun buildInputs(diffViewItems: List<DiffViewItem>): Array<PicassoInput?>? {
        if (PatchProxy.isSupport(arrayOf(diffViewItems), this, changeQuickRedirect, 6128559)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(diffViewItems), this, changeQuickRedirect,
                    6128559) as Array<PicassoInput?>?
        }
        if (diffViewItems.isEmpty()) {
            return null
        }
        val size = diffViewItems.size
        val inputs = arrayOfNulls<PicassoInput>(size)
        for (i in 0 until size) {
            val picassoInput = PicassoInput()
            val bCellItem = diffViewItems[i].getViewInfo()
            picassoInput.name = bCellItem.jsName
            picassoInput.jsonData = bCellItem.data
            picassoInput.width = bCellItem.rowCount
            // A jsName missing from the map leaves layoutString null unless the debug branch below
            // fills it.
            picassoInput.layoutString = mPicassoJsNameContentDic[picassoInput.name]
            picassoInput.setDefinedContext(bCellItem.context)

            // When PicassoManager is debuggable, a non-empty cached script overrides the map's
            // layout text.
            if (PicassoManager.isDebuggable()) {
                val str = PicassoJsCache.getInstance().getJsContent(picassoInput.name)
                if (!TextUtils.isEmpty(str)) {
                    picassoInput.layoutString = str
                }
                if (TextUtils.isEmpty(picassoInput.layoutString)) {
                    StringBuilder("pmlog---picasso view file:").append(picassoInput.name).append(" is empty")
                }
            }

            bCellItem?.notifyItemLoad()
            inputs[i] = picassoInput
        }
        return inputs
    }

    override fun applyDiff(listener: ResultCallback, diffViewItems: List<DiffViewItem>,
                           paintingErrorSet: MutableSet<String>) {
        if (PatchProxy.isSupport(arrayOf(listener, diffViewItems, paintingErrorSet), this, changeQuickRedirect,
                        13949864)) {
            PatchProxy.accessDispatch(
                    arrayOf<Any>(listener, diffViewItems, paintingErrorSet), this,
                    changeQuickRedirect, 13949864)
            return
        }
        // Cancelled first, so a computation from an earlier call cannot deliver into this call's
        // items. This happens even when the new list turns out empty.
        subscription?.unsubscribe()

        val list = DynamicViewUtils.filterByType(diffViewItems, DynamicModuleViewType.PicassoView)
        if (list.isEmpty()) {
            listener.onResult(false)
            return
        }

        // N0 on the host wrapper, when both casts succeed, receives the number of inputs being
        // computed.
        val inputs = buildInputs(list)
        ((hostContainer as? Chassis)?.getDynamicHost() as? com.dianping.picassomodule.hostwrapper.a)?.N0(inputs?.size ?: 0)
        subscription = PicassoInput.computePicassoInputList(context, inputs)
                .subscribe(object : PicassoSubscriber<List<PicassoInput>> {
                    override fun onCompleted() {

                    }

                    // On error every named input that did not compute is recorded and the listener is answered.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        inputs?.forEach {
                            if (it != null && !it.isComputeSuccess &&
                                    !TextUtils.isEmpty(it.name)) {
                                paintingErrorSet.add(it.name)
                            }
                        }
                        listener.onResult(false)
                    }

                    // Results are matched to items by position, relying on picassoInputs following
                    // the order of list. Each item's view state gets its computed input before its
                    // adapter helper is notified.
                    override fun onNext(picassoInputs: List<PicassoInput>) {
                        StringBuilder("pmlog---picassoInputs count:").append(picassoInputs.size)
                        for (index in picassoInputs.indices) {
                            val qCellItem = list[index]?.getViewInfo()
                            qCellItem?.viewState?.onVcInputComputed(picassoInputs[index])
                            qCellItem?.adapterHelper?.onResult(qCellItem)
                        }
                        // Failures are read from isComputeSuccess on the objects built in
                        // buildInputs and recorded by name; unnamed inputs are skipped.
                        inputs?.forEach {
                            if (it != null && !it.isComputeSuccess &&
                                    !TextUtils.isEmpty(it.name)) {
                                paintingErrorSet.add(it.name)
                            }
                        }
                        listener.onResult(false)
                    }
                })
    }
}
