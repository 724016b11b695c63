/*
 * Backs one level of a category picker, where each row shows a category name and a tap either
 * drills down or ends the pick. A tap on a non-leaf category with children marks the row, records
 * its position and calls CategorySelectActivity.onCategoryPicked with this adapter's level. Any
 * other tap puts the category id and name in a result Intent and finishes the activity.
 * selectedPosition is the state that getView, selectPosition and clearSelection share, so recycled
 * rows take their selected look from it.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.Category;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;

import java.util.List;

import unnamed.ListUtils;

/**
 * 分类选择用的adapter
 */
public class CategoryAdapter extends BaseListAdapter<Category> {
    /**
     * Chosen from level in the constructor and used for every inflated row.
     */
    int layoutRes;
    /**
     * Values 1 and 2 get their own layouts; any other value, including 0 or a negative, gets the
     * third-level layout.
     */
    int level;
    /**
     * -1 means no row is selected, since no list position equals it.
     */
    int selectedPosition = -1;
    CategorySelectActivity activity;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so posted
     * selection changes run as later messages on that thread, outside getView.
     */
    Handler handler;

    public CategoryAdapter(CategorySelectActivity activity, int resource, int level, List<Category> objects) {
        super(activity, resource, objects);
        this.activity = activity;
        this.level = level;
        if (1 == level) {
            layoutRes = R.layout.category_select_first_list_row;
        } else if (2 == level) {
            layoutRes = R.layout.category_select_second_list_row;
        } else {
            layoutRes = R.layout.category_select_third_list_row;
        }
        this.handler = new Handler();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View row;
        CategoryItemHolder holder;
        // New rows cache their TextView in the tag and recycled rows read it back, so every row's
        // tag must be a CategoryItemHolder.
        if (convertView == null) {
            row = inflater.inflate(layoutRes, parent,
                    false);
            holder = new CategoryItemHolder();
            holder.nameView = (TextView) row.findViewById(R.id.name);

            row.setTag(holder);
        } else {
            row = convertView;
            holder = (CategoryItemHolder) row.getTag();
        }
        final Category item = getItem(position);
        holder.nameView.setText(item.getName());

        // Both branches post, because a recycled row may still be selected from its earlier
        // position; without the false branch it would stay highlighted.
        if (position == selectedPosition) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    row.setSelected(true);
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    row.setSelected(false);
                }
            });
        }

        // The listener is set again on each bind because a recycled row now stands for a different
        // position and item.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 非叶子分类且有子分类，需要继续选择
                if (!item.isLeaf() && !ListUtils.isEmpty(item.getChildren())) {
                    v.setSelected(true);
                    // Storing the position lets later getView calls keep this row highlighted
                    // after scrolling recycles it.
                    selectPosition(position, v);
                    activity.onCategoryPicked(item, level);
                } else {
                    // Reached for leaf categories and for non-leaf ones whose child list ListUtils
                    // reports empty.
                    Intent data = new Intent();
                    data.putExtra("category_id", item.getId());
                    data.putExtra("category_name", item.getName());
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }
        });
        return row;
    }

    public void selectPosition(int position, final View view) {
        // With a null view only the position is stored, and the highlight shows up the next time
        // getView binds that position.
        if (view != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.setSelected(true);
                }
            });
        }
        selectedPosition = position;
    }

    public void clearSelection() {
        // Only the field is reset; rows already on screen keep their selected look until getView
        // binds them again.
        selectedPosition = -1;
    }
}
