/*
 * Binds a view holder of the bound type T, given an optional click target.
 */
package unnamed

import com.dianping.shield.node.adapter.d_2

public interface ViewHolderBinder<T : d_2> {

    /**
     * bind viewHolder
     */
    public fun bindViewHolder(viewHolder: T, path: ClickTarget?)

}
