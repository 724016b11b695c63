package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController.CustomItem;

import java.util.List;
import java.util.Map;

/**
 * The view side of a custom scroll list: it makes and binds the item views the list's adapter
 * asks for (it is the adapter's {@link ViewHolderAdapter}), and hears from the list's controller when items change, render ahead or scroll.
 */
public interface ListCallback<VH extends RecyclerView.ViewHolder> extends ViewHolderAdapter<VH> {

    VH onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(VH viewHolder, int position);

    int getItemCount();

    int getItemViewType(int position);

    ListVisibility getListVisibilityData();

    /** Items that are about to show and are rendered ahead. */
    void notifyPreRenderChange(List<CustomItem> preRenderList);

    void updatePreRenderItem(CustomItem dataSource);

    /** The measured items among the given ones, by tag. */
    Map<Integer, CustomItem> getVisibleItemsMap(List<CustomItem> visibleItems);

    void onDataSetChanged(List<Integer> removedTickets, List<Integer> addedTickets, List<Integer> updatedTickets,
            StickyData list, boolean needViews, boolean syncChildren);

    void onDataSourcesUpdated(Map<Integer, CustomItem> dataSets);

    void notifyListTypeChange();

    void scrollToIndex(int startOffset, int position, int visibilityOffset);

    /** The views of the item of viewTag were removed; a list that keeps nothing per item has nothing to do. */
    default void onItemRemoved(int viewTag) {
    }

    boolean isOverScrollDisabled();

    boolean isStickyEnabled();

    void setRecycledViewCount(int count);
}
