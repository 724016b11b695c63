/*
 * Process-wide helper that adds or removes a header view on a RecyclerView whose adapter is a
 * HeaderFooterAdapter2. Other adapters are ignored. When it adds a header, it gives the header as
 * many spans as the grid layout has columns, so the header runs across the full row.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class RecyclerHeaderHelper {
    public static volatile RecyclerHeaderHelper instance;
    public int lastPosition;
    public boolean enabled;
    public int count;

    public RecyclerHeaderHelper() {
        lastPosition = -1;
        enabled = false;
        count = 0;
    }


    /**
     * Double-checked locking on a volatile field means only one instance is ever created, even
     * when threads race on the first call.
     */
    public static RecyclerHeaderHelper getInstance() {
        if (instance == null) {
            synchronized (RecyclerHeaderHelper.class) {
                if (instance == null) {
                    instance = new RecyclerHeaderHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Removes the view from the adapter's headers. It does nothing when the adapter is missing or
     * of another type.
     */
    public void attachView(RecyclerView recyclerView, View childAt) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderFooterAdapter2) {
            ((HeaderFooterAdapter2) adapter).removeHeader(childAt);
        }
    }

    public void attachViewToSpan(RecyclerView recyclerView, View childAt) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderFooterAdapter2) {
            HeaderFooterAdapter2 headerFooterAdapter2 = ((HeaderFooterAdapter2) adapter);
            // When a header already exists the call returns, so a second header is never added.
            if(headerFooterAdapter2.hasHeader()){
                return;
            }
            // Plain linear layouts keep a span of 1. A GridLayoutManager with 3 columns gives
            // spanCount 3, so the header covers the whole row.
            int spanCount = 1;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            }else if(layoutManager instanceof StaggeredGridLayoutManager)  {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            headerFooterAdapter2.setHeader(childAt, spanCount);
        }
    }
}
