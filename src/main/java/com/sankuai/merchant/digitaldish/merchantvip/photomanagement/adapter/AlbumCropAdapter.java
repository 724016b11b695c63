/*
 * Pages a list of PhotoData in a ViewPager, one full-width image page per photo, loaded from its
 * local URI. Taps on an image go to an optional ItemClickListener with the photo and its position.
 * With autoLoad on, the first time a page is built for a photo not yet marked init, its image is
 * passed to PictureScanner. The callbacks toggle the page's loading view, swap in the scanned
 * image and URI, delete the previously recorded file, store detected points and mark the photo as
 * updated. PhotoData objects are shared with the caller and changed in place, and getItemPosition
 * makes every page be rebuilt on notifyDataSetChanged.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.adapter;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.PictureScanner;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PhotoData;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.utils.CollectionUtils;

import java.util.List;

import unnamed.FileUtils;

/**
 * The type Album crop adapter.
 */
public class AlbumCropAdapter extends PagerAdapter {
    /**
     * The Change quick redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, not copied: caller changes show up after notifyDataSetChanged, and the
     * scan callbacks change its elements in place.
     */
    private List<PhotoData> photoList;

    static {
        com.meituan.android.paladin.b.a("8045c07c98929fa5ef78e51ed0959f2b");
    }

    /**
     * The interface Item click listener.
     */
    public interface ItemClickListener {
        /**
         * On item click.
         *
         * @param view      the view
         * @param photoData the photo data
         * @param position  the position
         */
        void onItemClick(View view, PhotoData photoData, int position);
    }

    private ItemClickListener itemClickListener;
    /**
     * Read only when a page is built, so switching it affects pages created afterwards, not pages
     * already shown.
     */
    private boolean autoLoad;
    private Context context;

    /**
     * Instantiates a new Album crop adapter.
     *
     * @param photoList the photo list
     * @param context   the context
     */
    public AlbumCropAdapter(List<PhotoData> photoList, Context context) {
        if (PatchProxy.isSupport(new Object[]{photoList, context}, this, changeQuickRedirect, false, "589d918b8c608d0014ef456181165c62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{photoList, context}, this, changeQuickRedirect, false, "589d918b8c608d0014ef456181165c62");
            return;
        }
        this.photoList = photoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "24144fb999f37020cb0097288deba26e", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "24144fb999f37020cb0097288deba26e");
        }
        // A null or empty list gives zero pages, so createItemView is not asked for any position.
        return CollectionUtils.isEmpty(photoList) ? 0 : photoList.size();
    }

    /**
     * Create item view view.
     *
     * @param container the container
     * @param position  the position
     * @return the view
     */
    public View createItemView(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "2736d668f21b053c7154d3b59375f197", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "2736d668f21b053c7154d3b59375f197");
        }
        // position comes from the pager and lies in 0..getCount()-1.
        PhotoData photoData = photoList.get(position);
        View itemView = LayoutInflater.from(context)
                .inflate(com.meituan.android.paladin.b.a(R.layout.album_crop_item), null);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_crop_content);
        View loadingView = itemView.findViewById(R.id.view_loading);
        //覆盖逻辑
        ImageLoader2.getInstance().load(photoData.getLocalUri())
                .into(imageView);
        // The pager needs instantiateItem to add its page to the container; destroyItem removes
        // the same view.
        container.addView(itemView);
        // photoData and position are captured here. They stay in step with the list because
        // POSITION_NONE makes the pager rebuild pages, and this listener with them, after each
        // data change.
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "27db651bf00c81dc7ca96d643e06b890", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "27db651bf00c81dc7ca96d643e06b890");
                    return;
                }
                // The listener field is read at click time, so a listener set after the page was
                // built still receives clicks.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(imageView, photoData, position);
                }
            }
        });
        // The init flag lives on the PhotoData, so a photo is scanned at most once even when its
        // page is destroyed and rebuilt. It is set before the null check, so a photo with no local
        // URI is marked done and never scanned.
        if (autoLoad && !photoData.isInit()) {
            photoData.setInit(true);
            if (photoData.getLocalUri() == null) {
                return itemView;
            }
            PictureScanner.scanImage(context, photoData.getLocalUri().toString(), new PictureScanner.ScanCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1ff07a4b30cd6bc27f1ac4f2f7a36e66", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1ff07a4b30cd6bc27f1ac4f2f7a36e66");
                        return;
                    }
                    // Shown while the scan runs; onSuccess, onError and onFinish each hide it
                    // again.
                    loadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(String url) {
                    if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "071bcda032567bd4cd2bb62c885e9c06", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "071bcda032567bd4cd2bb62c885e9c06");
                        return;
                    }
                    //成功
                    if (!TextUtils.isEmpty(url)) {
                        ImageLoader2.getInstance().load(url)
                                .into(imageView);
                        // The scanned URL replaces the local URI, so a rebuilt page loads the
                        // scanned image rather than the first one.
                        photoData.setLocalUri(Uri.parse(url));
                        //移除原来的图
                        if (!TextUtils.isEmpty(photoData.getDeleteUrl())) {
                            // Example: if deleteUrl already holds A and the result is B, A's file
                            // is deleted and B is recorded; with deleteUrl empty nothing is
                            // deleted.
                            FileUtils.deleteFile(photoData.getDeleteUrl());
                        }
                        photoData.setDeleteUrl(url);
                    }
                    // Hidden even when url is empty, in which case the shown image and the local
                    // URI stay as they were.
                    loadingView.setVisibility(View.GONE);
                    // The update flag is set on success (even with an empty url), on error and
                    // on finish alike.
                    photoData.setUpdate(true);
                }

                @Override
                public void onError() {
                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ecc0f59f2ff4eb6a250d5e7fdf541765", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ecc0f59f2ff4eb6a250d5e7fdf541765");
                        return;
                    }
                    // A failed scan keeps the current image and URI; only the loading view and the
                    // update flag change.
                    loadingView.setVisibility(View.GONE);
                    photoData.setUpdate(true);
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "51f496bbb4a51530ecf164ac931cd33a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "51f496bbb4a51530ecf164ac931cd33a");
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    photoData.setUpdate(true);
                }

                @Override
                public void onPointsDetected(List<Point> points) {
                    if (PatchProxy.isSupport(new Object[]{points}, this, changeQuickRedirect, false, "8e92d1057b29b1f016a363b2e2801acf", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{points}, this, changeQuickRedirect, false, "8e92d1057b29b1f016a363b2e2801acf");
                        return;
                    }
                    // Points are only stored on the PhotoData; nothing in this adapter draws them.
                    photoData.setPoints(points);
                }
            });
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "829c99badde7533b3c4dddcc05334f18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "829c99badde7533b3c4dddcc05334f18");
            return;
        }
        // Mirrors the addView in createItemView, since the key object is the page view itself.
        container.removeView((View) object); //移除页卡
    }

    /**
     * POSITION_NONE marks every existing page as stale, so notifyDataSetChanged destroys and
     * re-creates all pages from the current list.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        //add update all
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes the full width of the pager.
        return 1.0F;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    /**
     * Sets auto load.
     *
     * @param autoLoad the auto load
     */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * Sets item click listener.
     *
     * @param itemClickListener the item click listener
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
