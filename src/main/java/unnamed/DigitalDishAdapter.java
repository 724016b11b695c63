/*
 * Shows a list of dish models in a RecyclerView, one inflated row per dish, and sends taps on a
 * row back to the host through three optional callbacks. The dishes list is shared by the item
 * count, binding and every click handler. setDishes swaps the whole list and redraws all rows,
 * while updateDish redraws a single row in place. Click handlers are attached once per holder when
 * it is created and look up the dish by the holder's position at click time, so they stay correct
 * when rows move or holders are reused.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel;

import java.util.List;
import java.util.Locale;

public class DigitalDishAdapter extends RecyclerView.Adapter<DigitalDishAdapter.DishViewHolder> {

    static {
        com.meituan.android.paladin.a.c(-4215184288101654179L);
    }

    /**
     * Held by reference and may be null, which getItemCount treats as zero rows; changes the
     * caller makes to this list reach the screen only after a notify call.
     */
    public List<DigitalDishModel> dishes;
    /**
     * A null listener means the matching tap is ignored; offline is fired by the offline button,
     * sell by tapping the picture, and edit by the edit button.
     */
    public ValueCallback2<DigitalDishModel> offlineListener;
    public ValueCallback2<DigitalDishModel> sellListener;
    public ValueCallback2<DigitalDishModel> editListener;

    public DigitalDishAdapter(List<DigitalDishModel> dishes) {
        this.dishes = dishes;
    }

    public void setDishes(List<DigitalDishModel> dishes) {
        this.dishes = dishes;
        // The full refresh is needed because the whole list was replaced; without it the
        // RecyclerView keeps showing rows for the old list.
        notifyDataSetChanged();
    }

    /**
     * Finds the row with indexOf, which relies on the model's equals, and rebinds only that row;
     * it does nothing when the list is null or empty or the dish is not in it.
     */
    public void updateDish(final DigitalDishModel dish) {
        if (ListUtils3.isEmpty(dishes)) {
            return;
        }
        int index = dishes.indexOf(dish);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return dishes != null ? dishes.size() : 0;
    }

    @Override
    public DishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.layout_digital_dish_item_name), parent, false);
        DishViewHolder holder = new DishViewHolder(view);

        holder.offlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The position is read at click time, not captured at creation, because holders
                // are recycled; NO_POSITION shows up while a row is being removed or laid out
                // again, and the tap is then dropped.
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (offlineListener != null) {
                    offlineListener.accept(dishes.get(position));
                }
            }
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Only the edit path checks the entry for null; the offline and sell paths pass
                // whatever entry sits at the position.
                DigitalDishModel model = dishes.get(position);
                if(model!=null && editListener!=null){
                    editListener.accept(model);
                }
            }
        });
        holder.pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (sellListener != null) {
                    sellListener.accept(dishes.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(DishViewHolder holder, int position) {
        // A null entry skips bind, so that row's views are left as they were.
        DigitalDishModel dishModel = dishes.get(position);
        if (dishModel != null) {
            holder.bind(dishModel);
        }
    }

    public void setOfflineListener(ValueCallback2<DigitalDishModel> offlineListener) {
        this.offlineListener = offlineListener;
    }

    public void setSellListener(ValueCallback2<DigitalDishModel> sellListener) {
        this.sellListener = sellListener;
    }

    public void setEditListener(ValueCallback2<DigitalDishModel> editListener) {
        this.editListener = editListener;
    }

    static class DishViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView descView;
        public TextView priceView;
        public TextView offlineButton;
        public TextView editButton;
        public ImageView pictureView;
        public TextView auditTagView;
        public TextView sellTagView;
        public View shadowView;

        public DishViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.digital_dish_name);
            descView = itemView.findViewById(R.id.digital_dish_desc);
            priceView = itemView.findViewById(R.id.digital_dish_price);
            offlineButton = itemView.findViewById(R.id.digital_dish_offline_btn);
            editButton = itemView.findViewById(R.id.digital_dish_edit_btn);
            pictureView = itemView.findViewById(R.id.digital_dish_picture);
            auditTagView = itemView.findViewById(R.id.digital_dish_audit_tag);
            sellTagView = itemView.findViewById(R.id.digital_dish_sell_tag);
            shadowView = itemView.findViewById(R.id.digital_dish_shadow_view);
        }

        /**
         * Every branch below sets text or visibility explicitly, because a recycled holder would
         * otherwise keep the previous dish's state.
         */
        public void bind(DigitalDishModel dish) {
            if (dish == null) {
                return;
            }
            nameView.setText(dish.getDishName());
            descView.setText(dish.getDescribe());
            // Two decimals in the default locale, e.g. 12.5 gives "¥ 12.50"; some locales use a
            // comma as the decimal separator.
            priceView.setText(String.format(Locale.getDefault(), "¥ %.2f", dish.getPrice()));
            // A null or empty URL shows the bundled empty-picture drawable; otherwise the URL is
            // loaded with a placeholder shown until the load finishes.
            if (TextUtils.isEmpty(dish.getPicUrl())) {
                ImageLoader5.getInstance().load(com.meituan.android.paladin.a.d(R.drawable.digital_dish_empty_picture)).into(pictureView);
            } else {
                ImageLoader5.getInstance().load(dish.getPicUrl()).loading(com.meituan.android.paladin.a.d(R.drawable.bg_default_placeholder)).error(4).into(pictureView);
            }
            // The audit tag appears only when a picture URL exists: status 2 uses the failed
            // background and label, status 1 uses the in-audit background and label, and any other
            // status hides it.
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
            // A shown dish hides the sell tag and shadow overlay and labels the button with the
            // take-down text; a hidden dish shows both views and switches the button to the put-up
            // text.
            if (dish.isShow()) {
                sellTagView.setVisibility(View.GONE);
                shadowView.setVisibility(View.GONE);
                offlineButton.setText("下架");
            } else {
                sellTagView.setVisibility(View.VISIBLE);
                shadowView.setVisibility(View.VISIBLE);
                offlineButton.setText("上架");
            }
        }
    }
}
