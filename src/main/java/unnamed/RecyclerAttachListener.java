package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Receives attach and detach notifications from a RecyclerView.
 */
public interface RecyclerAttachListener {

    void onViewDetached(RecyclerView.ViewHolder holder);

    void onViewAttached(RecyclerView.ViewHolder holder);

}
