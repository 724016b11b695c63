/*
 * Shows one cell of an image-picking grid: a thumbnail, a selection check button and a label shown
 * only for GIF files. A holder calls setData to bind a position, an image id and a URI, then
 * setListener to receive events. Taps on the thumbnail and changes of the check button are passed
 * to the OnGridClickListener, along with the values stored by the most recent setData. Check
 * changes made by setData itself are not reported.
 */
package com.sankuai.xm.imui.imagepick;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imageloader.ImageLoader;
import com.sankuai.xm.imui.R;

public class ImageGridItem extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callbacks get the position, id and URI stored by the last setData call, not values read from
     * the view.
     */
    public interface OnGridClickListener {
        void onClick(View v, int position, long imageId, Uri uri);
        void onSelect(CompoundButton button, int position, long imageId, Uri uri, boolean selected);
    }

    private Uri mImageUri;
    private int mPosition;
    private long mImageId;
    private TextView mImageType = null;
    private View mImageView = null;
    private CompoundButton mSelectView = null;
    private OnGridClickListener mListener;
    /**
     * True only while setData sets the check button, so onCheckedChanged can ignore that change.
     */
    private boolean isInitSelectValue = false;

    /**
     * super runs before the PatchProxy check, so when a patch handles this constructor, the layout
     * is not inflated and the view fields stay null.
     */
    public ImageGridItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // When PatchProxy reports a patch for this method, the call is forwarded through
        // accessDispatch and the body below is skipped; the same guard opens every non-trivial
        // method in this package.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "9ce894dd2d963a5c89bb2d327da757a4", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "9ce894dd2d963a5c89bb2d327da757a4", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Inflating with this as the root attaches the layout's children to this RelativeLayout,
        // which lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.xm_sdk_imagelist_grid_item, this);
        mImageView = findViewById(R.id.image);
        // Only the thumbnail is registered for clicks, so onClick always receives mImageView.
        mImageView.setOnClickListener(this);
        mSelectView = (CompoundButton) findViewById(R.id.select);
        mSelectView.setOnCheckedChangeListener(this);
        mImageType = (TextView) findViewById(R.id.type);
    }

    /**
     * Inflation happens in the three-argument constructor, so the patch check here runs after the
     * views already exist.
     */
    public ImageGridItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e212c9d6fc37d24ed41b9290861f9914", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e212c9d6fc37d24ed41b9290861f9914", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ImageGridItem(Context context) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "87298590539a1233f2a4bcda335ea211", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "87298590539a1233f2a4bcda335ea211", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Stores the bound values first, so events that arrive later report this item and not a
     * previously bound one.
     */
    public void setData(int position, long imageId, Uri imageUri, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Long(imageId), imageUri, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7698d07165514f70f6f2db9d12ea923b", 4611686018427387904L, new Class[]{Integer.TYPE, Long.TYPE, Uri.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Long(imageId), imageUri, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7698d07165514f70f6f2db9d12ea923b", new Class[]{Integer.TYPE, Long.TYPE, Uri.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        mPosition = position;
        mImageId = imageId;
        mImageUri = imageUri;
        ImageLoader.load(imageUri).placeHolderId(R.drawable.xm_sdk_img_default).errorId(R.drawable.xm_sdk_img_no_exist).scale(1).into(mImageView);
        // The flag is raised before setChecked and lowered after it, so the programmatic change is
        // not reported to the listener as a user selection.
        isInitSelectValue = true;
        mSelectView.setChecked(selected);
        isInitSelectValue = false;
        // Runs on every bind because the label's visibility must be reset for each new URI.
        isGif(mImageUri);
    }

    /**
     * Shows the type label only when the URI path's extension is exactly "gif".
     */
    private void isGif(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "13f18cd249ad4b327ac98813dd3911b9", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "13f18cd249ad4b327ac98813dd3911b9", new Class[]{Uri.class}, Void.TYPE);
            return;
        }

        // With a null URI the label keeps the visibility left by the previous bind.
        if (uri == null) {
            return;
        }

        // Takes the text after the last dot: "/dcim/a.b/pic.gif" gives "gif", so the label is
        // VISIBLE. With no dot, lastIndexOf returns -1, so the whole path is compared. The
        // comparison is case-sensitive, so "PIC.GIF" gives "GIF" and the label is GONE.
        String substring = uri.getPath().substring(uri.getPath().lastIndexOf(".") + 1);
        if (TextUtils.equals(substring, "gif")) {
            mImageType.setVisibility(VISIBLE);
        } else {
            mImageType.setVisibility(GONE);
        }
    }

    public void setListener(OnGridClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f8ef4281b21313f8e1ff96b6a97998fc", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f8ef4281b21313f8e1ff96b6a97998fc", new Class[]{View.class}, Void.TYPE);
        } else if (mListener != null) {
            mListener.onClick(v, mPosition, mImageId, mImageUri);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9f629e731d72076cd80d089bb1f275e5", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9f629e731d72076cd80d089bb1f275e5", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
        } else if (mListener != null && !isInitSelectValue) {
            mListener.onSelect(buttonView, mPosition, mImageId, mImageUri, isChecked);
        }
    }
}
