package unnamed

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * Binds a node through its own binder, then hands a click on the bound view to the view item's
 * click handler with the data and place it was bound with.
 */
class FooterProcessor(private val innerBinder: ViewHolderBinder3<Any?>, private val viewItem: ViewItem) : ViewHolderBinder3<Any?> {

    override fun createViewHolder(context: Context, parent: ViewGroup?, viewType: String?): Any? =
        innerBinder.createViewHolder(context, parent, viewType)

    override fun bindViewHolder(holder: Any?, data: Any?, clickTarget: ClickTarget?) {
        innerBinder.bindViewHolder(holder, data, clickTarget)
        (holder as? RecyclerView.ViewHolder)?.itemView?.setOnClickListener { view ->
            viewItem.clickHandler?.handleViewEvent(view, data, clickTarget)
        }
    }
}
