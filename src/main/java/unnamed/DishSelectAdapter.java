/*
 * Binds dishes into rows with at most one selection, held in selectedDish. The constructor
 * installs a row click handler that toggles selectedDish and rebinds every row. onBindItem draws
 * each row's name, price and long-press hook, and mode picks a helper that sets the checkbox and
 * label from selectedDish and the dish's status and type. moveItem reorders the backing items for
 * drag and reports the move. Selection is matched by getId, not by position.
 */
package unnamed;

import unnamed.ItemClickListener;

import unnamed.HeaderFooterAdapter;

import unnamed.ViewHolder2;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishList;

import java.util.Collections;

public class DishSelectAdapter extends HeaderFooterAdapter<DishList.DishInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2117643484628164146L);
    }

    /**
     * Used only to read dimension resources for margins and touch expansion.
     */
    public Context context;
    /**
     * Set to true in the constructor. When true, clicking the checked row clears the selection;
     * when false, that row stays selected.
     */
    public boolean allowDeselect;
    /**
     * The single selected dish, or null; the bind helpers check the row whose id matches it.
     */
    public DishList.DishInfo selectedDish;
    /**
     * Set at construction: 4 uses the status helper, 1 the label-only helper, 2 and 3 the
     * checkbox-with-label helper.
     */
    public int mode;

    /**
     * Optional. When set, a long press hands it the row's holder and consumes the event.
     */
    public ViewHolderBinder2 longClickListener;

    /**
     * Passes the item layout and null data to the superclass. The patch check follows super
     * because the super call has to come first.
     */
    public DishSelectAdapter(Context context,int type) {
        super(com.meituan.android.paladin.a.d(R.layout.dish_select_dish_item), null);
        if (PatchProxy.isSupport(new Object[]{context,type}, this, changeQuickRedirect, 16001325)){
            PatchProxy.accessDispatch(new Object[]{context,type}, this, changeQuickRedirect, 16001325);
            return;
        }
        allowDeselect=true;
        this.context = context;
        this.mode = type;
        setOnItemClickListener(new ItemClickListener<DishList.DishInfo>() {
            @Override
            public void onItemClick(View view, DishList.DishInfo data) {
                if(view==null){
                    return;
                }

                // The checkbox gates selection: rows where it is missing or hidden (drafts, or
                // type 3 and 4 rows in mode 1) cannot change selectedDish.
                View important=view.findViewById(R.id.iv_dish_icon);
                if(important==null||important.getVisibility()!=View.VISIBLE){
                    return;
                }
                // The checked state comes from the last bind. Clicking the selected row clears it
                // unless allowDeselect is false, in which case the same dish is selected again;
                // any other row replaces the selection.
                if(((CheckBox)important).isChecked() && allowDeselect){
                    selectedDish=null;
                }else{
                    selectedDish=data;
                }
                // A full refresh also unchecks the previously selected row, since only one row can
                // match selectedDish.
                notifyDataSetChanged();
            }
        });

    }

    public void setAllowDeselect(boolean allowDeselect) {
        this.allowDeselect = allowDeselect;
    }

    public DishList.DishInfo getSelectedDish() {
        return selectedDish;
    }

    public void setLongClickListener(ViewHolderBinder2 longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Rows are not refreshed here; a notify call is needed afterwards for the checkboxes to
     * follow.
     */
    public void setSelectedDish(DishList.DishInfo selectedDish) {
        this.selectedDish = selectedDish;
    }

    @Override
    public void onBindItem(ViewHolder2 holder, DishList.DishInfo data, int position) {
        if (PatchProxy.isSupport(new Object[]{holder,data,position}, this, changeQuickRedirect, 1200413)){
            PatchProxy.accessDispatch(new Object[]{holder,data,position}, this, changeQuickRedirect, 1200413);
            return;
        }
        // super.onBindItem runs before the null check, so a null item leaves the rest of the row as
        // it was last bound.
        super.onBindItem(holder, data, position);
        if(data==null){
            return ;
        }
        // A new listener is set on each bind and reads longClickListener at press time, so a later
        // setLongClickListener works without rebinding. It returns false when no listener is set.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(longClickListener!=null){
                    longClickListener.bindViewHolder(holder);
                    return true;
                }
                return false;
            }
        });

        holder.setText(R.id.tv_dish_name, data.getName());
        TextView tvDishPrice = (TextView) holder.getView(R.id.tv_dish_price);

        // Float.compare returns 1 only when the price is above zero, so zero and negative prices
        // hide the field. Otherwise the price is shown through TextUtils2 with the pattern "0.##".
        if(Float.compare(data.getPrice(),0f)==1){
            tvDishPrice.setVisibility(View.VISIBLE);
            tvDishPrice.setText(String.format("￥%s",TextUtils2.formatNumber(data.getPrice(), "0.##")));
        }else{
            tvDishPrice.setVisibility(View.GONE);
        }

        TextView dishMsg = (TextView) holder.getView(R.id.tv_dish_msg);
        CheckBox check = (CheckBox) holder.getView(R.id.iv_dish_icon);

          // For modes outside 1–4 only the message view is hidden; the checkbox is left as it was.
          switch (mode){
              case 4:
                  bindCheckBoxWithStatus( dishMsg,check,data);
                  break;
              case 1:
                  bindTypeLabelOnly(dishMsg,check,data);
                  break;
              case 3:
              case 2:
                  bindCheckBoxWithTypeLabel(dishMsg,check,data);
                  break;
              default:
                  dishMsg.setVisibility(View.GONE);
                  dishMsg.setVisibility(View.GONE);
                  break;
          }

    }

    /**
     * check为不可点击 ，根据上架状态不同，显示不同的样式。1.非草稿状态正常显示为check 2草稿状态显示“草稿”
     * @param dishMsg
     * @param check
     * @param dish
     */
    private void bindCheckBoxWithStatus( TextView dishMsg,CheckBox check, DishList.DishInfo dish) {
        if (PatchProxy.isSupport(new Object[]{dishMsg,check,dish}, this, changeQuickRedirect, 13919085)){
            PatchProxy.accessDispatch(new Object[]{dishMsg,check,dish}, this, changeQuickRedirect, 13919085);
            return;
        }
        check.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.dish_radio_bg));
        // Not clickable, so selection goes through the row click handler. expandTouchArea gets the
        // dp_20 size for all four sides.
        check.setClickable(false);
        int left = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        UiUtils2.expandTouchArea(check, new float[]{left, left, left, left});
        // Status 5 rows show the draft text instead of the checkbox, which also stops them from
        // being selected.
        if(dish.getStatus()==5){
            dishMsg.setVisibility(View.VISIBLE);
            dishMsg.setText(R.string.dishmanagement_popup_dish_status_draft);
            check.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dishMsg.getLayoutParams();
            params.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
            dishMsg.setLayoutParams(params);
        }else{
            check.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams checkParams = (LinearLayout.LayoutParams) check.getLayoutParams();
            checkParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
            check.setLayoutParams(checkParams);
            dishMsg.setVisibility(View.GONE);
            // Unchecking explicitly matters because a recycled view may still be checked from
            // another dish.
            if (selectedDish!=null&&selectedDish.getId()==dish.getId()){
                check.setChecked(true);
            }else{
                check.setChecked(false);
            }
        }
    }

    /**
        草稿状态只显示“草稿”；否则显示check，并按type显示标签
        3 为新品
        4 为主菜
     */
    private void bindCheckBoxWithTypeLabel(TextView dishMsg,CheckBox check, DishList.DishInfo dish) {
        if (PatchProxy.isSupport(new Object[]{dishMsg,check,dish}, this, changeQuickRedirect, 2667099)){
            PatchProxy.accessDispatch(new Object[]{dishMsg,check,dish}, this, changeQuickRedirect, 2667099);
            return;
        }
        check.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.dish_radio_bg));
        check.setClickable(false);
        int left = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        UiUtils2.expandTouchArea(check, new float[]{left, left, left, left});
        if(dish.getStatus()==5){
            dishMsg.setVisibility(View.VISIBLE);
            dishMsg.setText(R.string.dishmanagement_popup_dish_status_draft);
            check.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dishMsg.getLayoutParams();
            params.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
            dishMsg.setLayoutParams(params);
        }else{
            check.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams checkParams = (LinearLayout.LayoutParams) check.getLayoutParams();
            checkParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
            check.setLayoutParams(checkParams);
            // Non-draft rows give the label a dp_10 margin, smaller than the draft text's dp_15,
            // because the checkbox is shown as well.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dishMsg.getLayoutParams();
            params.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
            dishMsg.setLayoutParams(params);

            if (selectedDish!=null&&selectedDish.getId()==dish.getId()){
                check.setChecked(true);
            }else{
                check.setChecked(false);
            }
            int type = dish.getType();
            // Only types 3 and 4 get a label; other types hide it, so a recycled row does not keep
            // an old one.
            switch (type){
                case 3:
                    dishMsg.setVisibility(View.VISIBLE);
                    dishMsg.setText(R.string.dishmanagement_popup_dish_status_new);
                    break;
                case 4:
                    dishMsg.setVisibility(View.VISIBLE);
                    dishMsg.setText(R.string.dishmanagement_popup_dish_status_main);
                    break;
                default:
                    dishMsg.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * checkbox不可用，type为3或4时只显示对应标签，否则显示checkbox。
     * @param dishMsg
     * @param check
     * @param dish
     */
    private void bindTypeLabelOnly( TextView dishMsg,CheckBox check, DishList.DishInfo dish) {
        if (PatchProxy.isSupport(new Object[]{dishMsg,check,dish}, this, changeQuickRedirect, 301611)){
            PatchProxy.accessDispatch(new Object[]{dishMsg,check,dish}, this, changeQuickRedirect, 301611);
            return;
        }
        check.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.dishmanagement_dish_select_icon));
        // Unlike the other two helpers, this one never sets the checked state.
        check.setEnabled(false);

            int type = dish.getType();
            // Types 3 and 4 replace the checkbox with a sort-specific label, so clicks on those
            // rows are ignored. Other types show the checkbox with a dp_15 margin.
            switch (type){
                case 3:
                    dishMsg.setVisibility(View.VISIBLE);
                    check.setVisibility(View.GONE);
                    dishMsg.setText(R.string.dishmanagement_popup_sort_dish_status_new);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dishMsg.getLayoutParams();
                    params.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
                    dishMsg.setLayoutParams(params);
                    break;
                case 4:
                    dishMsg.setVisibility(View.VISIBLE);
                    check.setVisibility(View.GONE);
                    dishMsg.setText(R.string.dishmanagement_popup_sort_dish_status_main);
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) dishMsg.getLayoutParams();
                    params2.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
                    dishMsg.setLayoutParams(params2);
                    break;
                default:
                    dishMsg.setVisibility(View.GONE);
                    check.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) check.getLayoutParams();
                    params3.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
                    check.setLayoutParams(params3);
                    break;
            }

    }
    //移动列表项并刷新
    public void moveItem(int fromPosition, int toPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fromPosition), new Integer(toPosition)}, this, changeQuickRedirect, 5317936)){
            PatchProxy.accessDispatch(new Object[]{new Integer(fromPosition), new Integer(toPosition)}, this, changeQuickRedirect, 5317936);
            return;
        }
        // With no items, nothing is moved or notified.
        if(ListUtils3.isEmpty(items)){
            return;
        }
        //从上往下拖动
        if(fromPosition<toPosition){
            // Adjacent swaps carry the dragged item step by step and shift the items in between by
            // one. Moving 1 to 4 turns A B C D E into A C D E B.
            for(int i=fromPosition;i<toPosition;i++){
                Collections.swap(items, i, i + 1);
            }

        }else{//从下往上拖动
            // Upward drags swap toward lower indices. Equal positions run neither loop but still
            // notify.
            for(int i=fromPosition;i>toPosition;i--){
                Collections.swap(items, i, i - 1);
            }

        }
        // A single move notification describes the rotation above, so the list can animate it
        // without a full rebind.
        notifyItemMoved(fromPosition,toPosition);
    }
}
