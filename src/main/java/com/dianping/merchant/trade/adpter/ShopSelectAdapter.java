/*
 * Shop picker adapter that gives each row a shop name, adds the branch name in parentheses when
 * there is one, and shows a selected icon on the row whose shopIdStr equals selectedShopId. Each
 * row inflates a fixed list-item layout. Its title and icon views are cached in the inner
 * ViewHolder through the row's tag and reused when the row is recycled. Paging requests from the
 * base adapter are passed to the listener's onItemSelected with the page number.
 */
package com.dianping.merchant.trade.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.app.DPActivity;
import com.dianping.archive.DPObject;
import com.dianping.merchant.trade.impl.ItemSelectListener;
import com.dianping.widget.view.BaseDPAdapter;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ShopSelectAdapter extends BaseDPAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public ItemSelectListener listener;
    public int layoutId;
    /**
     * Id of the shop to mark. Only the second constructor sets it; null means no row gets the
     * icon.
     */
    public String selectedShopId;

    static {
        b.a("c124f600f8dd278395ef9bee67376239");
    }

    public ShopSelectAdapter(ItemSelectListener listener, int layoutId, Context context) {
        Object[] args = {listener, Integer.valueOf(layoutId), context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2bb5fb2b575d08189f1c382092206dbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2bb5fb2b575d08189f1c382092206dbf");
            return;
        }
        this.listener = listener;
        this.layoutId = layoutId;
        this.context = context;
    }

    public ShopSelectAdapter(ItemSelectListener listener, String selectedShopId, Context context) {
        Object[] args = {listener, selectedShopId, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "319117865f5696a2d606a6e255e92216", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "319117865f5696a2d606a6e255e92216");
            return;
        }
        this.listener = listener;
        this.selectedShopId = selectedShopId;
        this.context = context;
    }

    @Override // com.dianping.widget.view.BaseDPAdapter
    public View getDPItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Object[] args = {Integer.valueOf(position), convertView, parent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dd8a5c8f04f7a893d7dff4d38e85a3a1", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, false, "dd8a5c8f04f7a893d7dff4d38e85a3a1");
        }
        // A null convertView means a fresh row. The layout is inflated through the context cast to
        // DPActivity, so the adapter must be built with a DPActivity context. The found views are
        // stored as the row's tag for later reuse.
        if (convertView == null) {
            convertView = ((DPActivity) this.context).getLayoutInflater().inflate(b.a(R.layout.base_list_item), parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            ViewHolder.setSelectedIcon(holder, (ImageView) convertView.findViewById(R.id.image));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DPObject item = (DPObject) getItem(position);
        String shopName = item.f("ShopName");
        String branchName = item.f("BranchName");
        // The branch is appended only when non-empty: shopName "Central" with branchName "East"
        // gives "Central(East)", while an empty or null branchName leaves "Central".
        if (!TextUtils.isEmpty(branchName)) {
            shopName = shopName + "(" + branchName + ")";
        }
        // Hidden first because a recycled row may still show the icon from the shop it displayed
        // before.
        ViewHolder.getSelectedIcon(holder).setVisibility(View.GONE);
        String selectedId = this.selectedShopId;
        // With no selectedShopId, no row is marked. Because equals is called on selectedShopId, an
        // item with a null id never matches either.
        if (selectedId != null && selectedId.equals(item.f("shopIdStr"))) {
            ViewHolder.getSelectedIcon(holder).setVisibility(View.VISIBLE);
            ViewHolder.getSelectedIcon(holder).setImageResource(b.a(R.drawable.list_item_selected_new));
        }
        holder.titleView.setText(shopName);
        return convertView;
    }

    @Override
    public void loadNextData(int page) {
        Object[] args = {Integer.valueOf(page)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2aa2055f0776662cf957dcc5d1857db4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2aa2055f0776662cf957dcc5d1857db4");
        } else {
            // The page number from the base adapter is handed to onItemSelected as is, so listener
            // must be non-null.
            this.listener.onItemSelected(page);
        }
    }

    /**
     * Per-row cache of the title view and the selected icon, kept as the row view's tag so
     * getDPItemView finds them again without new findViewById calls.
     */
    public class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;
        private ImageView selectedIcon;

        public static ImageView getSelectedIcon(ViewHolder holder) {
            return holder.selectedIcon;
        }

        public static ImageView setSelectedIcon(ViewHolder holder, ImageView imageView) {
            holder.selectedIcon = imageView;
            return imageView;
        }
    }
}
