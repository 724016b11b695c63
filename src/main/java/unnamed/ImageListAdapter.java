/*
 * Shows FrameBitmaps in a RecyclerView, padded by an empty spacer at each end whose width is half
 * the screen width. getItemCount reports the items plus two, and getItemViewType marks the first
 * and last positions as type 0 and the rest as 1. onCreateViewHolder inflates a spacer or an image
 * holder to match, and onBindViewHolder maps adapter position i to items[i - 1]. halfWidth is
 * measured once in the constructor, and each image is sized to keep its bitmap's aspect ratio at
 * the layout's height. Every method and constructor except getHalfWidth first offers its call to
 * PatchProxy and returns the dispatched result when PatchProxy.isSupport is true.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the application context of whatever was last passed to setContext; it stays null if
     * only null was passed.
     */
    public Context context;
    public List<FrameBitmap> items;
    /**
     * Half the display width in pixels, rounded down by integer division: a 1081-pixel display
     * gives 540.
     */
    public int halfWidth;

    static {
        Paladin.record(1429871060642870897L);
    }

    public ImageListAdapter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 461427)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 461427);
            return;
        }
        this.items = new ArrayList<>();
        this.halfWidth = 0;
        setContext(context);
        // getSystemService("window") yields the WindowManager, and getSize fills the point with
        // the default display's size. halfWidth is set only here, so it is not updated later, for
        // example on rotation.
        WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        this.halfWidth = point.x / 2;
    }

    /**
     * Clears the list first, so at most one item remains. A null frame leaves the list empty and
     * returns before any notification.
     */
    public void setSingleItem(FrameBitmap frameBitmap) {
        Object[] objArr = {frameBitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6445376)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6445376);
            return;
        }
        this.items.clear();
        if (frameBitmap == null) {
            return;
        }
        this.items.add(frameBitmap);
        // Position 1 is the new item's adapter position, because position 0 is always the leading
        // spacer.
        notifyItemInserted(1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Object[] objArr = {viewHolder, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1656084)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1656084);
            return;
        }
        if (viewHolder instanceof ImageViewHolder2) {
            // Shifts by one to skip the leading spacer: adapter position 1 reads items[0].
            FrameBitmap frameBitmap = this.items.get(i - 1);
            Bitmap bitmap = frameBitmap.getBitmap();
            ImageView imageView = ((ImageViewHolder2) viewHolder).imageView;
            // A missing ImageView or bitmap leaves the holder as it was, without attaching the
            // frame.
            if (imageView == null || bitmap == null) {
                return;
            }
            frameBitmap.attach(imageView);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Scales the width by the factor that maps the bitmap height onto the layout height. A
            // 300-pixel-high view and a 600 by 400 bitmap give a factor of 0.75 and a width of
            // 450.
            float height = ((float) layoutParams.height) / (((float) bitmap.getHeight()) * 1.0f);
            layoutParams.width = Math.round(((float) bitmap.getWidth()) * height);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(bitmap);
        } else if (viewHolder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) viewHolder).applyWidth(this.halfWidth);
        }
    }

    /**
     * Type 1 gets view_frame_image; every other type, including 0 from getItemViewType, gets
     * layout_empty. Both are inflated with attachToRoot false so RecyclerView can add them itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11469442)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11469442);
        }
        if (i == 1) {
            return new ImageViewHolder2(LayoutInflater.from(this.context).inflate(Paladin.trace(R.layout.view_frame_image), viewGroup, false));
        }
        return new EmptyViewHolder(LayoutInflater.from(this.context).inflate(Paladin.trace(R.layout.layout_empty), viewGroup, false));
    }

    public int getHalfWidth() {
        return this.halfWidth;
    }

    /**
     * A null context is ignored, which keeps any context stored before.
     */
    public void setContext(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2262298)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2262298);
        } else if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * The two spacer positions are counted even when the list is empty, so the count is never
     * below 2.
     */
    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2689904) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2689904)).intValue() : this.items.size() + 2;
    }

    /**
     * The returned types must match the branch in onCreateViewHolder. With one item the count is
     * 3: positions 0 and 2 give 0, and position 1 gives 1.
     */
    @Override
    public int getItemViewType(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The first and last positions are empty spacers; everything between is an image.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15748910) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15748910)).intValue() : (i == 0 || i == getItemCount() - 1) ? 0 : 1;
    }

    /**
     * Sets its root view's width only on the first applyWidth call. widthApplied stays true
     * afterwards, even when the root had no layout params, so later binds change nothing.
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean widthApplied;
        public View rootView;

        public EmptyViewHolder(View view) {
            super(view);
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16382844)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16382844);
                return;
            }
            this.widthApplied = false;
            this.rootView = view;
        }

        public void applyWidth(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6428659)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6428659);
            } else if (!this.widthApplied) {
                this.widthApplied = true;
                ViewGroup.LayoutParams layoutParams = this.rootView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = i;
                    this.rootView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * imageView is null when the layout lacks frame_imageview, which onBindViewHolder checks
     * before use.
     */
    private static class ImageViewHolder2 extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView imageView;

        public ImageViewHolder2(View view) {
            super(view);
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9306388)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9306388);
                return;
            }
            this.imageView = (ImageView) view.findViewById(R.id.frame_imageview);
        }
    }
}
