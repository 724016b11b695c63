package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Creates view holders for sticky headers through the list's adapter, outside the list's own
 * layout. With reuse on, a holder of the type waiting in the list's recycled pool is taken first.
 */
public class ViewHolderFactory2 {
    private final RecyclerView recyclerView;
    private final boolean reuse;

    public ViewHolderFactory2(RecyclerView recyclerView) {
        this(recyclerView, false);
    }

    public ViewHolderFactory2(RecyclerView recyclerView, boolean reuse) {
        this.recyclerView = recyclerView;
        this.reuse = reuse;
    }

    /** The holder for the item of viewType at position; null while the list has no adapter. */
    public RecyclerView.ViewHolder createViewHolder(int viewType, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return null;
        }
        if (reuse) {
            RecyclerView.ViewHolder recycled = recyclerView.getRecycledViewPool().getRecycledView(viewType);
            if (recycled != null) {
                return recycled;
            }
        }
        return adapter.createViewHolder(recyclerView, viewType);
    }
}
