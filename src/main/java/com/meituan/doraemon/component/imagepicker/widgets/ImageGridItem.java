/*
 * Renders one cell of an image picker grid: a camera tile when position is 0, and otherwise a
 * thumbnail with a selection toggle. The owning adapter rebinds a reused cell through one of the
 * setData overloads and registers a single OnGridClickListener through setListener. Taps on the
 * thumbnail or the camera tile go to onClick. Check changes go to onSelect only when they are not
 * caused by setData itself and the cell has an image URI. If no listener is set, both kinds of
 * event are dropped.
 */
package com.meituan.doraemon.component.imagepicker.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.doraemon.R;
import com.meituan.doraemon.api.component.imagepicker.impls.ImageLoader;
import com.meituan.doraemon.component.imagepicker.utils.BitmapUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageGridItem extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerImageView mImageView;
    private ImageView mCameraView;
    private CompoundButton mSelectView;
    /**
     * imageId and imageUri are passed back unchanged in every listener callback; a null imageUri
     * also blocks onSelect.
     */
    private long imageId;
    private Uri imageUri;
    private ImageLoader mImageLoader;
    /**
     * Square target size in pixels for thumbnail loading, converted once from 110 dp in the
     * constructor.
     */
    private int mItemWH;
    /**
     * Position 0 marks the camera tile and decides which child views are visible.
     */
    private int position;
    private OnGridClickListener listener;
    /**
     * While true, onCheckedChanged does not report to the listener; each setData call raises it
     * only around its own setChecked call.
     */
    private boolean preventSelectListener;

    public ImageGridItem(Context context) {
        this(context, null, 0);
        // If PatchProxy reports a replacement, the call is passed to accessDispatch; the
        // three-argument constructor has already inflated the layout by this point.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5d3a93a6100e90e6a23aa9693fab7df8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5d3a93a6100e90e6a23aa9693fab7df8");
        }
    }

    public ImageGridItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "66da103e46995ec4fb62d35b488a1b50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "66da103e46995ec4fb62d35b488a1b50");
        }
    }

    public ImageGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When a replacement runs, the method returns here, so no layout is inflated and the child
        // view fields stay null.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "0a5d5be021edade7a5e1473a28da923c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "0a5d5be021edade7a5e1473a28da923c");
            return;
        }
        // Passing this as the root attaches the layout's children to this cell, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.mc_nativephoto_image_upload_grid_item, this);
        mImageView = (RecyclerImageView) findViewById(R.id.image);
        mCameraView = (ImageView) findViewById(R.id.camera);
        mSelectView = (CompoundButton) findViewById(R.id.preview_select);
        // The cell listens to its own toggle and to clicks on both the thumbnail and the camera
        // tile; onClick passes the tapped view on, so the listener can tell which one it was.
        mSelectView.setOnCheckedChangeListener(this);
        mImageView.setOnClickListener(this);
        mCameraView.setOnClickListener(this);
        // The loader is bound to mImageView once, and every later setData call reuses it.
        mImageLoader = ImageLoader.with(context, mImageView);
        mItemWH = BitmapUtil.dip2px(context, 110f);
    }

    /**
     * Binds the cell as the camera tile: position becomes 0, so the checks below show the camera
     * and hide the thumbnail and toggle; imageUri is cleared, so toggles are not reported.
     */
    public void setData(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8e4e7baf581330833a25ee5ed9e0a9f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8e4e7baf581330833a25ee5ed9e0a9f3");
            return;
        }
        this.position = 0;
        this.imageId = 0;
        this.imageUri = null;
        // The guard stops this programmatic setChecked from firing onSelect and is lowered
        // straight after, so user taps report again.
        this.preventSelectListener = true;
        mSelectView.setChecked(checked);
        this.preventSelectListener = false;
        mImageView.setVisibility(position == 0 ? GONE : VISIBLE);
        mCameraView.setVisibility(position == 0 ? VISIBLE : GONE);
        mSelectView.setVisibility(position == 0 ? GONE : VISIBLE);
    }

    /**
     * A position of 0 here still gives the camera layout, even when a URI is passed.
     */
    public void setData(int position, long imageId, Uri imageUri, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Long(imageId), imageUri, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3a4f184469fa828d2cf7c1841a1d8468", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Long(imageId), imageUri, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3a4f184469fa828d2cf7c1841a1d8468");
            return;
        }
        this.position = position;
        this.imageId = imageId;
        this.imageUri = imageUri;
        this.preventSelectListener = true;
        mSelectView.setChecked(checked);
        this.preventSelectListener = false;
        mImageView.setVisibility(position == 0 ? GONE : VISIBLE);
        mCameraView.setVisibility(position == 0 ? VISIBLE : GONE);
        mSelectView.setVisibility(position == 0 ? GONE : VISIBLE);
        // With no URI, the old drawable is cleared and the placeholder is set as the background,
        // so a reused cell does not keep showing the previous image.
        if (imageUri == null) {
            mImageView.setImageDrawable(null);
            mImageView.setBackgroundResource(R.drawable.mc_nativephoto_album_pic_place_holder);
        } else {
            // Requests a square mItemWH by mItemWH image and shows the placeholder resource until
            // it loads.
            mImageLoader.load(imageUri, R.drawable.mc_nativephoto_album_pic_place_holder, mItemWH, mItemWH);
        }
    }

    public void setListener(OnGridClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "01700afcaaf55257c64dfd648e645cfe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "01700afcaaf55257c64dfd648e645cfe");
            return;
        }
        if (listener != null) {
            listener.onClick(v, position, imageId, imageUri);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "71e2b88f977a4bf02a973cd4a3559cc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "71e2b88f977a4bf02a973cd4a3559cc7");
            return;
        }
        // A check change caused by setData, one with no listener set, or one on a cell without a
        // URI (such as the camera tile) is ignored.
        if (!preventSelectListener && listener != null && imageUri != null) {
            listener.onSelect(buttonView, position, imageId, imageUri, isChecked);
        }
    }

    /**
     * Lets the caller mute onSelect around its own setChecked calls; the next setData call sets
     * the flag back to false.
     */
    public void setPreventSelectListener(boolean preventSelectListener) {
        this.preventSelectListener = preventSelectListener;
    }

    public interface OnGridClickListener {

        void onClick(View v, int position, long imageId, Uri uri);

        public void onSelect(CompoundButton v, int position, long imageId, Uri uri, boolean checked);
    }
}
