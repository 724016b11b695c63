/*
 * A grid cell of the picture picker that shows either a camera tile or an image thumbnail with a
 * select box, and reports taps to an OnItemActionListener. The inflating constructor wires the
 * three child views and sets the thumbnail size. setData then binds a position, id and Uri, sets
 * which views are visible and starts the image load. The selected state lives in selectView
 * itself: setSelect writes it, onClick reads and flips it, and preventSelect blocks the flip. Most
 * methods first hand their arguments to PatchProxy and skip their body when accessDispatch takes
 * over.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.RecyclerImageView;

import unnamed.ImageLoader5;
import unnamed.ScreenUtils12;

public class ImageGridItem extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RecyclerImageView image;
    public LinearLayout cameraView;
    public ImageView selectView;
    /**
     * Receives check changes and item clicks; while it is null, every tap is ignored.
     */
    public OnItemActionListener listener;
    /**
     * Last values bound by setData, passed back unchanged in each listener callback. uri is null
     * after setData(boolean) or when a null image Uri was bound.
     */
    public int position;
    public long itemId;
    public Uri uri;
    /**
     * Edge of the square that thumbnails are resized to: 110 dp, converted to pixels in the
     * constructor.
     */
    public int imageSize;
    public boolean hideSelect;

    //标记，为true时点击选择框不会回调listener
    public boolean preventSelect;

    static {
        com.meituan.android.paladin.a.c(-6991748318992290656L);
    }

    public ImageGridItem(Context context, boolean hideSelect) {
        this(context, null, 0);
        Object[] params = {context, new Byte(hideSelect ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 2760145)) {
            PatchProxy.accessDispatch(params, this, redirect, 2760145);
            return;
        }
        // This flag is stored only after this(context, null, 0) has inflated the views, so the
        // constructor's branch on hideSelect saw false. setData reads the flag again and hides the
        // select box.
        this.hideSelect = hideSelect;
    }

    public ImageGridItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] params = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11741595)) {
            PatchProxy.accessDispatch(params, this, redirect, 11741595);
        }
    }

    public ImageGridItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] params = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 8775334)) {
            PatchProxy.accessDispatch(params, this, redirect, 8775334);
            return;
        }
        this.image = null;
        this.cameraView = null;
        this.selectView = null;
        // The layout is inflated with this item as its parent, so the children found below belong
        // to this item.
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.pictures_grid_item_view), this);
        this.image = (RecyclerImageView) findViewById(R.id.image);
        this.cameraView = (LinearLayout) findViewById(R.id.camera);
        ImageView imageView = (ImageView) findViewById(R.id.preview_select);
        this.selectView = imageView;
        if (this.hideSelect) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            this.selectView.setOnClickListener(this);
        }
        this.image.setOnClickListener(this);
        this.cameraView.setOnClickListener(this);
        this.imageSize = ScreenUtils12.dpToPx(context, 110.0f);
    }

    public void setData(int position, long itemId, Uri imageUri, boolean selected) {
        Object[] params = {new Integer(position), new Long(itemId), imageUri, new Byte(selected ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 13684523)) {
            PatchProxy.accessDispatch(params, this, redirect, 13684523);
        } else {
            // The four-argument form always passes showCamera as true, so position 0 becomes the
            // camera tile.
            setData(position, itemId, imageUri, selected, true);
        }
    }

    public void setData(int position, long itemId, Uri imageUri, boolean selected, boolean showCamera) {
        Object[] params = {new Integer(position), new Long(itemId), imageUri, new Byte(selected ? (byte) 1 : 0), new Byte(showCamera ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 398476)) {
            PatchProxy.accessDispatch(params, this, redirect, 398476);
            return;
        }
        this.position = position;
        this.itemId = itemId;
        this.uri = imageUri;
        // preventSelect is raised only around setSelect and cleared after it. Once setData returns
        // it is false, even if setPreventSelectListener(true) was called before.
        this.preventSelect = true;
        setSelect(selected);
        this.preventSelect = false;
        // With showCamera, position 0 becomes the camera tile (image gone, camera shown) and any
        // other position shows an image. Without showCamera, every position shows an image.
        if (!showCamera) {
            this.cameraView.setVisibility(View.GONE);
            this.image.setVisibility(View.VISIBLE);
        } else {
            this.image.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            this.cameraView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
        if (!this.hideSelect) {
            // Position 0 shows no select box only when it is the camera slot.
            this.selectView.setVisibility(showCamera && position == 0 ? View.GONE : View.VISIBLE);
        } else {
            this.selectView.setVisibility(View.GONE);
        }
        // A null Uri clears the drawable and shows the placeholder as the background, returning
        // before any load starts.
        if (imageUri == null) {
            this.image.setImageDrawable(null);
            this.image.setBackgroundResource(R.mipmap.biz_album_pic_place_holder);
            return;
        }
        // The thumbnail is loaded at imageSize by imageSize, with the same placeholder shown until
        // the load ends.
        ImageLoader5.getInstance().load(imageUri).placeholder(R.mipmap.biz_album_pic_place_holder).resize(this.imageSize, this.imageSize).into(this.image);
    }

    @Override
    public void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10057424)) {
            PatchProxy.accessDispatch(params, this, redirect, 10057424);
        } else if (view == this.selectView) {
            // Select taps are dropped while preventSelect is set, when no listener is set, or when
            // there is no Uri. So a slot bound by setData(boolean) never reports a check change.
            if (this.preventSelect || this.listener == null || this.uri == null) {
                return;
            }
            // The new state is read back from selectView after setSelect, so the listener gets the
            // toggled value; for example, an unselected box reports true.
            setSelect(!this.selectView.isSelected());
            this.listener.onCheckChanged(this.selectView, this.position, this.itemId, this.uri, this.selectView.isSelected());
        } else {
            // Taps on the image or the camera tile arrive here; the Uri passed may be null, as it
            // is after setData(boolean).
            OnItemActionListener onItemActionListener = this.listener;
            if (onItemActionListener != null) {
                onItemActionListener.onItemClicked(view, this.position, this.itemId, this.uri);
            }
        }
    }

    public void setData(boolean selected) {
        Object[] params = {new Byte(selected ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 15543237)) {
            PatchProxy.accessDispatch(params, this, redirect, 15543237);
            return;
        }
        // Binds the item as a bare camera slot with position 0, no id and no Uri. The ternaries
        // below therefore always hide the image and the select box and show the camera tile.
        this.position = 0;
        this.itemId = 0L;
        this.uri = null;
        this.preventSelect = true;
        setSelect(selected);
        this.preventSelect = false;
        this.image.setVisibility(this.position == 0 ? View.GONE : View.VISIBLE);
        this.cameraView.setVisibility(this.position == 0 ? View.VISIBLE : View.GONE);
        this.selectView.setVisibility(this.position == 0 ? View.GONE : View.VISIBLE);
    }

    public void setSelect(boolean selected) {
        Object[] params = {new Byte(selected ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 7987084)) {
            PatchProxy.accessDispatch(params, this, redirect, 7987084);
            return;
        }
        // The icon and the view's selected flag are set together, because onClick relies on
        // isSelected to know the current state.
        if (selected) {
            this.selectView.setImageResource(R.mipmap.pictures_grid_choosed);
        } else {
            this.selectView.setImageResource(R.mipmap.pictures_grid_unchoosed);
        }
        this.selectView.setSelected(selected);
    }

    public void setListener(OnItemActionListener onItemActionListener) {
        this.listener = onItemActionListener;
    }

    public void setPreventSelectListener(boolean prevent) {
        // Any value set here is cleared by the next call to setData(...).
        this.preventSelect = prevent;
    }

    public interface OnItemActionListener {
        void onCheckChanged(ImageView selectView, int position, long itemId, Uri uri, boolean selected);

        void onItemClicked(View view, int position, long itemId, Uri uri);
    }
}
