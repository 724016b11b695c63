/*
 * Contract for a RecyclerView-style adapter over holder type T, covering item count, per-position
 * view types, holder creation and binding.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface ViewHolderAdapter<T extends RecyclerView.ViewHolder> {
    int getItemCount();

    int getItemViewType(int position);

    void onBindViewHolder(T holder, int position);

    T onCreateViewHolder(ViewGroup parent, int viewType);
}
