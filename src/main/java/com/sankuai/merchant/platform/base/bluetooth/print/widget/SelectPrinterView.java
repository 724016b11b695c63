/*
 * Shows a vertical list of BluetoothPrinter2 entries, each row giving the printer's path and
 * source with a select button, plus a cancel button. setPrinters copies the caller's entries into
 * this view's own list and refreshes the inner adapter. The adapter reads that list for both the
 * row count and each row's text. A tap on a row's select button reports only the row position to
 * the registered item listener. The caller maps that position back to the list it supplied.
 */
package com.sankuai.merchant.platform.base.bluetooth.print.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BluetoothPrinter2;

/**
 * desc : 打印机设备选择列表
 */
public class SelectPrinterView extends LinearLayout {
    public RecyclerView printerListView;
    public PrinterAdapter adapter;
    public Context context;
    /**
     * Owned by this view and refilled on each setPrinters call; the adapter indexes it directly,
     * so changes are meant to go through setPrinters, which notifies the adapter.
     */
    public List<BluetoothPrinter2> printers;
    /**
     * May be null, in which case taps on a select button are ignored.
     */
    public OnPrinterItemClickListener itemClickListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7442844775050006672L);
    }

    public SelectPrinterView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9938718)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9938718);
        } else {
            // The list is created before initView so the adapter never reads a null list. The
            // context is stored because initView and the adapter's inflater read this field rather
            // than getContext().
            printers = new ArrayList<>();
            this.context = context;
            initView();
        }
    }

    private void bindClickListener(@IdRes int i, View.OnClickListener onClickListener) {
        Object[] objArr = {Integer.valueOf(i), onClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9627193)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9627193);
            return;
        }
        TextView textView = (TextView) findViewById(i);
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        }
    }

    public void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7169968)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7169968);
            return;
        }
        setOrientation(VERTICAL);
        inflate(getContext(), a.d(R.layout.layout_select_printer), this);
        // The cast requires a RecyclerView under printer_list_view; a layout manager is set
        // because a RecyclerView without one lays out no rows.
        printerListView = (RecyclerView) findViewById(R.id.printer_list_view);
        printerListView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PrinterAdapter();
        printerListView.setAdapter(adapter);
    }

    /**
     * Replaces the list's contents rather than the reference, so the adapter keeps reading the
     * same list. The argument must be non-null, and later changes to the caller's list do not show
     * until this is called again. Example: passing three printers makes getItemCount return 3 and
     * rebinds every row.
     */
    public void setPrinters(List<BluetoothPrinter2> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7216360)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7216360);
            return;
        }
        printers.clear();
        printers.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null listener leaves the button as it is, still visible and with any earlier listener
     * attached, unlike the settings panel, which hides it.
     */
    public void setCancelClickListener(@Nullable View.OnClickListener onClickListener) {
        Object[] objArr = {onClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6688493)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6688493);
        } else if (onClickListener != null) {
            bindClickListener(R.id.tv_cancel, onClickListener);
        }
    }

    /**
     * Can be called before or after setPrinters; the click handler reads this field at tap time,
     * so a change also applies to rows already shown.
     */
    public void setOnPrinterItemClickListener(OnPrinterItemClickListener onPrinterItemClickListener) {
        itemClickListener = onPrinterItemClickListener;
    }

    /**
     * 打印机设备选择列表适配器
     */
    class PrinterAdapter extends RecyclerView.Adapter<PrinterAdapter.PrinterViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        class PrinterViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView typeView;
            public TextView selectView;
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Looks up the three row views once per holder, so binding does not search the row
             * again.
             */
            public PrinterViewHolder(View view) {
                super(view);
                Object[] objArr = {PrinterAdapter.this, view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5917312)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5917312);
                    return;
                }
                nameView = (TextView) view.findViewById(R.id.tv_select_printer_name);
                typeView = (TextView) view.findViewById(R.id.tv_select_printer_type);
                selectView = (TextView) view.findViewById(R.id.tv_select_printer);
            }
        }

        /**
         * Holds no state of its own and reads the outer view's printers and context through the
         * enclosing instance.
         */
        public PrinterAdapter() {
            Object[] objArr = {SelectPrinterView.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8929874)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8929874);
            }
        }

        @Override
        public PrinterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Object[] objArr = {viewGroup, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12294282)) {
                return (PrinterViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12294282);
            }
            // Inflates against the parent with attachToRoot false because RecyclerView attaches
            // rows itself. The click listener is set once per holder rather than per bind, so it
            // asks the holder for its position at tap time instead of keeping the bind index.
            PrinterViewHolder holder = new PrinterViewHolder(LayoutInflater.from(context).inflate(a.d(R.layout.item_select_printer), viewGroup, false));
            holder.selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while
                        // the row is being removed or a data change awaits layout; that value
                        // reaches the listener unchanged.
                        int adapterPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(adapterPosition);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(PrinterViewHolder printerViewHolder, int i) {
            Object[] objArr = {printerViewHolder, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3813714)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3813714);
                return;
            }
            // Shows getPath as the name and getSource as the type for the printer at index i; the
            // select button's text is left as the layout defines it.
            printerViewHolder.nameView.setText(printers.get(i).getPath());
            printerViewHolder.typeView.setText(printers.get(i).getSource());
        }

        @Override
        public int getItemCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // The row count is the size of the owned list, so an empty list shows no rows.
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15592951) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15592951)).intValue() : printers.size();
        }
    }

    /**
     * Receives only the tapped row's index, so the receiver looks the printer up in the same list
     * it passed to setPrinters.
     */
    public interface OnPrinterItemClickListener {
        void onItemClick(int i);
    }
}
