/*
 * Shows a list of FilterModel entries as icon-and-title rows in a RecyclerView and tracks one
 * selected row plus a per-position flag for an extra oval marker. Each full bind attaches an
 * ItemClickListener holding its position. A click reaches handleItemClick, which moves
 * selectedPosition, posts payload 101 to the old row and 102 to the new one, then calls the
 * registered OnItemClickListener. The payload overload of onBindViewHolder applies those codes.
 * Codes 103 and 104 show or hide the oval and record that in visibilityStates, which later full
 * binds and isVisibilityFlagSet read back. Each view holder builds its oval in code and adds it to
 * the row's ConstraintLayout.
 */
package com.sankuai.meituan.merchant.dawn.image.magic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.model.FilterModel;
import com.sankuai.meituan.merchant.dawn.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;

public class MarkTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Model list that every position in this class indexes into, for binds, clicks,
     * getSelectedItem and getItemValue.
     */
    private List<FilterModel> items;
    /**
     * Index of the selected row, or -1 until the first click; only handleItemClick changes it.
     */
    private int selectedPosition;
    private OnItemClickListener onItemClickListener;
    /**
     * Oval flag per position, stored as the strings "true" or "false". A missing key parses as
     * false, so a row never given payload 103 or 104 shows no oval. Keys are positions as they
     * were when set, and nothing here moves them when the list changes.
     */
    private HashMap<Integer, String> visibilityStates;

    static {
        b.a("e3a2d37e80d3fb58b88e81fb150263d2");
    }

    public MarkTextAdapter(Context ctx, List<FilterModel> items) {
        // Most methods here begin with this check: when PatchProxy reports a replacement, it runs
        // instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{ctx, items}, this, changeQuickRedirect, false, "0838687c0b424666637c96878dbe7e68",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ctx, items}, this, changeQuickRedirect, false, "0838687c0b424666637c96878dbe7e68");
            return;
        }
        visibilityStates = new HashMap<>();
        context = ctx;
        this.items = items;
        // -1 means no row is selected yet, which is outside every valid index.
        selectedPosition = -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    // 获取当前选中的项目
    public FilterModel getSelectedItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0511cd077727a683d82b8c6198d61c2",
                4611686018427387904L)) {
            return (FilterModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0511cd077727a683d82b8c6198d61c2");
        }
        if (selectedPosition < items.size() && selectedPosition >= 0) { // 确保选择有效
            return items.get(selectedPosition);
        }
        // With no valid selection, for example -1 before the first click, the first item is
        // returned; on an empty list this get(0) throws IndexOutOfBoundsException.
        return items.get(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "dfda4502f614c53dec0838b7644c2584",
                4611686018427387904L)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "dfda4502f614c53dec0838b7644c2584");
        }
        // attachToRoot is false, so the parent supplies layout params while RecyclerView itself
        // adds the view.
        View view = LayoutInflater.from(context).inflate(b.a(R.layout.dawn_layout_marktext), parent, false);
        // Margins and the oval view are set up in the holder's constructor, so they are built once
        // per holder rather than on every bind.
        return new MarkTextViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, false, "b54eb5e01fb8b362ecfb7fecc868cc72",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, false, "b54eb5e01fb8b362ecfb7fecc868cc72");
            return;
        }
        // Holders from onCreateViewHolder are MarkTextViewHolder; the guard leaves any other
        // holder type untouched.
        if (holder instanceof MarkTextViewHolder) {
            final MarkTextViewHolder vh = (MarkTextViewHolder) holder;
            // iconRes must be a valid drawable id, or getDrawable throws
            // Resources.NotFoundException.
            vh.getIconView().setImageDrawable(context.getResources().getDrawable(items.get(position).iconRes));
            vh.getTextView().setText(items.get(position).title);
            // Restores the oval from visibilityStates, so a recycled holder shows the flag of its
            // new position rather than what an earlier payload bind left on it. INVISIBLE keeps
            // the oval's layout space.
            vh.getSelectOvalView().setVisibility(Boolean.parseBoolean(visibilityStates.get(position)) ? View.VISIBLE : View.INVISIBLE);
            // A new listener is attached on each full bind and captures this position; payload
            // binds leave the existing listener in place.
            vh.getContainerView().setOnClickListener(new ItemClickListener(MarkTextAdapter.this, position));
            // A full bind marks the selected row selected. Every unselected row is cleared.
            if (selectedPosition == position) {
                vh.getContainerView().setSelected(true);
            } else if (selectedPosition != position) {
                vh.getContainerView().setSelected(false);
            }

        }
    }

    /**
     * Called from ItemClickListener. Example: with row 2 selected, a click on row 5 sends 101 to
     * row 2, sets selectedPosition to 5, then sends 102 to row 5. A click on the row that is
     * already selected posts no payloads but still reaches the listener.
     */
    public final void handleItemClick(int position, View view) {
        if (PatchProxy.isSupport(new Object[]{position, view}, this, changeQuickRedirect, false, "acfa4ed4722e5be5df82a2c1ccbcecb2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position, view}, this, changeQuickRedirect, false, "acfa4ed4722e5be5df82a2c1ccbcecb2");
            return;
        }
        if (selectedPosition != position) {
            // The old index must be notified before selectedPosition is overwritten, or the
            // previous row would never receive its deselect payload.
            notifyItemChanged(selectedPosition, Integer.valueOf(101)); // 取消上一个选中的项
            selectedPosition = position; // 更新选中位置
            notifyItemChanged(selectedPosition, Integer.valueOf(102)); // 更新新选中的项
        }
        // 通知监听器
        if (onItemClickListener != null) {
            // Uses the position captured when the row was bound, so the list must still hold that
            // index when the click arrives.
            onItemClickListener.onItemClick(view, items.get(position), position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (PatchProxy.isSupport(new Object[]{holder, position, payloads}, this, changeQuickRedirect, false, "491868f7f44691348d7bfc43f971c25b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, position, payloads}, this, changeQuickRedirect, false, "491868f7f44691348d7bfc43f971c25b");
            return;
        }
        // An empty payload list means a full rebind was requested, so the full bind above restores
        // icon, title, oval and selection.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof MarkTextViewHolder) {
                // Only the first payload is read, and any others in the list are ignored. The cast
                // unboxes an Integer, so a payload of another type throws ClassCastException.
                int payload = (int) payloads.get(0);
                MarkTextViewHolder vh = (MarkTextViewHolder) holder;

                // 101 and 102 only change the container's selected state; selectedPosition is
                // already set by handleItemClick. 103 and 104 change the oval and also store the
                // flag, so the next full bind and isVisibilityFlagSet agree. Any other code does
                // nothing.
                switch (payload) {
                    case 101:
                        vh.getContainerView().setSelected(false);
                        break;
                    case 102:
                        vh.getContainerView().setSelected(true);
                        break;
                    case 103:
                        vh.getSelectOvalView().setVisibility(View.VISIBLE);
                        visibilityStates.put(position, "true"); // 更新存储
                        break;
                    case 104:
                        vh.getSelectOvalView().setVisibility(View.INVISIBLE);
                        visibilityStates.put(position, "false"); // 更新存储
                        break;
                }
            }
        }
    }


    /**
     * Reads the same map a full bind uses for the oval, so it matches what the row shows after
     * either kind of bind; positions never given 103 or 104 report false.
     */
    public Boolean isVisibilityFlagSet(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "0eaa6f85d0a9c3c508c9d1abf97888b8",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "0eaa6f85d0a9c3c508c9d1abf97888b8");
        }
        return Boolean.parseBoolean(visibilityStates.get(position));
    }

    public static class MarkTextViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView textView;
        private ImageView iconView;
        private ImageView selectOvalView;
        private View containerView;

        public MarkTextViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView, context}, this, changeQuickRedirect, false, "d9ee1a3e2a9a281954723e75f12ea29c",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{itemView, context}, this, changeQuickRedirect, false, "d9ee1a3e2a9a281954723e75f12ea29c");
                return;
            }
            textView = itemView.findViewById(R.id.tv_text);
            iconView = itemView.findViewById(R.id.iv_icon);
            containerView = itemView.findViewById(R.id.item_mark_text);
            // Copying the inflated params into MarginLayoutParams keeps their width and height
            // while adding 20dp start and end margins.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(containerView.getLayoutParams());
            params.setMarginStart(DisplayUtils.dp2px(context, 20.0F));
            params.setMarginEnd(DisplayUtils.dp2px(context, 20.0F));
            containerView.setLayoutParams(params);
            Drawable drawable = context.getResources().getDrawable(b.a(R.drawable.dawn_shape_bottom_select_magic));
            selectOvalView = new ImageView(context);
            selectOvalView.setId(R.id.iv_select_oval); // 使用一个唯一的 ID
            // WRAP_CONTENT sizes the oval to its drawable. containerView must be a
            // ConstraintLayout, since the cast below throws ClassCastException otherwise.
            ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
            param.i = R.id.tv_text;
            param.k = R.id.item_mark_text;
            param.d = R.id.item_mark_text;
            param.g = R.id.item_mark_text;
            selectOvalView.setLayoutParams(param);
            selectOvalView.setImageDrawable(drawable);
            // setPadding replaces all four sides, so the layout's left, top and right padding on
            // the title become 0 and the bottom becomes 10dp.
            textView.setPadding(0,0,0, DisplayUtils.dp2px(context, 10.0F));
            ((ConstraintLayout) containerView).addView(selectOvalView);
            selectOvalView.setVisibility(View.INVISIBLE); // 初始隐藏
        }

        public ImageView getIconView() {
            return iconView;
        }

        public TextView getTextView() {
            return textView;
        }

        public View getContainerView() {
            return containerView;
        }

        public ImageView getSelectOvalView() {
            return selectOvalView;
        }
    }

    /**
     * Returns the weight of the item at position, or 0 for any index outside the list, such as -1
     * from getSelectedPosition before a click.
     */
    public float getItemValue(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "f9922c1629d32e26cefb34887a77bc7f",
                4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "f9922c1629d32e26cefb34887a77bc7f");
        }
        if (position < items.size() && position >= 0) {
            return items.get(position).weight;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a7bef99167d3fc5ba91e23063ade195",
                4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a7bef99167d3fc5ba91e23063ade195");
        }
        // The count follows the items list; changes to that list reach the RecyclerView only after
        // a notify call.
        return items.size();
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops notifications because
     * handleItemClick checks for it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Called after the selection payloads are posted, with the clicked view, the model at that
     * position and the position itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, FilterModel item, int position);
    }
}
