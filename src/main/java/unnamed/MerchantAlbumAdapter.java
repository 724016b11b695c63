/*
 * Binds official album entries to list rows and turns taps on a row's cover or add view into click
 * analytics and listener calls. onBindViewHolder fills in the name, the count, a review
 * description of up to two lines and the cover image from the inherited dataList. It wires both
 * views to onAlbumClick with the bound position. onAlbumClick validates its input, writes the
 * click event, then calls onEmptyAlbumClick for an album with a count of zero and onAlbumItemClick
 * otherwise.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.OfficialAlbumData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantAlbumAdapter extends AlbumCallbacks<OfficialAlbumData> {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(6008950683526567931L);
    }

    /**
     * Drops null and empty entries and joins at most the first two that remain with a newline. For
     * example, "", "A", null, "B", "C" gives A, a newline, then B. An empty list, or one with no
     * non-empty entry, gives an empty string.
     */
    private String buildReviewDesc(List<String> reviewDescList) {
        Object[] objArr = {reviewDescList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7638985)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7638985);
        }
        List<String> validDescList = new ArrayList<>();
        if (ListUtils3.isEmpty(reviewDescList)) {
            return "";
        }

        for (String desc : reviewDescList) {
            if (!TextUtils.isEmpty(desc)) {
                validDescList.add(desc);
            }
        }
        int count = validDescList.size();
        if (count == 0) {
            return "";
        } else if (count == 1) {
            return validDescList.get(0);
        } else if (count >= 2) {
            return validDescList.get(0) + "\n" + validDescList.get(1);
        } else {
            return "";
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder2 holder, int position) {
         Object[] objArr = {holder, Integer.valueOf(position)};
         ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
         if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 949592)) {
             PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 949592);
             return;
         }
        if (ListUtils3.isEmpty(this.dataList)) {
            return;
        }
        final OfficialAlbumData albumData = this.dataList.get(position);
        holder.nameView.setText(albumData.getAlbumName());
        holder.coverView.setVisibility(View.VISIBLE);
        String reviewDesc = buildReviewDesc(albumData.getReviewDescList());
        // The description shows only when there is text and the album is not empty; an empty album
        // shows the add view instead.
        if (!TextUtils.isEmpty(reviewDesc)&&(albumData.getCurrentCount()!=0)) {
            holder.descView.setText(reviewDesc);
            holder.descView.setVisibility(View.VISIBLE);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        // The format wraps the count in parentheses, e.g. 3 becomes (3).
        holder.countView.setText(String.format("(%d)", albumData.getCurrentCount()));
        if (albumData.getCurrentCount() == 0) {
            holder.addView.setVisibility(View.VISIBLE);
            holder.addView.setBackground(ContextCompat.getDrawable(this.context, com.meituan.android.paladin.a.d(R.drawable.digital_dish_pic_add_image)));
        } else {
            holder.addView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(albumData.getCoverPic())) {
            ImageLoader5.getInstance().load(albumData.getCoverPic())
                    .error(ScreenUtils12.dpToPx(this.context, 5.0F))
                    .into(holder.coverView);
        }
        // Both listeners capture the position passed to this bind call.
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MerchantAlbumAdapter.this.onAlbumClick(position, v);
            }
        });
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MerchantAlbumAdapter.this.onAlbumClick(position, v);
            }
        });
    }

    public void onAlbumClick(int position, View v) {
        Object[] objArr = {Integer.valueOf(position), v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2480847)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2480847);
            return;
        }
        // Each guard returns silently: no listener, an empty list, a position outside dataList or
        // a null album produces neither the analytics event nor a callback.
        if (this.albumClickListener == null) {
            return;
        }
        if (ListUtils3.isEmpty(this.dataList)) {
            return;
        }
        if (position < 0 || position >= this.dataList.size()) {
            return;
        }
        OfficialAlbumData albumData = this.dataList.get(position);
        if (albumData == null) {
            return;
        }
        Map<String, Object> analysisMap = new HashMap<>();
        analysisMap.put("title", albumData.getAlbumName());
        analysisMap.put("poiid", this.poiId);
        // The event carries the album title and poiid and is written before the callback is
        // chosen, so both empty and filled albums are counted.
        Analytics2.writeClick("merchant", this, "b_bbdcbieb", analysisMap, "c_02804cws", v);
        if (albumData.getCurrentCount() == 0) {
            this.albumClickListener.onEmptyAlbumClick(position);
            return;
        }
        this.albumClickListener.onAlbumItemClick(position);
    }

    /**
     * context, dataList, poiId and albumClickListener are used above but not declared here; they
     * come from the AlbumCallbacks parent, which receives these constructor arguments.
     */
    public MerchantAlbumAdapter(Context context, List<OfficialAlbumData> list, String poiId) {
        super(context, list, poiId);
        if (PatchProxy.isSupport(new Object[]{context, list, poiId}, this, changeQuickRedirect, 15447375)) {
            PatchProxy.accessDispatch(new Object[]{context, list, poiId}, this, changeQuickRedirect, 15447375);
        }
    }
}
