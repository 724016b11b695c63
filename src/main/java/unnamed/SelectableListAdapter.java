/*
 * List adapter that shows text rows, each with a check icon visible only for selected items and a
 * left indent shared by all rows. Callers either pass a list of SelectableItem objects or build
 * one from plain strings with buildItems. When asked, buildItems preselects rows equal to
 * PhoneInterCodes.getCurrentInterCodeName(). getView inflates a row once and caches its views in a
 * ViewHolder2 stored as the row's tag. On every bind it writes the text, left padding and icon
 * visibility from the current item. setItems and setIndent call notifyDataSetChanged so the list
 * redraws.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableListAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Left padding in pixels applied to every row root; 0 until setIndent changes it.
     */
    public int indent;
    public Context context;
    /**
     * May be null; getCount then reports 0, so getView is not asked for rows.
     */
    public List<SelectableItem<T>> items;
    /**
     * Row layout; it must contain rootView, biz_list_item_country_tv and
     * biz_list_item_selected_iv, because getView looks all three up and uses them without null
     * checks.
     */
    @LayoutRes
    public int itemLayoutRes;

    static {
        com.meituan.android.paladin.a.c(-8299004556983125712L);
    }

    /**
     * 使用构造方法指定adapter的列表数据
     *
     * @param context 传入上下文Context
     * @param items   传入适配器数据，List<SelectableItem<T>>
     */
    public SelectableListAdapter(Context context, List<SelectableItem<T>> items) {
        // The default row layout id passes through paladin a.d before it reaches the
        // three-argument constructor.
        this(context, items, com.meituan.android.paladin.a.d(R.layout.epassport_popup_list_item));

        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, items}, this, redirect, 16683092)) {
            PatchProxy.accessDispatch(new Object[]{context, items}, this, redirect, 16683092);
        }

    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show after
     * notifyDataSetChanged.
     */
    public SelectableListAdapter(Context context, List<SelectableItem<T>> items, @LayoutRes int itemLayoutRes) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, items, Integer.valueOf(itemLayoutRes)}, this, redirect, 14476969)) {
            PatchProxy.accessDispatch(new Object[]{context, items, Integer.valueOf(itemLayoutRes)}, this, redirect, 14476969);
        } else {
            this.context = context;
            this.items = items;
            this.itemLayoutRes = itemLayoutRes;
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input. Each string becomes one item with
     * only its text set. With isInterCode true, every string equal to the current name is
     * selected, so ["A", "B", "B"] with current name "B" marks the second and third items.
     */
    public static List<SelectableListAdapter.SelectableItem> buildItems(List<String> picList, boolean isInterCode) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{picList, Byte.valueOf(isInterCode?(byte)1:(byte)0)}, (Object) null, redirect, 11593965)) {
            return (List) PatchProxy.accessDispatch(new Object[]{picList, Byte.valueOf(isInterCode?(byte)1:(byte)0)}, (Object) null, redirect, 11593965);
        } else if (picList != null && picList.size() != 0) {
            ArrayList<SelectableListAdapter.SelectableItem> list = new ArrayList();

            for (int i = 0; i < picList.size(); ++i) {
                SelectableListAdapter.SelectableItem<String> item = new SelectableListAdapter.SelectableItem();
                item.setText(picList.get(i));
                // equals is called on the current name, so a null entry in picList simply does not
                // match.
                if (isInterCode && PhoneInterCodes.getCurrentInterCodeName().equals(picList.get(i))) {
                    item.setSelected(true);
                }

                list.add(item);
            }

            return list;
        } else {
            return null;
        }
    }

    public void setItems(List<SelectableListAdapter.SelectableItem<T>> items) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{items}, this, redirect, 13758214)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, redirect, 13758214);
        } else {
            // A null list is ignored. Any other list replaces the current one.
            if (items != null) {
                this.items = items;
                this.notifyDataSetChanged();
            }

        }
    }

    public List<SelectableListAdapter.SelectableItem<T>> getItems() {
        return this.items;
    }

    /**
     * 设置列表缩进
     *
     * @param indent 传入列表缩进
     */
    public void setIndent(int indent) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(indent)}, this, redirect, 11735261)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(indent)}, this, redirect, 11735261);
        } else {
            // Redraws only when the value actually changes, so repeated calls with the same indent
            // do not trigger a refresh.
            if (this.indent != indent) {
                this.indent = indent;
                this.notifyDataSetChanged();
            }

        }
    }

    @Override
    public int getCount() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A null list counts as zero rows instead of throwing.
        return PatchProxy.isSupport(new Object[0], this, redirect, 7376441) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, 7376441)).intValue() : (this.items != null ? this.items.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Positions outside the list throw from List.get; only a null list yields null.
        return PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, redirect, 5271085) ? PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, redirect, 5271085) : (this.items == null ? null : this.items.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when items are inserted or removed.
        return (long) position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), convertView, parent}, this, redirect, 12321706)) {
            return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), convertView, parent}, this, redirect, 12321706);
        } else {
            SelectableListAdapter.ViewHolder2 viewHolder;
            if (convertView == null) {
                viewHolder = new SelectableListAdapter.ViewHolder2();
                // attachToRoot is false because the list view attaches the returned row itself.
                convertView = LayoutInflater.from(this.context).inflate(this.itemLayoutRes, parent, false);
                viewHolder.root = convertView.findViewById(R.id.rootView);
                viewHolder.label = convertView.findViewById(R.id.biz_list_item_country_tv);//biz_list_item_country_tv
                viewHolder.checkIcon = convertView.findViewById(R.id.biz_list_item_selected_iv);//biz_list_item_selected_iv
                // Set once per inflated row, not on rebind; recycled rows keep this background.
                viewHolder.checkIcon.setBackgroundResource(SharedRefs.oxRef.getCheckIconRes());
                convertView.setTag(viewHolder);
            } else {
                // Recycled rows already carry the ViewHolder2 set as their tag at inflate time.
                viewHolder = (SelectableListAdapter.ViewHolder2) convertView.getTag();
            }

            SelectableListAdapter.SelectableItem<T> item = (SelectableListAdapter.SelectableItem)this.items.get(i);
            viewHolder.label.setText(item.getText());
            ViewGroup root = viewHolder.root;
            // Only the left padding is replaced; top, right and bottom keep the layout's values,
            // so with indent 24 a row padded 8,4,8,4 becomes 24,4,8,4.
            root.setPadding(this.indent, root.getPaddingTop(), viewHolder.root.getPaddingRight(), viewHolder.root.getPaddingBottom());
            // Both states are written on every bind so a recycled row never
            // keeps a stale check icon.
            viewHolder.checkIcon.setVisibility(item.isSelected()?View.VISIBLE: View.GONE);
            return convertView;
        }
    }

    /**
     * Holds the three looked-up views so rebinding skips findViewById.
     */
    static class ViewHolder2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ViewGroup root;
        public TextView label;
        public ImageView checkIcon;

        public ViewHolder2() {
        }
    }

    /**
     * Row model: text is shown, selected drives the check icon, and value and data are carried for
     * callers.
     */
    public static class SelectableItem<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * False by default; set only by setSelected, which buildItems calls for matching strings.
         */
        public boolean selected;
        public String text;
        public String value;
        public T data;

        /**
         * Leaves text, value and data null and selected false; buildItems fills in the text
         * afterwards.
         */
        public SelectableItem() {
        }

        public SelectableItem(String text, String value, T data) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{text, value, data}, this, redirect, 1188434)) {
                PatchProxy.accessDispatch(new Object[]{text, value, data}, this, redirect, 1188434);
            } else {
                this.text = text;
                this.value = value;
                this.data = data;
            }
        }

        public String getText() {
            return this.text;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
