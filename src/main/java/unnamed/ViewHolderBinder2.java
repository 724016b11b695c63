/*
 * Callback contract for binding a given RecyclerView ViewHolder; each implementer decides what the
 * holder shows.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public interface ViewHolderBinder2 {
    void bindViewHolder(RecyclerView.ViewHolder holder);
}
