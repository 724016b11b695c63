/*
 * RecyclerView adapter that shows NodeValueHolder items as single-choice rows, with the chosen row
 * index kept in selectedPosition, where -1 means none. onCreateViewHolder inflates each row and
 * attaches a tap handler that moves the selection, refreshes the old and new rows and passes the
 * tapped item to clickListener. setSelectedPosition moves the selection from code and reports to
 * selectionListener instead. onBindViewHolder then draws each row's text, selected state, check
 * icon and bold style from selectedPosition. setItems swaps the list and clears the selection.
 */
package unnamed;

import android.graphics.Typeface;
import unnamed.VoucherAdapter.SelectionListener;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.voucher.data.NodeValueHolder;

import java.util.List;

public class VoucherAdapter<T extends NodeValueHolder> extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder> {
    /**
     * Passed to PatchProxy.isSupport at the start of each patched method; when that check
     * succeeds, the method body is replaced by accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index of the selected row, or -1 for none; the constructor and setItems reset it, while taps
     * and setSelectedPosition move it.
     */
    public int selectedPosition;
    /**
     * Controls only the check icon; the selected state and bold text are applied whether or not it
     * is set.
     */
    public boolean showIndicator;
    public List<T> items;//数据列表
    /**
     * Called only from row taps, never from setSelectedPosition.
     */
    public ResultCallback13<T> clickListener;//单击监听
    /**
     * Called only from setSelectedPosition, never from taps.
     */
    public VoucherAdapter.SelectionListener<T> selectionListener;

    static {
        com.meituan.android.paladin.a.c(4638454798055469442L);
    }

    public VoucherAdapter(boolean indicator, List<T> data) {
        // The boolean is boxed as a Byte, 1 or 0, in the argument array given to PatchProxy.
        Object[] objArr = {new Byte(indicator ? (byte) 1 : (byte) 0), data};
        ChangeQuickRedirect chgQuickRtch = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgQuickRtch, 12393010)) {
            PatchProxy.accessDispatch(objArr, this, chgQuickRtch, 12393010);
            return;
        }
        this.selectedPosition = -1;
        this.showIndicator = indicator;
        this.items = data;
    }

    /**
     * 绑定占位
     */
    @Override
    public void onBindViewHolder(VoucherViewHolder voucherViewHolder, int index) {
        Object[] objArr = {voucherViewHolder, index};
        ChangeQuickRedirect chgQuickRtch = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgQuickRtch, 5053872)) {
            PatchProxy.accessDispatch(objArr, this, chgQuickRtch, 5053872);
            return;
        }
        // 绑定数据
        T item = this.items.get(index);
        // A null element skips bind, so the row keeps whatever text its recycled holder last
        // showed.
        if (item != null) {
            voucherViewHolder.bind(item);
        }
        // 设置item状态
        boolean isSelected = this.selectedPosition == index;
        // Every branch below sets both states, so a recycled holder never carries another row's
        // selection look.
        voucherViewHolder.itemView.setSelected(isSelected);
        // 设置 hook icon 的可见性
        if (this.selectedPosition == index && this.showIndicator) {
            VoucherViewHolder.getSelectIcon(voucherViewHolder).setVisibility(View.VISIBLE);
        } else {
            VoucherViewHolder.getSelectIcon(voucherViewHolder).setVisibility(View.INVISIBLE);
        }
        // 设置字体样式
        if (this.selectedPosition == index) {
            // Style 1 is Typeface.BOLD, applied on top of the current typeface; unselected rows
            // fall back to the default typeface with NORMAL style.
            VoucherViewHolder.getValueText(voucherViewHolder).setTypeface(VoucherViewHolder.getValueText(voucherViewHolder).getTypeface(),
                    1);
        } else {
            VoucherViewHolder.getValueText(voucherViewHolder).setTypeface(null, Typeface.NORMAL);
        }

    }

    /**
     * 创建占位
     */
    @Override
    public VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] objArr = {parent, new Integer(viewType)};
        ChangeQuickRedirect chgQuickRtch = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgQuickRtch, 1634255)) {
            return (VoucherViewHolder) PatchProxy.accessDispatch(objArr, this, chgQuickRtch, 1634255);
        }

        // The row is inflated with attachToRoot false, so RecyclerView attaches it itself.
        VoucherViewHolder holder = new VoucherViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.voucher_item_two_level), parent, false));

        // 增加单击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is read at tap time rather than captured here, because the holder
                // is reused for different rows.
                int position = holder.getAdapterPosition();

                // 如果当前已选中，忽略点击
                if (selectedPosition == position) {
                    return;
                }

                // 刷新
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);

                // 单击回调
                if (position != RecyclerView.NO_POSITION && clickListener != null) {
                    clickListener.onResult(items.get(position));
                }
            }
        });

        return holder;
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect chgQuickRtch = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgQuickRtch, 1904939)) {
            PatchProxy.accessDispatch(objArr, this, chgQuickRtch, 1904939);
        } else if (position >= 0 && this.items != null && position < this.items.size()) {
            // Only a real earlier selection is refreshed; -1 means there is nothing to clear.
            if (this.selectedPosition >= 0) {
                notifyItemChanged(this.selectedPosition);
            }
            this.selectedPosition = position;
            notifyItemChanged(position);
            // Unlike a tap, this path reports even when the position is already selected, and it
            // calls selectionListener rather than clickListener.
            if (this.selectionListener != null) {
                this.selectionListener.onSelected(this.items.get(position));
            }
        }
    }

    /**
     * 设置数据列表
     * 列表变化时重置 selectedPosition
     */
    public void setItems(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect chgQuickRtch = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgQuickRtch, 12312020)) {
            PatchProxy.accessDispatch(objArr, this, chgQuickRtch, 12312020);
        } else {
            this.items = list;
            // The selection is cleared because an old index could point past the end of the new
            // list or at a different item; notifyDataSetChanged then rebinds every row.
            this.selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    public void setClickListener(ResultCallback13<T> resultCallback) {
        this.clickListener = resultCallback;
    }

    public void setSelectionListener(VoucherAdapter.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }


    /**
     * 获取数据总数
     */
    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect chgQuickRtch = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgQuickRtch, 6666424)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, chgQuickRtch, 6666424)).intValue();
        }
        return !ListUtils3.isEmpty(this.items) ? this.items.size() : 0;
    }

    /**
     * 条目的ViewHolder，持有标题文本和选中图标
     */
    public static class VoucherViewHolder<T extends NodeValueHolder> extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView valueText;//选项标题
        public ImageView selectIcon;//选项Icon

        /**
         * super must run first, so the patch check comes after it; the two views are looked up
         * once here and reused on every bind.
         */
        public VoucherViewHolder(View view) {
            super(view);
            Object[] objArr = {view};
            ChangeQuickRedirect chgQuickRtch = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, chgQuickRtch, 9231634)) {
                PatchProxy.accessDispatch(objArr, this, chgQuickRtch, 9231634);
                return;
            }
            this.valueText = (TextView) view.findViewById(R.id.voucher_two_level_value);
            this.selectIcon = (ImageView) view.findViewById(R.id.voucher_two_level_select);
        }

        /**
         * The static accessors let the adapter reach the views through the raw holder type.
         */
        public static ImageView getSelectIcon(VoucherViewHolder voucherViewHolder) {
            return voucherViewHolder.selectIcon;
        }

        public static TextView getValueText(VoucherViewHolder voucherViewHolder) {
            return voucherViewHolder.valueText;
        }

        /**
         * Shows only the item's getNodeValue(); onBindViewHolder applies the selection styling.
         */
        public void bind(T voucherItem) {
            Object[] objArr = {voucherItem};
            ChangeQuickRedirect chgQuickRtch = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, chgQuickRtch, 16335544)) {
                PatchProxy.accessDispatch(objArr, this, chgQuickRtch, 16335544);
            } else {
                this.valueText.setText(voucherItem.getNodeValue());
            }
        }
    }

    /**
     * Callback for selection made through setSelectedPosition; taps are reported to clickListener
     * instead.
     */
    public interface SelectionListener<T extends NodeValueHolder> {
        /**
         * 被选中
         */
        void onSelected(T item);
    }
}
