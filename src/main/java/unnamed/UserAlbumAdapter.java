/*
 * Binds album rows for a list of UserAlbumData, showing each album's name, picture count and
 * either its cover image or a placeholder. Each bound row gets a click handler that always logs a
 * click statistic with the title and poiId. That handler forwards the position to
 * itemClickListener only for albums that contain pictures.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UserAlbumData;

import java.util.HashMap;
import java.util.List;

public class UserAlbumAdapter extends AlbumCallbacks<UserAlbumData> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7589051335752503019L);
    }

    /**
     * The superclass stores the context, list and string before the patch check runs.
     */
    public UserAlbumAdapter(Context context, List<UserAlbumData> list, String str) {
        super(context, list, str);
        Object[] objArr = {context, list, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14665278)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14665278);
        }
    }

    @Override
    public void onBindViewHolder(AlbumCallbacks.ViewHolder2 viewHolder2, int i) {
        Object[] objArr = {viewHolder2, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3839453)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3839453);
            return;
        }
        // With no items nothing is bound, and the holder keeps whatever it showed before.
        if (!ListUtils3.isEmpty(this.items)) {
            // i must lie within items; a null entry at that position leaves the holder untouched.
            final UserAlbumData userAlbumData = this.items.get(i);
            if (userAlbumData != null) {
                viewHolder2.nameText.setText(userAlbumData.getAlbumName());
                // A count of 12 is shown as "(12)".
                viewHolder2.countText.setText(String.format("(%d)", new Object[]{Integer.valueOf(userAlbumData.getPicCount())}));
                viewHolder2.container.setVisibility(View.VISIBLE);
                // Empty albums show the placeholder and skip loading a cover.
                if (userAlbumData.getPicCount() == 0) {
                    viewHolder2.emptyIcon.setVisibility(View.VISIBLE);
                    viewHolder2.emptyIcon.setBackground(ContextCompat.getDrawable(this.context, com.meituan.android.paladin.a.d(R.drawable.digital_dish_pic_default_image)));
                } else {
                    // Visibility is set in both branches so the outcome never depends on the
                    // holder's earlier state.
                    viewHolder2.emptyIcon.setVisibility(View.GONE);
                    // An empty cover URL leaves the container's current background as it is.
                    if (!TextUtils.isEmpty(userAlbumData.getCoverPic())) {
                        ImageLoader5.getInstance().load(userAlbumData.getCoverPic()).error(ScreenUtils12.dpToPx(this.context, 5.0f)).into(viewHolder2.container);
                    }
                }
                // The position is captured at bind time, so the click reports this value even if
                // the list changes later.
                final int i2 = i;
                viewHolder2.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("title", userAlbumData.getAlbumName());
                        hashMap.put("poiid", UserAlbumAdapter.this.poiId);
                        // The click is logged even for empty albums, before the forwarding check
                        // below.
                        MerchantStatistics.writeClick("merchant", this, "b_lgifkrdq", hashMap, "c_02804cws", view);
                        // The count is read at click time from the same data object, and a null
                        // listener simply ignores the tap.
                        if (userAlbumData.getPicCount() != 0 && UserAlbumAdapter.this.itemClickListener != null) {
                            UserAlbumAdapter.this.itemClickListener.onItemClick(i2);
                        }
                    }
                });
            }
        }
    }
}
