/*
 * Feeds a ViewPager one zoomable PhotoView per image file path, loading each image through the
 * app-wide image loader. instantiateItem reads only the image's pixel bounds, shrinks them to fit
 * the container with the aspect ratio kept, and asks the loader for that size. The page object it
 * returns is the view itself, which is why isViewFromObject compares by identity and destroyItem
 * can remove it directly. A tap on a page reports its position to the optional listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.xdphotoview.PhotoView;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Held by reference, not copied, so getCount and instantiateItem see later changes to the
     * caller's list; the pager must still be told about them through the usual PagerAdapter
     * notification.
     */
    public List<String> imagePaths;
    /**
     * May be null; it is read at tap time, so a listener set after pages exist still gets their
     * taps.
     */
    public OnItemClickListener2 listener;

    static {
        Paladin.record(1218410210753562983L);
    }

    public ImagePagerAdapter(final Context context, final List<String> imagePaths) {
        final Object[] array = {context, imagePaths};
        final ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 14231437)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, 14231437);
            return;
        }
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
        final Object[] array = {viewGroup, position, object};
        final ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 15559856)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, 15559856);
            return;
        }
        // object is the PhotoView that instantiateItem added, so removing it undoes that addView.
        viewGroup.removeView((View) object);
    }

    @Override
    public int getCount() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 8696737)) {
            return (int) PatchProxy.accessDispatch(array, this, changeQuickRedirect, 8696737);
        }
        return this.imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        final Object[] array = {view, object};
        final ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
        // Identity comparison works because instantiateItem returns the very view it adds to the
        // container.
        return PatchProxy.isSupport(array, this, changeQuickRedirect, 15623220) ? ((boolean) PatchProxy.accessDispatch(array, this, changeQuickRedirect, 15623220)) : (view == object);
    }

    @Override
    public Object instantiateItem(final ViewGroup viewGroup, final int position) {
        final Object[] array = {viewGroup, position};
        final ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 14079848)) {
            return PatchProxy.accessDispatch(array, this, changeQuickRedirect, 14079848);
        }
        final String path = this.imagePaths.get(position);
        final PhotoView photoView = new PhotoView(this.context);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without keeping
        // pixels, so this step only measures the image.
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        final int measuredWidth = viewGroup.getMeasuredWidth();
        final int measuredHeight = viewGroup.getMeasuredHeight();
        // Scale the image down to fit the container while keeping its aspect ratio
        if (width > measuredWidth || height > measuredHeight) {
            // Dividing by the larger ratio makes the tighter side fit exactly. Example: a
            // 2000x1000 image in a 1000x800 container gives ratios 2.0 and 1.25, so max is 2.0 and
            // the target is 1000x500; an image already within both bounds keeps its own size.
            final float max = Math.max(width / (float) measuredWidth, height / (float) measuredHeight);
            width = (int) (width / max);
            height = (int) (height / max);
        }
        // The loader decodes at the computed size and centerInside keeps the whole image visible
        // inside the PhotoView.
        AppConfig.getInstance().getImageLoader().load(path).resize(width, height).centerInside().into(photoView);
        viewGroup.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (ImagePagerAdapter.this.listener != null) {
                    // position is the captured page index from instantiateItem, not the pager's
                    // current item at tap time.
                    ImagePagerAdapter.this.listener.onClick(position);
                }
            }
        });
        return photoView;
    }

    public void setListener(final OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener2 {
        void onClick(final int position);
    }
}
