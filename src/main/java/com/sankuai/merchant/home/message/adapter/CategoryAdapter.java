/*
 * Shows a list of message categories as RecyclerView rows and reports taps on them. Each row
 * inflates one layout and gets the click listener that the adapter holds at the moment the row is
 * created. On every bind the row logs a view event, loads the category icon, sets the title and
 * installs a fresh click handler. Taps go from the row to onItemClick and then to
 * OnCategoryClickListener. updateCategories swaps in a new list and redraws every row. A null list
 * shows no rows.
 */
package com.sankuai.merchant.home.message.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.message.data.CustomMsgModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoader5;
import unnamed.MerchantStatistics;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Every method that has a hook checks this static field first. When PatchProxy.isSupport
     * reports a replacement for that method's id, PatchProxy.accessDispatch runs instead, and the
     * rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored by reference, not copied. Changes the caller makes to the same list appear only after
     * a notify call such as the one in updateCategories.
     */
    public List<CustomMsgModel.Category> categories;

    /**
     * Passed to each holder in onCreateViewHolder. Assigning a new listener here later reaches
     * only holders created after that.
     */
    public OnCategoryClickListener clickListener;

    static {
        com.meituan.android.paladin.a.c(-3256950875401102905L);
    }

    public CategoryAdapter(List<CustomMsgModel.Category> list, OnCategoryClickListener onCategoryClickListener) {
        Object[] objArr = {list, onCategoryClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2085902)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2085902);
        } else {
            this.categories = list;
            this.clickListener = onCategoryClickListener;
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row instead of working out which items changed.
     * Passing null empties the list, because getItemCount then returns 0.
     */
    public void updateCategories(List<CustomMsgModel.Category> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7848810)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7848810);
            return;
        }
        this.categories = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5752187)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5752187)).intValue();
        }
        List<CustomMsgModel.Category> list = this.categories;
        // Treating null as zero rows means RecyclerView never calls onBindViewHolder while the
        // list is null.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder categoryViewHolder, int i) {
        Object[] objArr = {categoryViewHolder, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8476032)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8476032);
        } else {
            // RecyclerView only binds positions below getItemCount, so the index falls inside the
            // current list.
            categoryViewHolder.bind(this.categories.get(i));
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 53435)) {
            return (CategoryViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 53435);
        }
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The holder
        // captures the adapter's listener as it is at this moment.
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.home_layout_im_category_item), viewGroup, false), this.clickListener);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Copied from the adapter when the holder is built and not updated afterwards.
         */
        public OnCategoryClickListener clickListener;

        public CategoryViewHolder(@NonNull View view, OnCategoryClickListener onCategoryClickListener) {
            super(view);
            Object[] objArr = {view, onCategoryClickListener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2898827)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2898827);
            } else {
                this.clickListener = onCategoryClickListener;
            }
        }

        /**
         * If the listener is null, the tap is ignored.
         */
        private void onItemClick(CustomMsgModel.Category category, View view) {
            Object[] objArr = {category, view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1135785)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1135785);
                return;
            }
            OnCategoryClickListener onCategoryClickListener = this.clickListener;
            if (onCategoryClickListener != null) {
                onCategoryClickListener.onCategoryClick(view, category);
            }
        }

        /**
         * Runs every time the row is bound to a position, including when a recycled row is reused.
         * Everything it sets therefore overwrites what the previous category left on the row.
         */
        public void bind(CustomMsgModel.Category category) {
            Object[] objArr = {category};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2642171)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2642171);
                return;
            }
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("name", category.getTitle());
            // The view event carries the category title under "name". It is written on every bind,
            // so a row that scrolls back into view logs it again.
            MerchantStatistics.writeViewTagWithParams("b_merchant_gr2sta5z_mv", hashMap, "c_merchant_hhefbp33");
            // The two views are looked up again on each bind rather than cached in the holder.
            ImageView imageView = (ImageView) this.itemView.findViewById(R.id.home_im_category_icon);
            TextView textView = (TextView) this.itemView.findViewById(R.id.home_im_category_name);
            ImageLoader5.getInstance().load(category.getIcon()).into(imageView);
            textView.setText(category.getTitle());
            // Replacing the listener on every bind means a recycled row reports the category it
            // shows now, not the one it showed before.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CategoryAdapter.CategoryViewHolder.this.onItemClick(category, view);
                }
            });
        }
    }

    /**
     * Receives the tapped row view together with the Category it displays.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(View view, CustomMsgModel.Category category);
    }
}
