package unnamed

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * Binds a node through its own binder, then makes a click on the bound view reach the view
 * item's click listener with the data and place it was bound with.
 */
class HeaderProcessor2(private val innerBinder: ViewHolderBinder3<Any?>, private val viewItem: ViewItem) : ViewHolderBinder3<Any?> {

    override fun createViewHolder(context: Context, parent: ViewGroup?, viewType: String?): Any? =
        innerBinder.createViewHolder(context, parent, viewType)

    override fun bindViewHolder(holder: Any?, data: Any?, clickTarget: ClickTarget?) {
        innerBinder.bindViewHolder(holder, data, clickTarget)
        (holder as? RecyclerView.ViewHolder)?.itemView?.setOnClickListener { view ->
            viewItem.clickListener?.onViewClicked(view, data, clickTarget)
        }
    }
}
