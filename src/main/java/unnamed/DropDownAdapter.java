/*
 * Abstract list adapter holding drop-down items and a dropdown reference for subclasses, which
 * build the row views; count, item lookup and a position-based id come from here.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import com.sankuai.merchant.platform.fast.widget.dropdown.BaseDropDown;

import java.util.ArrayList;
import java.util.List;

public abstract class DropDownAdapter<T extends BaseDropDown> extends BaseAdapter {
    public Context context;
    public List<DropDownItem2> items = new ArrayList<>();
    public T dropDown;

    public DropDownAdapter(Context context, T dropDown) {
        this.context = context;
        this.dropDown = dropDown;
    }

    /**
     * An empty list clears the current list in place, so a list a caller passed in earlier is
     * emptied too; a non-empty list is kept by reference, not copied.
     */
    public void setItems(List<DropDownItem2> items) {
        if (ListUtils3.isEmpty(items)) {
            if (this.items != null) {
                this.items.clear();
            }
            notifyDataSetChanged();
            return;
        }

        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
