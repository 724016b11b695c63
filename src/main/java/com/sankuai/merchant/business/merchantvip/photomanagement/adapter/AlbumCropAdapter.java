/*
 * Feeds a ViewPager with one page per PhotoData, each page an inflated album_crop_item whose
 * ImageView shows the photo's local URI. instantiateItem builds the page through createItemView
 * and returns the View itself, which isViewFromObject compares by identity and destroyItem removes
 * again. When autoLoad is on, the first page built for a photo marks it initialised and sends it
 * to PhotoCropHelper.autoCrop. The crop callbacks show or hide that page's loading view and write
 * points, the cropped path and the update flag back onto the shared PhotoData. The listener and
 * autoLoad are read when a page is built or tapped, so setting them affects later pages and
 * clicks.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.adapter;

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
import com.sankuai.merchant.business.merchantvip.photomanagement.PhotoCropHelper;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.PhotoData;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader;

import java.util.List;

public class AlbumCropAdapter extends PagerAdapter {

    /**
     * When PatchProxy finds a replacement for a method through this field, that method hands its
     * call to PatchProxy.accessDispatch and skips its own body; the same guard opens many methods
     * below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //照片列表
    private List<PhotoData> photos;

    //item点击事件
    private OnItemClickListener onItemClickListener;

    //context
    private Context context;

    //是否主动加载图片内容
    private boolean autoLoad;

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it are seen after
     * notifyDataSetChanged; context is used both to inflate pages and for autoCrop.
     */
    public AlbumCropAdapter(List<PhotoData> photos, Context context) {
        if (PatchProxy.isSupport(new Object[]{photos, context}, this, changeQuickRedirect, false, "c9d0ba64c1c752b696e429b86a3e430e", 4611686018427387904L, new Class[]{List.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{photos, context}, this, changeQuickRedirect, false, "c9d0ba64c1c752b696e429b86a3e430e", new Class[]{List.class, Context.class}, Void.TYPE);
        } else {
            this.photos = photos;
            this.context = context;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only pages built after this call see the new value; because getItemPosition returns
     * POSITION_NONE, notifyDataSetChanged rebuilds every page and so applies it to all of them.
     */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b264b31436757db2284278da1fc311e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b264b31436757db2284278da1fc311e", new Class[0], Integer.TYPE);
        }
        // Returns 0 when CollectionUtils2.isEmpty reports the list empty, otherwise its size; with
        // three photos the pager offers pages 0 to 2.
        return CollectionUtils2.isEmpty(photos) ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "499b7c8df8bdbdb0232ea11b69200d7f", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "499b7c8df8bdbdb0232ea11b69200d7f", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            // Undoes the addView in createItemView; object is the View that instantiateItem
            // returned for this position.
            container.removeView((View) object);
        }
    }

    @Override
    public float getPageWidth(int position) {
        //1.0f表示ViewPager中的Item大小是占满1页，均分剩下的空间(这个道理跟listView的item的Weight所占的大小一样)
        return 1.0f;
    }

    /**
     * 返回POSITION_NONE，notifyDataSetChanged时重新创建所有item
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * 创建每个item
     */
    public View createItemView(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "420dec7411d75bc81fafa82a8b5e5e6c", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "420dec7411d75bc81fafa82a8b5e5e6c", new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
        }
        // position comes from ViewPager and stays below getCount, so get is in range as long as
        // the list has not shrunk without notifyDataSetChanged.
        final PhotoData photo = photos.get(position);
        // Inflated without a parent and attached by the addView below, because instantiateItem
        // itself must add the page to the container.
        View view = LayoutInflater.from(context).inflate(R.layout.album_crop_item, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_crop_content);
        final View loadingView = view.findViewById(com.sankuai.merchant.R.id.view_loading);
        // Shows the original local URI at once; a successful auto-crop later loads the cropped
        // file into this same ImageView.
        ImageLoader.getInstance().load(photo.getLocalUri()).into(imageView);
        container.addView(view);
        // The listener captures this page's photo and position; after notifyDataSetChanged the
        // rebuilt pages get fresh listeners with current positions.
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d23fe0e2998dc183f3970bf122924613", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d23fe0e2998dc183f3970bf122924613", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(imageView, photo, position);
                }
            }
        });
        // isInit lets the crop start at most once per PhotoData: pages rebuilt on swiping back or
        // after notifyDataSetChanged skip photos already started, even when the earlier crop
        // failed or was cancelled.
        if (autoLoad && !photo.isInit()) {
            photo.setInit(true);
            // A photo without a local URI is still marked initialised and so never reaches
            // autoCrop on any later rebuild.
            if (photo.getLocalUri() != null) {
                PhotoCropHelper.autoCrop(context, photo.getLocalUri().toString(), new PhotoCropHelper.CropCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be272f60a092763e98e5e57740ed3bb1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be272f60a092763e98e5e57740ed3bb1", new Class[0], Void.TYPE);
                        } else {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onPointsDetected(List<Point> points) {
                        if (PatchProxy.isSupport(new Object[]{points}, this, changeQuickRedirect, false, "88b6f6b1ecf3cb41dcbc9f110065e0e4", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{points}, this, changeQuickRedirect, false, "88b6f6b1ecf3cb41dcbc9f110065e0e4", new Class[]{List.class}, Void.TYPE);
                        } else {
                            // Stores the detected points on the PhotoData for other code to read;
                            // this adapter does not draw them.
                            photo.setPoints(points);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83d1ed4df5068b3cab86177192283020", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83d1ed4df5068b3cab86177192283020", new Class[0], Void.TYPE);
                        } else {
                            // Failure and cancel both hide the loading view and flag the photo as
                            // updated, leaving its URI and displayed image untouched.
                            loadingView.setVisibility(View.GONE);
                            photo.setUpdate(true);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce95639cf238247797fcdc48d24c058d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce95639cf238247797fcdc48d24c058d", new Class[0], Void.TYPE);
                        } else {
                            loadingView.setVisibility(View.GONE);
                            photo.setUpdate(true);
                        }
                    }

                    @Override
                    public void onSuccess(String path) {
                        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "53a8c57bf71d9eaebf1b17a48e866b5f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "53a8c57bf71d9eaebf1b17a48e866b5f", new Class[]{String.class}, Void.TYPE);
                            return;
                        }
                        // An empty path skips the swap below but still ends with the loading view
                        // hidden and update set, as on failure.
                        if (!TextUtils.isEmpty(path)) {
                            ImageLoader.getInstance().load(path).into(imageView);
                            // From here the PhotoData points at the cropped file, so later page
                            // builds and readers of getLocalUri see the crop instead of the
                            // source.
                            photo.setLocalUri(Uri.parse(path));
                            // deleteUrl names a file to discard once a newer crop arrives; the old
                            // one is deleted and the new path takes its place, so the next crop
                            // result deletes this one.
                            if (!TextUtils.isEmpty(photo.getDeleteUrl())) {
                                com.sankuai.merchant.coremodule.tools.util.FileUtils.deleteFile(photo.getDeleteUrl());
                            }
                            photo.setDeleteUrl(path);
                        }
                        loadingView.setVisibility(View.GONE);
                        photo.setUpdate(true);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Receives the tapped ImageView, its PhotoData and the page index.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, PhotoData photo, int position);
    }
}
