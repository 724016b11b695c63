/*
 * Pages through a list of photos, inflating one crop-item view per page, loading its local image
 * and forwarding image taps to an optional click listener. Each page view is itself the key
 * returned by instantiateItem, which isViewFromObject compares by identity and destroyItem removes
 * from the container. When autoInit is on, the first instantiation of a not-yet-initialised photo
 * runs point detection on its local URI. On success it swaps in the processed image and path, and
 * it marks the photo updated on every outcome. setAutoInit affects only pages instantiated after
 * it is called, while the click listener is read at tap time.
 */
package unnamed;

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
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PhotoData;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    public PhotoClickListener clickListener;
    /**
     * Checked at each instantiateItem; pages already built are not revisited when it changes.
     */
    public boolean autoInit;
    /**
     * Held by reference as passed in, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    public List<PhotoData> photos;

    static {
        com.meituan.android.paladin.a.c(8015604015834792078L);
    }

    public PhotoPagerAdapter(List<PhotoData> photos, Context context) {
        Object[] args = new Object[]{photos, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5010132)) {
            PatchProxy.accessDispatch(args, this, redirect, 5010132);
        } else {
            this.photos = photos;
            this.context = context;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Object[] args = new Object[]{container, position, object};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12505412)) {
            PatchProxy.accessDispatch(args, this, redirect, 12505412);
        } else {
            // The object is the page view returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Zero when ListUtils3.isEmpty reports the list empty, otherwise its size.
        return PatchProxy.isSupport(args, this, redirect, 15668440) ? (Integer) PatchProxy.accessDispatch(args, this, redirect, 15668440) : (!ListUtils3.isEmpty(this.photos) ? this.photos.size() : 0);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE: on notifyDataSetChanged every page is destroyed and instantiated again,
        // which rereads the current photo list.
        return -2;
    }

    @Override
    public float getPageWidth(int position) {
        // Every page fills the full pager width.
        return 1.0F;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Object[] args = new Object[]{view, object};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 1944468) ? (Boolean) PatchProxy.accessDispatch(args, this, redirect, 1944468) : view == object;
    }

    @Override
    public View instantiateItem(ViewGroup viewGroup, final int position) {
        Object[] args = new Object[]{viewGroup, position};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5661189)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, 5661189);
        } else {
            // Position must lie within the photo list, otherwise get throws.
            final PhotoData photoData = this.photos.get(position);
            // Inflated without a parent and added to the container below, as PagerAdapter requires
            // of instantiateItem.
            View itemView = LayoutInflater.from(this.context).inflate(com.meituan.android.paladin.a.d(R.layout.album_crop_item), null);
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_crop_content);
            final View loadingView = itemView.findViewById(R.id.view_loading);

            ImageLoader5.getInstance().load(photoData.getLocalUri()).into(imageView);
            viewGroup.addView(itemView);
            // The listener is read at tap time, so one set after the page was built still receives
            // taps; the captured position is the one this page was built for.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PhotoPagerAdapter.this.clickListener != null) {
                        PhotoPagerAdapter.this.clickListener.onPhotoClick(imageView, photoData, position);
                    }

                }
            });
            // The init flag is set before detection starts, so a page rebuilt later, for example
            // after notifyDataSetChanged, does not detect again; a photo without a local URI is
            // still marked and never detected.
            if (this.autoInit && !photoData.isInit()) {
                photoData.setInit(true);
                if (photoData.getLocalUri() != null) {
                    PointDetector.detectPoints(this.context, photoData.getLocalUri().toString(), new PointDetector.DetectionCallback() {
                        @Override
                        public void start() {
                            loadingView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void success(String path) {
                            // An empty path leaves the current image and URI in place; only the
                            // loading view and update flag change.
                            if (!TextUtils.isEmpty(path)) {
                                ImageLoader5.getInstance().load(path).into(imageView);
                                photoData.setLocalUri(Uri.parse(path));
                                // The file recorded from an earlier result is deleted before the
                                // new path takes its place, so only one processed file per photo
                                // stays tracked.
                                if (!TextUtils.isEmpty(photoData.getDeleteUrl())) {
                                    ImageUtils2.deleteFile(photoData.getDeleteUrl());
                                }

                                photoData.setDeleteUrl(path);
                            }

                            loadingView.setVisibility(View.GONE);
                            // Update is set on success, failure and completion alike, so it marks
                            // that detection finished, not that it succeeded.
                            photoData.setUpdate(true);
                        }

                        @Override
                        public void onFailure() {
                            loadingView.setVisibility(View.GONE);
                            photoData.setUpdate(true);
                        }

                        @Override
                        public void complete() {
                            loadingView.setVisibility(View.GONE);
                            photoData.setUpdate(true);
                        }

                        @Override
                        public void onPointsDetected(List<Point> points) {
                            // Points are stored as given, separately from the image result.
                            photoData.setPoints(points);
                        }
                    });
                }
            }

            return itemView;
        }
    }

    public void setAutoInit(boolean autoInit) {
        this.autoInit = autoInit;
    }

    public void setClickListener(PhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface PhotoClickListener {
        void onPhotoClick(View view, PhotoData photoData, int position);
    }
}
