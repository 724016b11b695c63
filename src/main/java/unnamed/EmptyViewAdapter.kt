/*
 * Creates holders around a new DMEmptyView and, on bind, sets the current emptyMessage as that
 * view's empty text.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import com.dianping.shield.dynamic.views.DMEmptyView
import com.dianping.shield.node.adapter.d_2

class EmptyViewAdapter(var emptyMessage: String?) : ViewHolderBinder3<d_2> {
    override fun bindViewHolder(viewHolder: d_2, data: Any?, clickTarget: ClickTarget?) {
        // Binding does nothing unless the holder's b is a DMEmptyView; data and clickTarget are
        // not used.
        val emptyView = viewHolder.b as? DMEmptyView ?: return
        emptyView.setEmptyText(emptyMessage)
    }

    override fun createViewHolder(context: Context, parent: ViewGroup?, viewType: String?): d_2 {
        return d_2(DMEmptyView(context))
    }
}
