/*
 * RecyclerView adapter that shows a run of regular items followed by an optional footer row that
 * says whether more data is loading. loadingPosition serves both as the item count and as the
 * footer's index, and footerCount adds zero or one row after the items; subclasses supply the
 * regular items through onCreateItemViewHolder and onBindItemViewHolder. The setters apply their
 * changes through a Handler tied to the thread that built the adapter, and on a grid the footer
 * takes the whole row.
 */
package unnamed;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Either 0 or 1, set by setFooterState; it is added to loadingPosition to give getItemCount.
     */
    public int footerCount;
    /**
     * Passed to FooterViewHolder in onCreateViewHolder, which looks up its text view, progress bar
     * and two line views by id.
     */
    public View headerView;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that runs the
     * constructor, and that thread must have one.
     */
    public Handler handler;
    /**
     * Number of regular items, and also the adapter position where the footer sits.
     */
    public int loadingPosition;
    /**
     * Starts true; decides which text and views the footer shows when it is bound.
     */
    public boolean showLoading;

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int i);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup);

    public LoadMoreAdapter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5068653)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5068653);
            return;
        }
        this.showLoading = true;
        this.handler = new Handler();
    }

    public void setLoadingPosition(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 770908)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 770908);
            return;
        }
        final int position = i;
        // The update and refresh are posted rather than run directly, so this setter may be called
        // from off the Looper thread.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Writing the field inside the posted task keeps it in step with the
                // notifyDataSetChanged that follows.
                LoadMoreAdapter.this.loadingPosition = position;
                LoadMoreAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public void setHeaderView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10961874)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10961874);
            return;
        }
        this.headerView = view;
        // Unlike the other setters, this one refreshes directly on the caller's thread.
        notifyDataSetChanged();
    }

    public void setFooterState(boolean showFooter, boolean loading) {
        Object[] objArr = {Byte.valueOf(showFooter ? (byte) 1 : (byte) 0), Byte.valueOf(loading ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5956244)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5956244);
            return;
        }
        // The fields change at once on the calling thread and only the refresh is posted, so a
        // layout pass that runs before the post can already see the new count.
        this.footerCount = showFooter ? 1 : 0;
        this.showLoading = loading;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                LoadMoreAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Object[] objArr = {recyclerView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14130436)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14130436);
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A linear or other non-grid layout manager gets no span lookup.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // the footer spans the whole row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // Only view type 1 takes a single span; the footer's -1 takes getSpanCount(),
                    // for example all 3 cells of a 3-column grid.
                    if (LoadMoreAdapter.this.getItemViewType(i) != 1) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        Object[] objArr = {holder, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7494980)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7494980);
        } else if (!(holder instanceof FooterViewHolder)) {
            onBindItemViewHolder(holder, i);
        } else if (holder instanceof FooterViewHolder) {
            if (this.showLoading) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // While loading, the spinner shows and the
                // side lines are hidden.
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.contentView.setText("加载更多...");
                footerViewHolder.leftLine.setVisibility(View.GONE);
                footerViewHolder.rightLine.setVisibility(View.GONE);
                return;
            }
            // When not loading, the footer shows the end-of-data text with both side lines visible
            // and the spinner hidden.
            FooterViewHolder footerViewHolder2 = (FooterViewHolder) holder;
            footerViewHolder2.progressBar.setVisibility(View.GONE);
            footerViewHolder2.contentView.setText("没有更多数据");
            footerViewHolder2.leftLine.setVisibility(View.VISIBLE);
            footerViewHolder2.rightLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5459117)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5459117);
        } else if (i == 1) {
            return onCreateItemViewHolder(viewGroup);
        } else {
            return new FooterViewHolder(this.headerView);
        }
    }

    @Override
    public int getItemCount() {
        // With loadingPosition 10 and the footer shown this is 11: items at positions 0 to 9 and
        // the footer at 10. With footerCount 0 the last index is 9, so the footer type is never
        // requested.
        return this.loadingPosition + this.footerCount;
    }

    @Override
    public int getItemViewType(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4736906)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4736906)).intValue();
        }
        // -1 marks the footer, 1 a regular item
        if (i == this.loadingPosition) {
            return -1;
        }
        return 1;
    }

    /**
     * Holds the footer's label, spinner and its two side line views.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView contentView;
        public View leftLine;
        public ProgressBar progressBar;
        public View rightLine;

        public FooterViewHolder(View view) {
            super(view);
            Object[] objArr = {LoadMoreAdapter.this, view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11403638)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11403638);
                return;
            }
            // The views are looked up once here, so each bind only changes visibility and text.
            this.contentView = (TextView) view.findViewById(R.id.tv_content);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            this.leftLine = view.findViewById(R.id.line_left);
            this.rightLine = view.findViewById(R.id.line_right);
        }
    }
}
