/*
 * Builds ViewPager pages that each show one image URL in a PhotoView, loaded at the container's
 * measured size, and forwards a tap on a page to an optional listener with that page's index. Each
 * page object is the view itself, so isViewFromObject compares identity and destroyItem removes
 * that same view from the container.
 */
package com.meituan.fd.xiaodai.ocr.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.xdphotoview.PhotoView;
import com.meituan.fd.xiaodai.base.utils.ImageUtils2;

import java.util.List;

public class PhotoPreviewAdapter extends PagerAdapter {

    private Context context;

    //图片链接

    private List<String> imageUrls;


    private PhotoClickListener listener;


    public PhotoPreviewAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public void setListener(PhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The caller's list is read on every call and is not copied, so a change to it takes
        // effect only after the pager refreshes; a null list throws here.
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        String imageUrl = imageUrls.get(position);
        PhotoView photoView = new PhotoView(context);
        // Before the first layout pass the container's measured width and height can both be 0.
        ImageUtils2.loadImage(photoView, imageUrl, container.getMeasuredWidth(), container.getMeasuredHeight(), false);
        container.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the pages were built still
                // receives taps.
                if (listener != null) {
                    listener.onPhotoClick(position);
                }
            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface PhotoClickListener {
        void onPhotoClick(int position);
    }
}
