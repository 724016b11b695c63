/*
 * Supplies category rows for the district-and-category drop-down, each showing a category name,
 * and reuses view holders through the row tag. Drawing a row also sets its click handler. Drawing
 * the row at the drop-down's selected position copies that category's class, category and type ids
 * and its name into the drop-down, and gives the row the pressed background.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.DistrictAndCategory;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {
    Context context;
    DistrictAndCategoryDropDown dropDown;
    List<DistrictAndCategory.Category> categories;

    public CategoryListAdapter(Context context, DistrictAndCategoryDropDown dropDown,
                               List<DistrictAndCategory.Category> categories) {
        this.context = context;
        this.dropDown = dropDown;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = null;

        // New rows are inflated and tagged with their holder; recycled rows take the holder back
        // from their tag.
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.mt_dropdown_simple_row_new, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        bindHolder(holder, pos);

        // A new listener is set on every bind, since a recycled row may now stand for a different
        // position.
        v.setOnClickListener(new CategoryClickListener(this, pos)); //行点击事件

        // The drop-down's selection is written as a side effect of drawing, so it only updates
        // once the selected row is drawn. The normal background is set on every other row because
        // a recycled view may still carry the pressed one.
        if (pos == dropDown.getCategorySelectPos()) { //如果选中行
            DistrictAndCategory.Category data = categories.get(pos);
            dropDown.setClassId(data.getClassid());
            dropDown.setCategoryId(data.getCategoryid());
            dropDown.setTypeId(data.getTypeid());
            dropDown.setCategoryName(data.getName());

            v.setBackgroundResource(R.color.bg_dropdown_press); // 选中行的背景色
        } else {
            v.setBackgroundResource(R.color.bg_dropdown_normal);
        }

        return v;
    }

    private void bindHolder(ViewHolder holder, int pos) {
        // Only indexes 0 to size-1 get text: with 3 categories, pos 3 or -1 leaves whatever text
        // the recycled row had.
        if (pos >= 0 && categories != null && pos <= categories.size() - 1) {
            DistrictAndCategory.Category category = categories.get(pos);
            holder.name.setText(category.getName());
        }
    }

    static class ViewHolder {
        @InjectView(R.id.name)
        TextView name;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
