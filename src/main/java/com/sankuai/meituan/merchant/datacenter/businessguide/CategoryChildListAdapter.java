/*
 * Feeds the right-hand column of CategoryDropdown from the category list of one CityCategory,
 * which setCategory supplies. getView inflates or recycles a row, binds it through bindRow and
 * attaches a click listener built from this adapter and the row index. isType chooses between two
 * kinds of row: entries shown in poiName, highlighted when their id equals the dropdown's
 * categoryId, and headings shown in districtName. The owning dropdown is shared state that is read
 * on every bind.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityCategory;
import com.sankuai.meituan.merchant.model.CityCategory.Category;

import java.util.List;

public class CategoryChildListAdapter extends BaseAdapter {

    Context context;
    List<CityCategory.Category> categories;
    CategoryDropdown dropdown;

    public CategoryChildListAdapter(Context context, CategoryDropdown dropdown) {
        this.context = context;
        this.dropdown = dropdown;
    }

    @Override
    public int getCount() {
        // A null list, which setCategory stores for empty input, gives zero rows.
        return this.categories == null ? 0 : this.categories.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Only fresh rows get a new holder; recycled rows keep the one in their tag, which bindRow
        // reads back.
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.mt_dropdown_child_row, viewGroup, false);
            CategoryChildListAdapter$ViewHolder holder = new CategoryChildListAdapter$ViewHolder(view);
            view.setTag(holder);
        }

        bindRow(view, i);
        // A new listener is attached on each bind because a recycled view may have carried another
        // position.
        view.setOnClickListener(new CategoryChildClickListener(this, i));
        return view;
    }

    private void bindRow(View view, int position) {
        // Guards the index: with 4 categories only positions 0 to 3 are bound, and any other
        // position leaves the row as it was.
        if (position >= 0 && categories != null && position <= (categories.size() - 1)) {
            CategoryChildListAdapter$ViewHolder holder = (CategoryChildListAdapter$ViewHolder) view.getTag();
            CityCategory.Category category = categories.get(position);

            // Each branch sets visibility and background explicitly, because a recycled view may
            // still be showing the other kind of row.
            if (category.isType()) {
                holder.districtName.setVisibility(View.GONE);
                holder.poiName.setVisibility(View.VISIBLE);
                holder.poiName.setText(category.getCategoryName());
                // The highlight follows the dropdown's categoryId at bind time, so the list must
                // be notified after that id changes before it repaints.
                if (category.getCategoryId() == dropdown.getCategoryId()) {
                    // 选中行
                    view.setBackgroundResource(R.color.bg_dropdown_press);
                } else {
                    view.setBackgroundResource(R.color.bg_dropdown_normal);
                }

            } else {
                holder.districtName.setVisibility(View.VISIBLE);
                holder.poiName.setVisibility(View.GONE);
                holder.districtName.setText(category.getCategoryName());
                // Heading rows are always marked selected and never highlighted.
                holder.districtName.setSelected(true);
                view.setBackgroundResource(R.color.bg_dropdown_normal);
            }
        }
    }

    public void setCategory(CityCategory category) {
        // A null city, a null list or an empty list all clear the data so getCount reports 0.
        // Otherwise the city's own list is kept by reference.
        if (category == null || category.getCategorys() == null || category.getCategorys().size() < 1) {
            if (categories != null) {
                categories = null;
            }
            notifyDataSetChanged();
        } else {
            categories = category.getCategorys();
            notifyDataSetChanged();
        }
    }
}
