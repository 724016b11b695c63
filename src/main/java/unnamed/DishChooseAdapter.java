/*
 * Lists dishes in a RecyclerView with a selection icon per row and tracks which dish ids are
 * selected. The constructor and setDishes seed the selection from filterType. bind paints each row
 * from its model and the selection map. A row tap changes the map through the listener and swaps
 * the icon. The inner view holder reads the adapter's list, map and listener directly, and taps
 * change the map only while a listener is set.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import unnamed.DishChooseAdapter.DishViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel;

import java.util.List;
import java.util.Locale;

/**
 * Adapter for choosing dish
 *
 */
public class DishChooseAdapter extends RecyclerView.Adapter<DishChooseAdapter.DishViewHolder> {
    /**
     * Read by the PatchProxy guard at the top of most methods; when isSupport reports true, the
     * call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<DigitalDishModel> dishes;
    public long filterType;
    /**
     * Maps dish id to a selected flag. This class only stores true and removes the id on deselect,
     * so presence means selected and size() is the count checked against maxSelectCount.
     */
    public android.support.v4.util.ArrayMap<Long, Boolean> selectedIds;
    public SelectionListener listener;
    /**
     * Caps new selections by selectedIds.size(), so preselected ids count toward it. With 0, every
     * tap on an unselected dish reports the limit.
     */
    public int maxSelectCount;

    static {
        com.meituan.android.paladin.a.c(4749745637048325742L);
    }

    public DishChooseAdapter(List<DigitalDishModel> dishes, long filterType, int maxSelectCount) {
        Object[] args = {dishes, filterType, maxSelectCount};
        ChangeQuickRedirect redirect = DishChooseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8118685)) {
            PatchProxy.accessDispatch(args, this, redirect, 8118685);
            return;
        }
        selectedIds = new android.support.v4.util.ArrayMap<>();
        this.dishes = dishes;
        this.filterType = filterType;
        this.maxSelectCount = maxSelectCount;

        collectPreselected(dishes);
    }

    /**
     * Adds the id of each non-null dish that matches filterType's flag; any other filterType adds
     * nothing. Entries are never removed, so ids from an earlier list survive a later setDishes.
     */
    private void collectPreselected(List<DigitalDishModel> dishes) {
        Object[] args = {dishes};
        ChangeQuickRedirect redirect = DishChooseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8970393)) {
            PatchProxy.accessDispatch(args, this, redirect, 8970393);
            return;
        }
        if (ListUtils3.isEmpty(dishes)) return;
        for (DigitalDishModel dish : dishes) {
            if (dish == null)
                continue;
            // -2：新菜筛选，-1：必点筛选
            if ((filterType == -2L && dish.isNewDish()) ||
                    (filterType == -1L && dish.isMustOrder())) {
                // Example: with filterType -2, a new dish with id 7 is stored as 7→true, so its
                // row is drawn selected and it uses one slot of maxSelectCount.
                selectedIds.put(dish.getId(), true);
            }
        }
    }


    @Override
    public void onBindViewHolder(DishViewHolder holder, int position) {
        Object[] args = {holder, position};
        ChangeQuickRedirect redirect = DishChooseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1004070)) {
            PatchProxy.accessDispatch(args, this, redirect, 1004070);
            return;
        }
        // position comes from RecyclerView and stays below getItemCount, which is dishes.size().
        DigitalDishModel dishModel = dishes.get(position);
        if (dishModel != null) {
            holder.bind(dishModel, filterType);
        }
    }

    @Override
    public DishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] args = {parent, viewType};
        ChangeQuickRedirect redirect = DishChooseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16554941)) {
            return (DishViewHolder) PatchProxy.accessDispatch(args, this, redirect, 16554941);
        }
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View dishView = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout
                .layout_digital_dish_choose_item), parent, false);
        return new DishViewHolder(dishView);
    }

    public void setDishes(List<DigitalDishModel> dishes) {
        Object[] args = {dishes};
        ChangeQuickRedirect redirect = DishChooseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14590939)) {
            PatchProxy.accessDispatch(args, this, redirect, 14590939);
            return;
        }
        // Replaces the list by reference, merges new preselections into the kept selection, then
        // redraws every row so the icons match.
        this.dishes = dishes;
        collectPreselected(dishes);
        notifyDataSetChanged();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DishChooseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8059631)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 8059631);
        }
        // A null list shows no rows.
        return dishes != null ? dishes.size() : 0;
    }

    /**
     * A non-static inner class, so each holder sees the adapter's current dishes, selectedIds and
     * listener.
     */
    class DishViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameView;
        public TextView descView;
        public TextView priceView;
        public ImageView pictureView;
        public TextView auditTagView;
        public TextView sellTagView;
        public View shadowView;
        public ImageView selectButton;

        public DishViewHolder(View itemView) {
            super(itemView);
            Object[] args = {DishChooseAdapter.this, itemView};
            ChangeQuickRedirect redirect = DishViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 2917503)) {
                PatchProxy.accessDispatch(args, this, redirect, 2917503);
                return;
            }

            nameView = (TextView) itemView.findViewById(R.id.digital_dish_choose_name);
            descView = (TextView) itemView.findViewById(R.id.digital_dish_choose_desc);
            priceView = (TextView) itemView.findViewById(R.id.digital_dish_choose_price);
            pictureView = (ImageView) itemView.findViewById(R.id.digital_dish_choose_picture);
            auditTagView = (TextView) itemView.findViewById(R.id.digital_dish_choose_audit_tag);
            sellTagView = (TextView) itemView.findViewById(R.id.digital_dish_choose_sell_tag);
            shadowView = itemView.findViewById(R.id.digital_dish_choose_shadow_view);
            selectButton = (ImageView) itemView.findViewById(R.id.digital_dish_choose_button);

            // The whole row is clickable; onClick finds the tapped dish from the adapter position.
            itemView.setOnClickListener(this);
        }

        public void bind(DigitalDishModel dish, long filterType) {
            Object[] args = {dish, filterType};
            ChangeQuickRedirect redirect = DishViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 9993193)) {
                PatchProxy.accessDispatch(args, this, redirect, 9993193);
                return;
            }
            if (dish == null)
                return;

            nameView.setText(dish.getDishName());
            descView.setText(dish.getDescribe());
            // Uses the device locale with two decimals after a yen sign and a space, e.g. 12.5
            // becomes "¥ 12.50" where the locale uses a dot.
            priceView.setText(String.format(Locale.getDefault(), "\u00A5 %.2f", Double.valueOf(dish.getPrice())));
            // Rows without a picture URL get the empty-picture drawable; the others load the URL
            // with roundCorner(4).
            if (TextUtils.isEmpty(dish.getPicUrl())) {
                ImageLoader5.getInstance().load(com.meituan.android.paladin.a.d(R.drawable.digital_dish_empty_picture)).into(pictureView);
            } else {
                ImageLoader5.getInstance().load(dish.getPicUrl()).roundCorner(4).into(pictureView);
            }
            // The audit tag appears only for rows with a picture: status 2 shows the failed tag, 1
            // shows the in-review tag, and any other status hides it.
            if (TextUtils.isEmpty(dish.getPicUrl())) {
                auditTagView.setVisibility(View.GONE);
            } else if (dish.getPicAuditStatus() == 2) {
                auditTagView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.bg_tag_digital_dish_audit_failed));
                auditTagView.setText("图片未通过");
                auditTagView.setVisibility(View.VISIBLE);
            } else if (dish.getPicAuditStatus() == 1) {
                auditTagView.setText("图片审核中");
                auditTagView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.bg_tag_digital_dish_in_audit));
                auditTagView.setVisibility(View.VISIBLE);
            } else {
                auditTagView.setVisibility(View.GONE);
            }
            // When isShow() is false, both the sell tag and the shadow overlay become visible;
            // when it is true, both are hidden.
            sellTagView.setVisibility(dish.isShow() ? View.GONE : View.VISIBLE);
            shadowView.setVisibility(dish.isShow() ? View.GONE : View.VISIBLE);

            // The null check avoids unboxing a missing entry; only a stored true shows the
            // selected icon.
            Boolean isSelected = selectedIds.get(dish.getId());
            if (isSelected != null && isSelected) {
                selectButton.setImageResource(com.meituan.android.paladin.a.d(R.drawable.ic_multiple_selected));
            } else {
                selectButton.setImageResource(com.meituan.android.paladin.a.d(R.drawable.ic_multiple_unselected));
            }
        }


        @Override
        public void onClick(View v) {
            Object[] args = {v};
            ChangeQuickRedirect redirect = DishViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 16470415)) {
                PatchProxy.accessDispatch(args, this, redirect, 16470415);
                return;
            }
            // NO_POSITION means the holder has no current adapter position, e.g. while it is being
            // removed, and the tap is then ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                DigitalDishModel dish = dishes.get(position);
                if (dish == null)
                    return;
                // This is the state before the tap, and both the map update and the icon below are
                // chosen from it.
                Boolean isSelected = selectedIds.get(dish.getId());
                if (listener != null) {
                    if (isSelected == null) {
                        // Example: with maxSelectCount 3 and ids 1, 2 and 5 stored, tapping an
                        // unselected dish reports the limit and returns, leaving the map and icon
                        // as they were.
                        if (selectedIds.size() >= maxSelectCount) {
                            listener.onSelectLimitReached();
                            return;
                        }
                        // The listener hears of the change before the map is updated.
                        listener.onDishSelectionChanged(dish, true);
                        selectedIds.put(dish.getId(), true);
                    } else {
                        listener.onDishSelectionChanged(dish, !isSelected);
                        if (isSelected) {
                            // Deselecting removes the id, which frees one slot under
                            // maxSelectCount.
                            selectedIds.remove(dish.getId());
                        }
                    }
                }
                // 按点击前的选中状态切换图标
                if (isSelected == null) {
                    selectButton.setImageResource(com.meituan.android.paladin.a.d(R.drawable.ic_multiple_selected));
                } else {
                    selectButton.setImageResource(com.meituan.android.paladin.a.d(isSelected ? R.drawable.ic_multiple_unselected
                            : R.drawable.ic_multiple_selected));
                }
            }
        }
    }

    /**
     * onDishSelectionChanged receives the new state before selectedIds changes.
     * onSelectLimitReached fires instead when a new selection would go past maxSelectCount.
     */
    public interface SelectionListener {
        void onDishSelectionChanged(DigitalDishModel dish, boolean selected);
        void onSelectLimitReached();
    }
}
