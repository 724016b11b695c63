/*
 * List adapter for a popup menu of text rows, each of which may be marked selected. Callers build
 * rows with transform, which turns strings into ItemModel entries and can mark the first one. The
 * rows then go in through the constructor or setData. getView inflates a row layout only when no
 * recycled view is given, caches its text and icon views in a ViewHolder, and binds the text and
 * the icon's visibility from the model. The list is held by reference, so edits to its models
 * reach the screen only after notifyDataSetChanged.
 */
package com.meituan.epassport.modules.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.theme.BizThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PopupListAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null only if the constructor was given null, since setData ignores null.
     */
    private List<ItemModel> mData;
    /**
     * Used only to get a LayoutInflater in getView.
     */
    private Context mContext;

    public void setData(List<ItemModel> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "7f213ff12107ff935e0cc5fa20cb0b88", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "7f213ff12107ff935e0cc5fa20cb0b88", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null list is ignored and keeps the current data with no refresh; any non-null list,
        // even an empty one, replaces it and triggers a redraw.
        if (data != null) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    public List<ItemModel> getData() {
        // Returns the live list, not a copy, so edits to it change the adapter's data.
        return mData;
    }

    public PopupListAdapter(Context context, List<ItemModel> data) {
        if (PatchProxy.isSupport(new Object[]{context, data}, this, changeQuickRedirect, false, "43139e54bec2ed65b50b65f784f11241", 4611686018427387904L, new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, data}, this, changeQuickRedirect, false, "43139e54bec2ed65b50b65f784f11241", new Class[]{Context.class, List.class}, Void.TYPE);
            return;
        }
        mContext = context;
        // Unlike setData, this accepts null; getCount then reports 0.
        mData = data;
    }

    @Override
    public int getCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3596e67954abb3fdca774c9d5ae526f", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3596e67954abb3fdca774c9d5ae526f", new Class[0], Integer.TYPE)).intValue() : mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null data gives null; otherwise position must be in range, or List.get throws.
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "acb62cdb30dfa4f142ef7042b96b2668", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "acb62cdb30dfa4f142ef7042b96b2668", new Class[]{Integer.TYPE}, Object.class) : mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "7b5fbdb19dd2d005543332c64f209794", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "7b5fbdb19dd2d005543332c64f209794", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with attachToRoot false, since the list view adds the row itself; passing
            // parent lets the row's layout params be resolved.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.biz_popup_list_item, parent, false);
            holder.mTextUser = (TextView) convertView.findViewById(R.id.biz_list_item_country_tv);
            holder.mIvSelected = (ImageView) convertView.findViewById(R.id.biz_list_item_selected_iv);
            // The theme's icon is set once per inflated row and kept through recycling; per item
            // only its visibility changes.
            holder.mIvSelected.setBackgroundResource(BizThemeManager.THEME.getPopupMenuSelectedIcon());
            convertView.setTag(holder);
        } else {
            // A recycled row carries its holder in the tag, so findViewById is not repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads mData without a null check; the list asks only for positions below getCount, which
        // is 0 when mData is null.
        ItemModel model = mData.get(position);
        holder.mTextUser.setText(model.getText());
        // GONE rather than INVISIBLE, so unselected rows leave no space for the icon.
        holder.mIvSelected.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * Caches one row's text view and selection icon; stored as the row view's tag.
     */
    static class ViewHolder {
        public TextView mTextUser;
        public ImageView mIvSelected;
    }

    /**
     * One popup row: its text and whether it shows the selected icon, defaulting to null and
     * false. It has its own changeQuickRedirect, separate from the adapter's.
     */
    public static class ItemModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String text;
        private boolean selected;

        public ItemModel() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb6d694452c085560bc5c8f1528ef44a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb6d694452c085560bc5c8f1528ef44a", new Class[0], Void.TYPE);
            }
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input. Passing that result to the
     * constructor gives a zero-row adapter, but setData ignores it and keeps the old rows.
     */
    public static List<ItemModel> transform(List<String> strings, boolean firstSelected) {
        // Being static, this check passes null as the target and true for the static flag.
        if (PatchProxy.isSupport(new Object[]{strings, new Byte(firstSelected ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2889800c5e93bdb711258efd0709e884", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{strings, new Byte(firstSelected ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2889800c5e93bdb711258efd0709e884", new Class[]{List.class, Boolean.TYPE}, List.class);
        }
        if (strings == null || strings.size() == 0) {
            return null;
        }

        List<ItemModel> result = new ArrayList<>();

        for (int i = 0; i < strings.size(); i++) {
            ItemModel itemModel = new ItemModel();
            itemModel.setText(strings.get(i));
            // When firstSelected is false, every item keeps the default false, so none is marked;
            // with true and strings ["a", "b", "c"], the flags come out true, false, false.
            if (firstSelected) {
                itemModel.setSelected(i == 0);
            }
            result.add(itemModel);
        }
        return result;
    }

}
