/*
 * List adapter that shows DPObject shop items as rows titled with the shop name and, when a branch
 * is present, the branch in parentheses. A check-mark image appears only on the row whose
 * shopIdStr equals selectedShopId. Rows are built with the view-holder pattern, and requests for
 * more data are forwarded with their position to the IndexListener passed at construction.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.app.DPActivity;
import com.dianping.archive.DPObject;
import com.dianping.widget.view.BaseDPAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ShopListAdapter extends BaseDPAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the row's title and image views in the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    public class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView imageView;
        public TextView titleView;

        public ViewHolder() {
        }

        /**
         * Static accessors for imageView; setImageView returns the view it stores.
         */
        public static ImageView getImageView(ViewHolder viewHolder) {
            return viewHolder.imageView;
        }

        public static ImageView setImageView(ViewHolder viewHolder, ImageView imageView) {
            viewHolder.imageView = imageView;
            return imageView;
        }
    }

    static {
        com.meituan.android.paladin.a.c(6110098191110784442L);
    }

    /**
     * Only the int constructor sets listType, and the String constructor leaves it at 0.
     */
    public int listType;
    public Context context;
    /**
     * Stays null when the adapter is built with the int constructor, and then no row shows the
     * selection mark.
     */
    public String selectedShopId;
    public IndexListener presenter;

    public ShopListAdapter(IndexListener indexListener, int type, Context context) {
        Object[] objArr = {indexListener, Integer.valueOf(type), context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11839939)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11839939);
            return;
        }
        presenter = indexListener;
        listType = type;
        this.context = context;
    }

    public ShopListAdapter(IndexListener indexListener, String selectedShopId, Context context) {
        Object[] objArr = {indexListener, selectedShopId, context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15177649)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15177649);
            return;
        }
        presenter = indexListener;
        this.selectedShopId = selectedShopId;
        this.context = context;
    }


    @Override
    public View getDPItemView(int position, View convertView, ViewGroup parent) {
        Object[] objArr = {Integer.valueOf(position), convertView, parent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 677288)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 677288);
        }
        ViewHolder holder;
        String str;
        if (convertView == null) {
            // The context must be a DPActivity because its layout inflater is used; any other
            // Context fails the cast with ClassCastException. Inflating with attachToRoot false
            // leaves it to the parent to attach the row.
            convertView = ((DPActivity) context).getLayoutInflater().inflate(com.meituan.android.paladin.a.d(R.layout.base_list_item), parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);

            ViewHolder.setImageView(holder, (ImageView) convertView.findViewById(R.id.image));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem's result is cast to DPObject, so each item in the list must be one.
        DPObject dPObject = (DPObject) getItem(position);
        String shopName = dPObject.B("ShopName");
        String branchName = dPObject.B("BranchName");
        // Example: ShopName "Cafe" with BranchName "North" becomes "Cafe(North)", with no space
        // between them; an empty or null branch leaves just "Cafe".
        if (!TextUtils.isEmpty(branchName)) {
            str = shopName + "(" + branchName + ")";
        } else {
            str = shopName;
        }
        // The mark is hidden first because a recycled row may still show it from
        // an earlier item.
        ViewHolder.getImageView(holder).setVisibility(View.GONE);
        // equals is called on the field rather than on the item's value, so an item with a null
        // shopIdStr simply fails to match instead of throwing.
        if (this.selectedShopId != null && this.selectedShopId.equals(dPObject.B("shopIdStr"))) {
            // Only the row whose id matches shows the mark.
            ViewHolder.getImageView(holder).setVisibility(View.VISIBLE);
            ViewHolder.getImageView(holder).setImageResource(com.meituan.android.paladin.a.d(R.drawable.list_item_selected_new));
        }
        holder.titleView.setText(str);
        return convertView;
    }

    @Override
    public void loadNextData(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13891033)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13891033);
        } else {
            // Paging is delegated: the requested position goes unchanged to the presenter's
            // onIndexChanged.
            presenter.onIndexChanged(position);
        }
    }
}
