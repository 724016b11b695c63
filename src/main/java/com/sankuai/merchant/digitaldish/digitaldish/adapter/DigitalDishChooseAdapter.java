/*
 * Shows dishes in a RecyclerView, each row with a multi-select toggle, and caps how many can be
 * selected. The adapter holds the dish list and a map of selected dish ids. The constructor and
 * setDishes fill that map through preselectDishes, and bind reads it to draw each row's icon. Each
 * row's click handler reads and changes the map and reports to a DishSelectListener. Selection is
 * keyed by dish id, not by position, so it follows a dish when the list is replaced. Every guarded
 * method first asks PatchProxy.isSupport and, when that is true, returns through
 * PatchProxy.accessDispatch instead of running its body.
 */
package com.sankuai.merchant.digitaldish.digitaldish.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.utils.ListUtils;

import java.util.List;
import java.util.Locale;

public class DigitalDishChooseAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<DigitalDishModel> dishes;
    // 用于标记已经选择的菜品：
    // 选择一个表示选择 不选择则删除
    private android.support.v4.util.ArrayMap<Long, Boolean> selectedDishes;
    // 过滤条件
    // -1：必点菜
    // -2：新品
    private long filterType;
    /**
     * Compared against the size of selectedDishes, which also counts dishes that preselectDishes
     * marked.
     */
    private int maxSelectCount;
    private DishSelectListener listener;

    static {
        b.a("c5a70d114732a5d2844d716c9a88b3bc");
    }

    public DigitalDishChooseAdapter(List<DigitalDishModel> dishes,
                                    long filterType,
                                    int maxSelectCount) {
        Object[] objArr = {dishes, new Long(filterType), new Integer(maxSelectCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c815011adaff6fa4b3f49ca44eb541da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c815011adaff6fa4b3f49ca44eb541da");
            return;
        }
        // The map has to exist before preselectDishes runs, because that method writes into it.
        selectedDishes = new android.support.v4.util.ArrayMap<>();
        this.dishes = dishes;
        this.filterType = filterType;
        this.maxSelectCount = maxSelectCount;
        preselectDishes(dishes);
    }

    private void preselectDishes(List<DigitalDishModel> dishes) {
        Object[] objArr = {dishes};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ccd9a663c2fe4ca842d0311339613e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ccd9a663c2fe4ca842d0311339613e2");
            return;
        }
        // A null or empty list leaves the map unchanged.
        if (ListUtils.isListEmpty(dishes)) {
            return;
        }
        for (DigitalDishModel dish : dishes) {
            if (dish != null) {
                // && binds tighter than ||, so this reads as (filter -2 and new dish) or (filter
                // -1 and must-order dish), and any other filter preselects nothing. For example,
                // with filterType -1, a dish whose isMustOrder() is true has its id put as true.
                if (filterType == -2 && dish.isNewDish()
                    || filterType == -1 && dish.isMustOrder()) {
                    selectedDishes.put(dish.getId(), true);
                }
            }
        }
    }

    public void setListener(DishSelectListener listener) {
        this.listener = listener;
    }

    public void setDishes(List<DigitalDishModel> dishes) {
        Object[] objArr = {dishes};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6ffd3043a16c2c49b15eeb7df541d47a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6ffd3043a16c2c49b15eeb7df541d47a");
            return;
        }
        // The map is not cleared here, so ids selected before the new list arrives stay selected
        // and still count toward maxSelectCount.
        this.dishes = dishes;
        preselectDishes(dishes);
        // Rebinds every visible row so each icon matches the updated map.
        notifyDataSetChanged();
    }

    public DishChooseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Object[] objArr = {parent, new Integer(viewType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "67dcf04c7c502dd29b474d8f44cc7408", 4611686018427387904L)) {
            return (DishChooseViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "67dcf04c7c502dd29b474d8f44cc7408");
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(b.a(R.layout.layout_digital_dish_choose_item), parent, false);
        return new DishChooseViewHolder(v);
    }

    public void bindItem(DishChooseViewHolder holder, int position) {
        Object[] objArr = {holder, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2ac6a20fbd1b9320259484290fa08991", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2ac6a20fbd1b9320259484290fa08991");
            return;
        }
        // A null entry is skipped, and the holder is not rebound for it.
        DigitalDishModel dish = dishes.get(position);
        if (dish != null) {
            holder.bind(dish, filterType);
        }
    }

    /**
     * The two RecyclerView callbacks forward to the typed methods; the cast in onBindViewHolder
     * holds because createItemViewHolder only returns DishChooseViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DishChooseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A null list counts as zero items.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1420d2e13e6343ed6eda3d5cfb0a0371", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1420d2e13e6343ed6eda3d5cfb0a0371")).intValue() : dishes != null ? dishes.size() : 0;
    }

    /**
     * An inner, non-static class, so its click handler reads the adapter's dishes, selectedDishes,
     * listener and maxSelectCount directly.
     */
    public class DishChooseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView nameView;
        private TextView descView;
        private TextView priceView;
        private ImageView pictureView;
        private TextView auditTagView;
        private TextView sellTagView;
        private View shadowView;
        private ImageView buttonView;

        public DishChooseViewHolder(View view) {
            super(view);
            Object[] objArr = {DigitalDishChooseAdapter.this, view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2df051aff0db57eb01742eaeaeb3aa8d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2df051aff0db57eb01742eaeaeb3aa8d");
                return;
            }
            nameView = view.findViewById(R.id.digital_dish_choose_name);
            descView = view.findViewById(R.id.digital_dish_choose_desc);
            priceView = view.findViewById(R.id.digital_dish_choose_price);
            pictureView = view.findViewById(R.id.digital_dish_choose_picture);
            auditTagView = view.findViewById(R.id.digital_dish_choose_audit_tag);
            sellTagView = view.findViewById(R.id.digital_dish_choose_sell_tag);
            shadowView = view.findViewById(R.id.digital_dish_choose_shadow_view);
            buttonView = view.findViewById(R.id.digital_dish_choose_button);
            // The whole row view takes the click, not only the button image.
            view.setOnClickListener(this);
        }

        public void bind(DigitalDishModel dish, long filterType) {
            Object[] objArr = {dish, new Long(filterType)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b248a11f16d14da22a3348402732e363", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b248a11f16d14da22a3348402732e363");
                return;
            }
            if (dish != null) {
                nameView.setText(dish.getDishName());
                descView.setText(dish.getDescribe());
                // For example, a price of 12.5 shows as "¥ 12.50", with the decimal separator
                // taken from the default locale.
                priceView.setText(String.format(Locale.getDefault(), "¥ %.2f", dish.getPrice()));

                // A null or empty picture URL loads the local placeholder drawable; otherwise the
                // URL is loaded with a corner radius of 4.
                if (TextUtils.isEmpty(dish.getPicUrl())) {
                    ImageLoader2.getInstance().loadResource(b.a(R.drawable.digital_dish_empty_picture))
                            .into(pictureView);
                } else {
                    ImageLoader2.getInstance().loadUrl(dish.getPicUrl())
                            .roundCorner(4)
                            .into(pictureView);
                }

                // With no picture, the audit tag is hidden whatever the status. Status 2 shows the
                // failed-style tag, status 1 shows the in-review tag, and any other value hides
                // it.
                if (TextUtils.isEmpty(dish.getPicUrl())) {
                    auditTagView.setVisibility(View.GONE);
                } else if (dish.getPicAuditStatus() == 2) {
                    auditTagView.setBackgroundResource(b.a(R.drawable.bg_tag_digital_dish_audit_failed));
                    auditTagView.setText("图片未通过");
                    auditTagView.setVisibility(View.VISIBLE);
                } else if (dish.getPicAuditStatus() == 1) {
                    auditTagView.setText("图片审核中");
                    auditTagView.setBackgroundResource(b.a(R.drawable.bg_tag_digital_dish_in_audit));
                    auditTagView.setVisibility(View.VISIBLE);
                } else {
                    auditTagView.setVisibility(View.GONE);
                }

                // dish.isShow() 为true表示可售，售卖中
                sellTagView.setVisibility(dish.isShow() ? View.GONE : View.VISIBLE);
                // A dish that is not on sale gets both the sell tag and the shadow overlay; a dish
                // on sale gets neither.
                shadowView.setVisibility(dish.isShow() ? View.GONE : View.VISIBLE);

                // A missing key gives null, which is drawn as unselected.
                Boolean selectedDish = selectedDishes.get(dish.getId());
                if (selectedDish != null && selectedDish) {
                    buttonView.setImageResource(b.a(R.drawable.ic_multiple_selected));
                } else {
                    buttonView.setImageResource(b.a(R.drawable.ic_multiple_unselected));
                }
            }
        }

        @Override
        public void onClick(View v) {
            Object[] objArr = {v};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4eab9416180f3c98b5fa1b820a8629d3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4eab9416180f3c98b5fa1b820a8629d3");
                return;
            }
            // getAdapterPosition returns NO_POSITION while the holder is detached or an update is
            // pending, and the click is then ignored.
            final int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                DigitalDishModel dish = dishes.get(position);
                if (dish == null) {
                    return;
                }
                // Only true is ever put into the map, and deselecting removes the key, so this is
                // either null (unselected) or true (selected).
                Boolean selected = selectedDishes.get(dish.getId());

                // The map changes only inside this branch, that is, only when a listener is set.
                // The listener is told of the new state before the map is updated.
                if (listener != null) {
                    if (selected == null) {
                        // For example, with maxSelectCount 3 and two preselected dishes, a third
                        // tap adds its id and brings the size to 3. A tap on any further
                        // unselected dish then hits size >= 3 and calls onMaxReached without
                        // selecting.
                        if (selectedDishes.size() >= maxSelectCount) {
                            listener.onMaxReached();
                            return;
                        }
                        listener.onDishSelected(dish, true);
                        selectedDishes.put(dish.getId(), true);
                    } else {
                        listener.onDishSelected(dish, !selected);
                        // 不选择 删除
                        if (selected) {
                            selectedDishes.remove(dish.getId());
                        }
                    }
                }

                // The icon is flipped directly on this holder from the value read before the
                // click, rather than by rebinding the row.
                if (selected == null) {
                    buttonView.setImageResource(b.a(R.drawable.ic_multiple_selected));
                } else {
                    buttonView.setImageResource(b.a(selected ? R.drawable.ic_multiple_unselected : R.drawable.ic_multiple_selected));
                }
            }
        }
    }

    /**
     * onDishSelected receives the dish's new selection state. onMaxReached is called instead when
     * an unselected dish is tapped while the map already holds maxSelectCount entries.
     */
    public interface DishSelectListener {

        void onDishSelected(DigitalDishModel dishModel, boolean selected);

        void onMaxReached();
    }

}
