package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The RecyclerView adapter of the older merchant list screens (recyclerview.BaseListActivity /
 * BaseListFragment): header views first, then the data rows and footer views, then the load-more
 * view while more pages are there. A tap on a data row goes to the {@link ListAdapterListener}. Subclasses make and
 * bind the data rows.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Header i has the view type TYPE_HEADER - i. */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_LOAD_MORE = -2000;
    /** Footer i has the view type TYPE_FOOTER - i. */
    private static final int TYPE_FOOTER = -3000;

    protected final List<T> data = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private View loadMoreView;
    private boolean hasMore;
    protected ListAdapterListener<T> listener;
    private boolean notifyOnChange = true;
    private boolean changeHeld;

    /**
     * While off, changes of the data, headers and footers are not passed to the list; turning it
     * on again passes on a change held back meanwhile.
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
        if (notifyOnChange && changeHeld) {
            changed();
        }
    }

    private void changed() {
        if (notifyOnChange) {
            changeHeld = false;
            notifyDataSetChanged();
        } else {
            changeHeld = true;
        }
    }

    public void setListener(ListAdapterListener<T> listener) {
        this.listener = listener;
    }

    public void addHeaderView(View view) {
        if (view != null && !headerViews.contains(view)) {
            headerViews.add(view);
            changed();
        }
    }

    public void addFooterView(View view) {
        if (view != null && !footerViews.contains(view)) {
            footerViews.add(view);
            changed();
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    /** The view shown under the rows while more pages are there (setHasMore). */
    public void setLoadMoreView(View view) {
        this.loadMoreView = view;
        changed();
    }

    public void setHasMore(boolean hasMore) {
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore;
            changed();
        }
    }

    public void clear() {
        data.clear();
        changed();
    }

    /** Appends the items; answers how many items the adapter holds now. */
    public int addData(List<T> items) {
        if (items != null && !items.isEmpty()) {
            data.addAll(items);
            changed();
        }
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int dataPosition) {
        return data.get(dataPosition);
    }

    private boolean showsLoadMore() {
        return hasMore && loadMoreView != null;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + data.size() + footerViews.size() + (showsLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER - position;
        }
        int dataPosition = position - headerViews.size();
        if (dataPosition >= data.size()) {
            int footer = dataPosition - data.size();
            return footer < footerViews.size() ? TYPE_FOOTER - footer : TYPE_LOAD_MORE;
        }
        return getDataViewType(dataPosition);
    }

    /** The view type of a data row (not negative); one type unless a subclass has more. */
    protected int getDataViewType(int dataPosition) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            return new FixedViewHolder(detach(loadMoreView));
        }
        if (viewType <= TYPE_FOOTER) {
            return new FixedViewHolder(detach(footerViews.get(TYPE_FOOTER - viewType)));
        }
        if (viewType <= TYPE_HEADER && viewType > TYPE_LOAD_MORE) {
            return new FixedViewHolder(detach(headerViews.get(TYPE_HEADER - viewType)));
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            return;
        }
        final int dataPosition = position - headerViews.size();
        final T item = data.get(dataPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, item);
                }
            }
        });
        onBindItemViewHolder(holder, item, dataPosition);
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** Holds a header, a footer or the load-more view. */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
