/*
 * Contract that creates view holders of a d_2 subtype from a string view type, and binds data and
 * an optional ClickTarget to them.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import com.dianping.shield.node.adapter.d_2

interface NodeViewHolderBinder<T : d_2> {

    fun createViewHolder(context: Context, parent: ViewGroup?, viewType: String?): T

    fun bindViewHolder(viewHolder: T, data: Any?, path: ClickTarget?)
}
