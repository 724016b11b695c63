package com.sankuai.merchant.home.allbusiness;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.merchant.home.model.AllMenu;
import com.sankuai.merchant.home.model.Menu;
import com.sankuai.merchant.home.newmodule.adapter.MenuAdapter;
import com.sankuai.merchant.home.newmodule.adapter.MenuStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the all-business page: each category's name (type 1, a full row) followed by its
 * menus (type 3, four to a row), drawn and opened as the home page's menus are.
 */
public class AllBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CATEGORY = 1;
    private static final int TYPE_MENU = 3;

    private static final MenuStyle MENU_STYLE = new MenuStyle() {
        @Override
        public int getIconSize() {
            return 40;
        }

        @Override
        public int getItemHeight() {
            return 80;
        }

        @Override
        public int getTopMargin() {
            return 8;
        }

        @Override
        public int getTitleSize() {
            return 12;
        }
    };

    private final Context context;
    /** One entry a row: the row's menu, null on a category row. */
    private final List<Menu> menus = new ArrayList<>();
    /** One entry a row: the category's name, null on a menu row. */
    private final List<String> categories = new ArrayList<>();
    private final MenuAdapter menuCells;

    public AllBusinessAdapter(Context context) {
        this.context = context;
        this.menuCells = new MenuAdapter(context, menus, MENU_STYLE);
    }

    /** Shows the categories in order; a category without menus is left out. */
    public void setData(List<AllMenu> allMenus) {
        menus.clear();
        categories.clear();
        if (allMenus != null) {
            for (AllMenu category : allMenus) {
                if (category == null || category.getMenus() == null || category.getMenus().isEmpty()) {
                    continue;
                }
                menus.add(null);
                categories.add(category.getName() == null ? "" : category.getName());
                for (Menu menu : category.getMenus()) {
                    if (menu != null) {
                        menus.add(menu);
                        categories.add(null);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        menus.clear();
        categories.clear();
        notifyDataSetChanged();
    }

    /** The menu of each row, null on category rows. */
    public List<Menu> getMenus() {
        return menus;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= categories.size()) {
            return 0;
        }
        return categories.get(position) != null ? TYPE_CATEGORY : TYPE_MENU;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CATEGORY) {
            TextView title = new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            title.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (8 * density));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(0xFF222222);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            return new CategoryViewHolder(title);
        }
        return menuCells.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).titleView.setText(categories.get(position));
        } else if (holder instanceof MenuAdapter.MenuViewHolder) {
            menuCells.onBindViewHolder((MenuAdapter.MenuViewHolder) holder, position);
        }
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        CategoryViewHolder(TextView titleView) {
            super(titleView);
            this.titleView = titleView;
        }
    }
}
