/*
 * Backs a grid that shows picked image URIs followed by placeholder cells for adding more.
 * getCount and getItem together set the order of cells: real URIs first and then PLUS_URI cells,
 * or a CAMERA_URI cell first when there are no images, with at most maxCount cells. getView builds
 * a new cell on every call through createItemView. That method makes the image square, hides the
 * status views and tags the delete button with the cell's URI, so deleteListener can read the URI
 * from the clicked view.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends ListAdapterBase<Uri> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The last view created for each position, indexed by position; only createItemView adds to
     * it.
     */
    public List<View> views;

    public View.OnClickListener deleteListener;

    /**
     * Side length in pixels of each square image cell.
     */
    public int itemSize;

    /**
     * Upper bound for getCount; it also decides which plus cell gets the "last" drawable.
     */
    public int maxCount;

    /**
     * Marker URIs that getItem returns for placeholder cells; createItemView compares against them
     * with equals.
     */
    public static final Uri CAMERA_URI;

    public static final Uri PLUS_URI;

    static {
        com.meituan.android.paladin.a.c(6102307379926324867L);
        CAMERA_URI = Uri.parse("additional://camera");
        PLUS_URI = Uri.parse("additional://plus");
    }

    public ImageGridAdapter(Context context, List<Uri> list, View.OnClickListener onClickListener, int i, int i2) {
        super(context, list);
        Object[] objArr = {context, list, onClickListener, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2228290)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2228290);
            return;
        }
        this.views = new ArrayList<>();
        this.deleteListener = onClickListener;
        // A size of zero or less falls back to 90dp, converted to pixels by ScreenUtils12.dpToPx.
        if (i <= 0) {
            i = ScreenUtils12.dpToPx(context, 90.0f);
        }
        this.itemSize = i;
        this.maxCount = i2;
    }

    private int getImageCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16358870)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16358870)).intValue();
        }
        List<Uri> list = this.items;
        // A null items list counts as zero images, so the adapter still shows a camera cell
        // followed by plus cells.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    private void hideStatusViews(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12239289)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12239289);
            return;
        }
        view.findViewById(R.id.image_progress).setVisibility(View.GONE);
        view.findViewById(R.id.update_failed).setVisibility(View.GONE);
        view.findViewById(R.id.image_progress).setVisibility(View.GONE);
    }

    public View createItemView(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3160109)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3160109);
        }
        // Every call inflates a new view and stores it in views, replacing the entry held at its
        // position when there is one.
        View inflate = LayoutInflater.from(this.context).inflate(com.meituan.android.paladin.a.d(R.layout.biz_take_picture_image), (ViewGroup) null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imageview);
        int i2 = this.itemSize;
        imageView.setLayoutParams(new FrameLayout.LayoutParams(i2, i2));
        // All cells share one delete listener; the URI set as the button's tag further down is
        // what tells the cells apart.
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.btn_delete);
        imageView2.setOnClickListener(this.deleteListener);
        imageView2.setPadding(0, 5, 5, 0);
        imageView2.setImageResource(R.mipmap.biz_ic_del_for_camera);
        CircularProgressBar circularProgressBar = (CircularProgressBar) inflate.findViewById(R.id.image_progress);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) circularProgressBar.getLayoutParams();
        layoutParams.width = ScreenUtils12.dpToPx(this.context, 40.0f);
        layoutParams.height = ScreenUtils12.dpToPx(this.context, 40.0f);
        circularProgressBar.setLayoutParams(layoutParams);
        Uri item = getItem(i);
        // Every cell starts with its status views hidden and its delete button invisible and
        // untagged; only a real image cell turns the button back on.
        hideStatusViews(inflate);
        imageView2.setVisibility(View.INVISIBLE);
        imageView2.setTag(null);
        if (CAMERA_URI.equals(item)) {
            imageView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.biz_bg_comment_upload_camera_selector));
        } else if (PLUS_URI.equals(item)) {
            // Only a plus cell at position maxCount - 1 uses the "last" drawable. Example: with
            // maxCount 9 and 8 images, the single plus cell sits at position 8.
            if (i == this.maxCount - 1) {
                imageView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.biz_bg_comment_upload_add_last_selector));
            } else {
                imageView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.biz_bg_comment_upload_add_selector));
            }
        } else if (item != null) {
            imageView2.setTag(item);
            imageView2.setVisibility(View.VISIBLE);
            ImageLoader5.getInstance().load(item).loading(R.mipmap.biz_album_pic_place_holder).resize(this.itemSize, this.itemSize).into(imageView);
        }
        if (i < this.views.size()) {
            this.views.set(i, inflate);
        } else {
            this.views.add(inflate);
        }
        return inflate;
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15686082)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15686082)).intValue();
        }
        // Up to three placeholder cells follow the images, capped at maxCount. Example with
        // maxCount 9: 2 images give 5 cells (2 images and 3 plus), and 9 or more images give 9
        // cells with no plus cell.
        return Math.min(getImageCount() + 3, this.maxCount);
    }

    @Override
    public Uri getItem(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5010834)) {
            return (Uri) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5010834);
        }
        // With no images, position 0 is the camera cell and every later position is a plus cell;
        // otherwise positions below the image count map straight to items and the rest are plus
        // cells.
        int imageCount = getImageCount();
        if (imageCount == 0) {
            return i == 0 ? CAMERA_URI : PLUS_URI;
        } else if (i < imageCount) {
            return this.items.get(i);
        } else {
            return PLUS_URI;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Object[] objArr = {new Integer(i), view, viewGroup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 888036)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 888036);
        }
        // convertView is ignored, so each call inflates a new cell and overwrites the views entry
        // at that position.
        return createItemView(i);
    }
}
