package com.sankuai.merchant.business.datacenter.businessguide;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityCategory;
import com.sankuai.merchant.business.datacenter.DataCenterActivity;
import com.sankuai.merchant.business.datacenter.fragment.BusinessGuideFragment;

import java.util.List;

/**
 * The child column of a {@link CategoryDropdown}: the categories of the chosen city. Rows that are
 * types can be picked (the dropdown's categoryId marks the picked one); the others are group
 * headings. Picking one sets the dropdown's category and title, closes it and reloads the hot
 * list of the data center's guide tab.
 */
public class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private final CategoryDropdown dropdown;
    private List<CityCategory.Category> categories;

    public CategoryAdapter(Context context, CategoryDropdown dropdown) {
        this.context = context;
        this.dropdown = dropdown;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CityCategory.Category getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mt_dropdown_child_row, parent, false);
        TextView districtName = (TextView) view.findViewById(R.id.district_name);
        TextView poiName = (TextView) view.findViewById(R.id.poi_name);
        final CityCategory.Category category = categories.get(position);
        if (category.isType()) {
            districtName.setVisibility(View.GONE);
            poiName.setVisibility(View.VISIBLE);
            poiName.setText(category.getCategoryName());
            view.setBackgroundResource(category.getCategoryId() == dropdown.getCategoryId()
                    ? R.color.bg_dropdown_press : R.color.bg_dropdown_normal);
        } else {
            districtName.setVisibility(View.VISIBLE);
            poiName.setVisibility(View.GONE);
            districtName.setText(category.getCategoryName());
            districtName.setSelected(true);
            view.setBackgroundResource(R.color.bg_dropdown_normal);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!category.isType()) {
                    return;
                }
                dropdown.setCategoryId(category.getCategoryId());
                dropdown.setTitle(category.getCategoryName());
                dropdown.dismissPopup();
                notifyDataSetChanged();
                if (context instanceof FragmentActivity) {
                    Fragment guide = ((FragmentActivity) context).getSupportFragmentManager()
                            .findFragmentByTag(DataCenterActivity.TAB_SETTING);
                    if (guide instanceof BusinessGuideFragment) {
                        ((BusinessGuideFragment) guide).loadHotList();
                    }
                }
            }
        });
        return view;
    }

    /** Shows the city's categories; a null city or one without categories empties the column. */
    public void setCategory(CityCategory category) {
        categories = category == null ? null : category.getCategorys();
        notifyDataSetChanged();
    }
}
