/*
 * Item that binds a view and exposes its key, its typed holder, and optional views.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

interface ItemHolder<out H : ViewGroup> {

    fun bindView(view: View)

    val itemKey: String?

    val holder: H

    val contentView: View?

    val itemView: View?

}
