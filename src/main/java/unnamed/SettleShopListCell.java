/*
 * Builds rows for a list of settle shops on top of ShopListAdapter, with each item read from a
 * DPObject. Rows are recycled through a ViewHolder2 kept in the view's tag. New rows are inflated
 * through the context cast to DPActivity, so the adapter must be built with such an activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.app.DPActivity;
import com.dianping.archive.DPObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * Lists settle shops by name and marks the one whose id matches the list type.
 */
public class SettleShopListCell extends ShopListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(990121297958197995L);
    }

    @Override
    public View getDPItemView(int section, View convertView, ViewGroup parent) {
        ChangeQuickRedirect changeQuickRedirect = SettleShopListCell.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(section), convertView, parent}, this, changeQuickRedirect, 3760308)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(section), convertView, parent}, this, changeQuickRedirect, 3760308);
        }
        ViewHolder2 holder;
        // A new row is inflated without attaching it to the parent, since the list attaches it;
        // the holder goes into the tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = ((DPActivity) context).getLayoutInflater().inflate(com.meituan.android.paladin.a.d(R.layout.base_list_item), parent, false);
            holder = new ViewHolder2();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            ViewHolder2.setImage(holder, (ImageView) convertView.findViewById(R.id.image));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }


        // Items must be DPObject instances; any other type fails this cast.
        DPObject dpobject = (DPObject) getItem(section);
        // The mark is hidden first on every bind because a recycled row may still show it from an
        // earlier item.
        ViewHolder2.getImage(holder).setVisibility(View.GONE);
        // The mark appears only for the row whose "SettleShopId" value equals listType.
        if (listType == dpobject.v("SettleShopId")) {
            ViewHolder2.getImage(holder).setVisibility(View.VISIBLE);
            ViewHolder2.getImage(holder).setImageResource(com.meituan.android.paladin.a.d(R.drawable.shop_list_item_selected));
        }
        holder.title.setText(dpobject.B("SettleShopName"));
        return convertView;

    }


    /**
     * All adapter state is set by ShopListAdapter; the PatchProxy check runs after super, so the
     * superclass is initialized in every case.
     */
    public SettleShopListCell(
            IndexListener listener,
            int listType,
            Context context) {
        super(listener, listType, context);
        ChangeQuickRedirect changeQuickRedirect = SettleShopListCell.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{listener, new Integer(listType), context}, this, changeQuickRedirect, 16752612)) {
            PatchProxy.accessDispatch(new Object[]{listener, new Integer(listType), context}, this, changeQuickRedirect, 16752612);
        }

    }

    /**
     * Holds a row's title and image views; image is read and written through the static accessors.
     */
    public class ViewHolder2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView image;
        public TextView title;

        public static ImageView getImage(ViewHolder2 holder) {
            return holder.image;
        }

        public static ImageView setImage(ViewHolder2 holder, ImageView imageview) {
            holder.image = imageview;
            return imageview;
        }
    }
}
