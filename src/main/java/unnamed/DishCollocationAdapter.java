/*
 * Backs a grid built from a mixed list: String entries become full-width type rows, a
 * DishCollocationReason becomes a full-width editable reason header, and DishBaseInfo entries
 * become selectable dish tiles. Selection lives in selectedDishes and is capped by maxSelectCount.
 * Tapping a tile's image toggles its membership, swaps the check icon directly and reports to the
 * Listener. Edits in the header are written back into the reason object at index 0, which
 * getReason2 reads. View types are the layout ids, so getItemViewType and onCreateViewHolder must
 * agree on them.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block.TextFormView;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishBaseInfo;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishCollocationReason;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishPicture;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DishCollocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static {
        com.meituan.android.paladin.a.c(-280505137895229794L);
    }

    /**
     * Holds String, DishCollocationReason and DishBaseInfo entries; any other type gets the dish
     * view type but onBindViewHolder binds nothing for it.
     */
    public List<Object> items;
    /**
     * Membership is tested with contains and remove, so DishBaseInfo equality decides which tiles
     * count as selected.
     */
    public List<DishBaseInfo> selectedDishes;
    /**
     * Stays 0 until setMaxSelectCount is called, in which case every tap on an unselected dish
     * hits the limit branch.
     */
    public int maxSelectCount;
    public Listener listener;
    public Context context;

    public DishCollocationAdapter(List<Object> items, GridLayoutManager layoutManager, Context context) {
        this.items = items;

        // Type rows and the reason header span the full width of the grid
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads items at the position, so the lookup must run only while items covers
                // every laid-out position.
                return isTypeItem(position) || isReasonItem(position) ? layoutManager.getSpanCount() : 1;
            }
        });

        this.selectedDishes = new ArrayList<>();
        this.context = context;
    }

    /**
     * Only index 0 is treated as the reason holder; blank or whitespace-only input such as "  " is
     * stored as "". No notify follows, because the header already shows the typed text.
     */
    private void setReasonText(String reason) {
        if (ListUtils3.isEmpty(items)) return;
        if (items.get(0) instanceof DishCollocationReason) {
            if (reason == null || TextUtils.isEmpty(reason.trim())) reason = "";
            ((DishCollocationReason) items.get(0)).setReason(reason);
        }
    }

    /**
     * Returns "" when the list is empty, the first item is not a reason, or the reason is empty.
     */
    public String getReason2() {
        if (ListUtils3.isEmpty(items)) return "";
        if (items.get(0) instanceof DishCollocationReason) {
            String reason = ((DishCollocationReason) items.get(0)).getReason();
            if (!TextUtils.isEmpty(reason)) return reason;
        }
        return "";
    }

    public void setSelectedDishes(List<DishBaseInfo> dishes) {
        if (dishes == null) return;
        // The caller's list is kept by reference, so later taps add to and remove from that same
        // list.
        this.selectedDishes = dishes;
        notifyDataSetChanged();
    }

    public void setItems(List<Object> items) {
        if (items == null) return;
        this.items = items;
        notifyDataSetChanged();
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        notifyDataSetChanged();
    }

    // Layout ids double as view types
    @Override
    public int getItemViewType(int position) {
        // Both this method and onCreateViewHolder pass the layout ids through paladin.a.d, so the
        // returned types match the comparisons there.
        if (isTypeItem(position)) return com.meituan.android.paladin.a.d(R.layout.dish_collocation_type);
        if (isReasonItem(position)) return com.meituan.android.paladin.a.d(R.layout.dishmanagement_collocation_header);

        return com.meituan.android.paladin.a.d(R.layout.dish_collocation_item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);

        // A row binds only when both the holder class and the item class match; a mismatched pair
        // is left untouched.
        if (holder instanceof TypeViewHolder && item instanceof String) {
            TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
            String type = (String) item;
            typeViewHolder.nameView.setText(type);
        } else if (holder instanceof ReasonViewHolder && item instanceof DishCollocationReason) {
            ReasonViewHolder reasonViewHolder = (ReasonViewHolder) holder;
            DishCollocationReason reason = (DishCollocationReason) item;
            // An empty reason is not pushed into the view, so a recycled header keeps whatever
            // text it already shows.
            if (!TextUtils.isEmpty(reason.getReason())) {
                reasonViewHolder.reasonView.setTextFormEdit(reason.getReason());
            }
        } else if (holder instanceof DishViewHolder && item instanceof DishBaseInfo) {
            DishViewHolder dishViewHolder = (DishViewHolder) holder;
            DishBaseInfo dishBaseInfo = (DishBaseInfo) item;
            DishPicture dishPicture = dishBaseInfo.getMainPic();
            // A missing picture or an empty thumbnail URL falls back to the error placeholder
            // image.
            if (dishPicture != null && !TextUtils.isEmpty(dishPicture.getThumbUrl())) {
                ImageLoader5.getInstance().load(dishPicture.getThumbUrl()).into(dishViewHolder.imageView);
            } else {
                ImageLoader5.getInstance().load(R.mipmap.home_error_rectangle).into(dishViewHolder.imageView);
            }
            dishViewHolder.titleView.setText(dishBaseInfo.getName());

            // The icon is reset on every bind because holders are recycled across different
            // dishes.
            if (!selectedDishes.contains(dishBaseInfo)) {
                dishViewHolder.selectedIcon.setImageResource(com.meituan.android.paladin.a.d(R.drawable.image_unselected));
            } else {
                dishViewHolder.selectedIcon.setImageResource(com.meituan.android.paladin.a.d(R.drawable.image_selected));
            }

            // A new listener is attached on each bind so that it captures this row's dishBaseInfo,
            // not a recycled one.
            dishViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selectedDishes.contains(dishBaseInfo)) {
                        // The cap is checked before adding. Example: with max 3 and 3 selected, a
                        // fourth tap shows the dialog, only when the context is a
                        // FragmentActivity, and returns without changing selection or calling the
                        // listener.
                        if (selectedDishes.size() >= maxSelectCount) {
                            if (context instanceof FragmentActivity) {
                                FragmentActivity activity = (FragmentActivity) context;
                                MTAlertDialog.Builder builder = new MTAlertDialog.Builder(activity);
                                builder.setTitle(activity.getString(R.string.photomanagement_sweet_tips));
                                builder.setMessage(
                                        String.format(Locale.CHINA, activity.getString(R.string.dishmanagement_max_select_dishes), maxSelectCount));
                                builder.setPositiveButton(R.string.dishmanagement_exit_sure, null);
                                builder.showPlain();
                            }
                            return;
                        }
                        // The icon is updated in place instead of notifying, so only this tile
                        // redraws.
                        dishViewHolder.selectedIcon.setImageResource(com.meituan.android.paladin.a.d(R.drawable.image_selected));
                        selectedDishes.add(dishBaseInfo);

                        if (listener != null) {
                            listener.onItemSelected(dishBaseInfo);
                        }
                    } else {
                        dishViewHolder.selectedIcon.setImageResource(com.meituan.android.paladin.a.d(R.drawable.image_unselected));
                        selectedDishes.remove(dishBaseInfo);

                        if (listener != null) {
                            listener.onItemDeselected(dishBaseInfo);
                        }
                    }
                    // Runs after both an add and a remove, but never after a tap rejected by the
                    // limit.
                    if (listener != null) {
                        listener.onSelectionCountChanged(selectedDishes.size());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == com.meituan.android.paladin.a.d(R.layout.dish_collocation_type)) {
            // Rows are inflated with a null parent, like the header and dish rows below.
            View view = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.dish_collocation_type), null);
            return new TypeViewHolder(view);
        } else if (viewType == com.meituan.android.paladin.a.d(R.layout.dishmanagement_collocation_header)) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.dishmanagement_collocation_header), null);
            return new ReasonViewHolder(view, this);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.dish_collocation_item), null);
        return new DishViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        return !ListUtils3.isEmpty(items) ? items.size() : 0;
    }

    public boolean isTypeItem(int position) {
        return items.get(position) instanceof String;
    }

    public boolean isReasonItem(int position) {
        return items.get(position) instanceof DishCollocationReason;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private static class TypeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.dish_collocation_type_name);
        }
    }

    private static class ReasonViewHolder extends RecyclerView.ViewHolder {
        public TextFormView reasonView;
        /**
         * A weak reference keeps the header holder from holding the adapter alive; edits are
         * dropped once the adapter is collected.
         */
        public WeakReference<DishCollocationAdapter> outerRef;

        public ReasonViewHolder(View itemView, DishCollocationAdapter outer) {
            super(itemView);
            outerRef = new WeakReference<>(outer);
            reasonView = itemView.findViewById(R.id.dish_collocation_reason);
            reasonView.addTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each guard drops the edit silently; otherwise the full text goes to
                    // setReasonText and lands in the reason at index 0.
                    if (s == null) return;
                    if (outerRef == null) return;
                    DishCollocationAdapter adapter = outerRef.get();
                    if (adapter == null) return;
                    adapter.setReasonText(s.toString());
                }
            });
        }
    }

    private static class DishViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView selectedIcon;
        public TextView titleView;

        public DishViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.collocation_dish_image);
            selectedIcon = itemView.findViewById(R.id.collocation_dish_image_selected);
            titleView = itemView.findViewById(R.id.collocation_dish_image_name);
        }
    }

    public interface Listener {
        void onItemSelected(DishBaseInfo dishBaseInfo);

        void onItemDeselected(DishBaseInfo dishBaseInfo);

        void onSelectionCountChanged(int selectedCount);
    }

}
