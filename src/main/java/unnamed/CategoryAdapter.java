/*
 * Shows a list of DigitalCategoryModel entries as rows, each with a name and an optional count
 * badge, and tracks one highlighted row by its position. A tap on a row and selectPosition both
 * move selectedPosition and repaint the old and new rows. A tap reports to itemClickListener,
 * while selectPosition reports to selectListener. updateSelectedCount changes the count only on
 * the model at the highlighted row, and setCategories swaps in a whole new list. The list is held
 * by reference, so count changes made here are visible to whoever else holds it.
 */
package unnamed;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6454497716167455336L);
    }

    /**
     * May be null, in which case getItemCount reports 0 rows and selectPosition ignores every
     * request.
     */
    public List<DigitalCategoryModel> categories;
    /**
     * Index of the highlighted row, or -1 for none. onBindViewHolder derives both the selected
     * state and the bold name from it.
     */
    public int selectedPosition;
    public ValueCallback2<DigitalCategoryModel> itemClickListener;
    public OnCategorySelectListener selectListener;
    /**
     * When false, every badge stays INVISIBLE whatever the counts are.
     */
    public boolean showCount;


    public CategoryAdapter(List<DigitalCategoryModel> categories, boolean showCount) {
        // When PatchProxy reports support for this method id, the call goes to accessDispatch and
        // the body is skipped. The same guard opens every patched method in this document.
        if (PatchProxy.isSupport(new Object[]{categories, new Byte(showCount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4533220)) {
            PatchProxy.accessDispatch(new Object[]{categories, new Byte(showCount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4533220);
            return;
        }

        // No row is highlighted until a tap or a selectPosition call.
        selectedPosition = -1;
        this.categories = categories;
        this.showCount = showCount;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, 10444018)) {
            return (CategoryViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, 10444018);
        }

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.layout_digital_category_name), viewGroup, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        // The listener is attached once per holder, not on each bind. It therefore reads the
        // holder's position at tap time rather than capturing i, which changes as views are
        // recycled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old row is repainted first so that it loses its bold and selected state. For
                // example, with row 2 selected, a tap on row 5 rebinds rows 2 and 5, and only row
                // 5 shows bold.
                notifyItemChanged(selectedPosition);
                // getAdapterPosition can return -1 while the holder is detached or pending. That
                // -1 is stored as the selection, but the callback is skipped.
                int adapterPosition = holder.getAdapterPosition();
                selectedPosition = adapterPosition;
                notifyItemChanged(selectedPosition);
                if (adapterPosition != -1 && itemClickListener != null) {
                    itemClickListener.accept(categories.get(adapterPosition));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder viewHolder, int i) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, 3194751)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, 3194751);
            return;
        }

        // A null entry hides the badge and leaves the name text as it was.
        DigitalCategoryModel model = categories.get(i);
        if (showCount) {
            // Only a positive count shows the badge, and a count of 0 hides it. INVISIBLE rather
            // than GONE keeps the badge's space in the layout.
            if (model != null && model.getSelectedCount() > 0) {
                viewHolder.badgeView.setVisibility(View.VISIBLE);
                viewHolder.badgeView.setText(String.valueOf(model.getSelectedCount()));
            } else {
                viewHolder.badgeView.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.badgeView.setVisibility(View.INVISIBLE);
        }
        if (model != null) {
            viewHolder.bind(model);
        }

        viewHolder.itemView.setSelected(selectedPosition == i);
        if (selectedPosition == i) {
            // The bold branch keeps the current typeface family. The normal branch passes null,
            // which falls back to the default typeface.
            viewHolder.nameView.setTypeface(viewHolder.nameView.getTypeface(), Typeface.BOLD);
        } else {
            viewHolder.nameView.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5412412)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5412412)).intValue();
        }

        return categories != null ? categories.size() : 0;
    }

    /**
     * Updates the count only when the highlighted row's category id matches. Example: with row 3
     * highlighted and holding id 42, (42, 2) sets a count of 2 and rebinds row 3, while (7, 2)
     * does nothing. Counts for rows that are not highlighted cannot be set through this method.
     */
    public void updateSelectedCount(long categoryId, int selectedCount) {
        if (PatchProxy.isSupport(new Object[]{new Long(categoryId), new Integer(selectedCount)}, this, changeQuickRedirect, 8893537)) {
            PatchProxy.accessDispatch(new Object[]{new Long(categoryId), new Integer(selectedCount)}, this, changeQuickRedirect, 8893537);
            return;
        }

        if (ListUtils.isEmpty(categories)) {
            return;
        }
        // This range check also rejects the initial -1.
        if (selectedPosition < 0 || selectedPosition > categories.size() - 1) {
            return;
        }
        DigitalCategoryModel model = categories.get(selectedPosition);
        if (model == null) {
            return;
        }
        if (model.getCategoryId() != categoryId) {
            return;
        }
        model.setSelectedCount(selectedCount);
        // Rebinds only this row, so the badge reflects the new count when showCount is on.
        notifyItemChanged(selectedPosition);
    }

    /**
     * Selection set from code. Unlike a click, it notifies selectListener rather than
     * itemClickListener. It repaints the previous row and the new row. Positions out of range are
     * ignored.
     */
    public void selectPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 2411748)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 2411748);
            return;
        }

        // An out-of-range position or a null list leaves the current selection and listeners
        // untouched.
        if (position < 0 || categories == null || position >= categories.size()) {
            return;
        }
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        if (selectListener != null) {
            selectListener.onCategorySelected(categories.get(selectedPosition));
        }
    }

    public void setCategories(List<DigitalCategoryModel> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, changeQuickRedirect, 5297591)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, changeQuickRedirect, 5297591);
            return;
        }

        // selectedPosition is not reset, so the same index stays highlighted in the new list.
        this.categories = categories;
        notifyDataSetChanged();
    }


    /**
     * Called only from selectPosition. A tap goes to itemClickListener instead.
     */
    public interface OnCategorySelectListener {
        void onCategorySelected(DigitalCategoryModel model);
    }

    public void setItemClickListener(ValueCallback2<DigitalCategoryModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectListener(OnCategorySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView nameView;
        public MTBadgeView badgeView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, 402637)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, 402637);
                return;
            }

            // Both views are looked up once per holder and reused on every bind.
            nameView = itemView.findViewById(R.id.digital_dish_category_name);
            badgeView = itemView.findViewById(R.id.digital_dish_category_selected_count);
        }

        /**
         * Sets the name only. The badge and the selection styling are handled by the adapter.
         */
        public void bind(DigitalCategoryModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 3283768)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 3283768);
                return;
            }

            nameView.setText(model.getCategoryName());
        }
    }

}
