/*
 * A photo-grid cell that shows either a camera tile or an image thumbnail with a selection box,
 * and reports taps and check changes to an ItemListener. A constructor inflates the layout and
 * wires the child views, then one of the setData overloads fills the cell. Item type 0 is the
 * camera tile; any other type shows the thumbnail. The preventSelect flag is shared between
 * setData and onCheckedChanged, so that calls to setChecked from code are not reported as user
 * selections. Each method first hands the call to PatchProxy when a patch redirect is installed,
 * and skips its own body.
 */
package com.sankuai.merchant.pictures.picupload.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.DisplayUtils;
import com.sankuai.merchant.coremodule.ui.widget.RecyclerImageView;
import com.sankuai.merchant.pictures.imageloader.PictureLoader;

public class ImageGridItem extends RelativeLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerImageView thumbnailView;
    private ImageView cameraView;
    private CompoundButton selectView;
    private PictureLoader imageLoader;
    private int thumbSize;

    private int itemType;
    private long itemId;
    private Uri imageUri;
    private ItemListener listener;
    private boolean preventSelect;
    private boolean selectHidden;

    /**
     * The chained three-argument constructor runs before selectHidden is assigned, so it always
     * sees false there: the box starts visible with its listener attached. Only the four-argument
     * setData later applies the hidden flag.
     */
    public ImageGridItem(Context context, boolean selectHidden) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, new Byte(selectHidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6f2b3940bb4aed672a549a3c2b9e6ea3", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(selectHidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6f2b3940bb4aed672a549a3c2b9e6ea3", new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.selectHidden = selectHidden;
        }
    }

    public ImageGridItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8a219f456c96213ada013ed78f871dee", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8a219f456c96213ada013ed78f871dee", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ImageGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bbdc6dd8ba2138351f26c2be5e06a865", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bbdc6dd8ba2138351f26c2be5e06a865", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        thumbnailView = null;
        cameraView = null;
        selectView = null;

        // The layout must provide the image, camera and preview_select ids with the cast types, or
        // the following lookups fail.
        LayoutInflater.from(context).inflate(R.layout.pictures_grid_item_view_old, this);
        thumbnailView = (RecyclerImageView) findViewById(R.id.image);
        cameraView = (ImageView) findViewById(R.id.camera);
        selectView = (CompoundButton) findViewById(R.id.preview_select);
        if (selectHidden) {
            selectView.setVisibility(GONE);
        } else {
            selectView.setVisibility(VISIBLE);
            selectView.setOnCheckedChangeListener(this);
        }
        thumbnailView.setOnClickListener(this);
        cameraView.setOnClickListener(this);

        // Thumbnails load at 110 dp, converted to pixels, for both width and height.
        imageLoader = PictureLoader.create(context, thumbnailView);
        thumbSize = DisplayUtils.dip2px(context, 110.0F);
    }

    /**
     * 设置相机按钮数据
     */
    public void setData(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a969e65ac4fce2833b9e1ac5123427ca", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a969e65ac4fce2833b9e1ac5123427ca", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The camera tile carries no id or Uri, so onCheckedChanged, which requires a non-null
        // Uri, never reports for it.
        itemType = 0;
        itemId = 0;
        imageUri = null;

        // preventSelect is raised around setChecked so that the resulting onCheckedChanged
        // callback is dropped instead of reaching the listener.
        preventSelect = true;
        selectView.setChecked(selected);
        preventSelect = false;
        // Because itemType was just set to 0, this shows the camera, hides the thumbnail and hides
        // the select box, whatever selectHidden holds.
        thumbnailView.setVisibility(itemType == 0 ? View.GONE : View.VISIBLE);
        cameraView.setVisibility(itemType != 0 ? View.GONE : View.VISIBLE);
        selectView.setVisibility(itemType != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置图片数据
     */
    public void setData(int itemType, long itemId, Uri imageUri, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Integer(itemType), new Long(itemId), imageUri, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1a841ffd918d98a83d51539aaf09dd6c", 4611686018427387904L, new Class[]{Integer.TYPE, Long.TYPE, Uri.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(itemType), new Long(itemId), imageUri, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1a841ffd918d98a83d51539aaf09dd6c", new Class[]{Integer.TYPE, Long.TYPE, Uri.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The stored type, id and Uri are what onClick and onCheckedChanged later pass to the
        // listener, so they must be set before any user interaction on this cell.
        this.itemType = itemType;
        this.itemId = itemId;
        this.imageUri = imageUri;

        preventSelect = true;
        selectView.setChecked(selected);
        preventSelect = false;
        thumbnailView.setVisibility(itemType == 0 ? View.GONE : View.VISIBLE);
        cameraView.setVisibility(itemType != 0 ? View.GONE : View.VISIBLE);
        // With selectHidden, the box stays gone for every type. Otherwise it shows only for image
        // items, for example type 1.
        if (!selectHidden) {
            selectView.setVisibility(itemType == 0 ? View.GONE : View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }
        // A null Uri clears any earlier drawable, which a reused cell could still hold, and shows
        // the placeholder as the background instead of loading.
        if (imageUri == null) {
            thumbnailView.setImageDrawable(null);
            thumbnailView.setBackgroundResource(R.mipmap.biz_album_pic_place_holder);
        } else {
            imageLoader.loadImage(imageUri, R.mipmap.biz_album_pic_place_holder, thumbSize, thumbSize);
        }
    }

    /**
     * A null listener makes both callbacks no-ops.
     */
    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Both the thumbnail and the camera view route here; the view argument lets the listener tell
     * which one was tapped.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5aa5da17426d1045b1ee70d025defd5b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5aa5da17426d1045b1ee70d025defd5b", new Class[]{View.class}, Void.TYPE);
        } else if (this.listener != null) {
            this.listener.onItemClick(view, itemType, itemId, imageUri);
        }
    }

    /**
     * Reports only user-driven changes on cells with an image: it is suppressed while
     * preventSelect is true or when imageUri is null.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7f36e85887d2fbaa82e365c0ca0571b1", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7f36e85887d2fbaa82e365c0ca0571b1", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
        } else if (!preventSelect && this.listener != null && this.imageUri != null) {
            this.listener.onItemChecked(compoundButton, itemType, itemId, imageUri, selected);
        }
    }

    /**
     * Lets a caller suppress or restore check reporting. If left true, user toggles are not
     * reported until it is reset, because setData also clears the flag.
     */
    public void setPreventSelectListener(boolean preventSelect) {
        this.preventSelect = preventSelect;
    }

    /**
     * Receives the cell's stored type, id and Uri with each event, so a handler needs no lookup of
     * its own.
     */
    public interface ItemListener {
        void onItemClick(View view, int itemType, long itemId, Uri imageUri);

        /**
         * selected is the box's new checked state as delivered by CompoundButton.
         */
        void onItemChecked(CompoundButton button, int itemType, long itemId, Uri imageUri,
                boolean selected);
    }
}
