/*
 * Renders one cell of an image picker grid. setData binds a position, image id and Uri, loads a
 * thumbnail into the image view, restores the check box state, and shows the type label only for
 * paths ending in "gif". Taps on the image and toggles of the check box go to a single
 * OnGridClickListener, carrying the values from the last setData call, so callbacks only carry
 * meaningful data after setData has run. A boolean flag shared by setData and onCheckedChanged
 * keeps programmatic check changes from reaching the listener. Every method first lets PatchProxy
 * dispatch to a registered replacement through changeQuickRedirect, and runs its own body only
 * when none is present.
 */
package com.sankuai.xm.ui.imagepick;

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
import com.sankuai.xm.ui.R;

public class ImageGridItem extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Shared by all instances; when PatchProxy reports support for a method's signature, the call
     * is routed through this redirect instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callback contract for the hosting grid; both methods receive the values stored by the most
     * recent setData, not values read back from the views.
     */
    public interface OnGridClickListener {
        void onClick(View view, int position, long imageId, Uri path);

        void onSelect(CompoundButton button, int position, long imageId, Uri path, boolean isChecked);
    }

    /**
     * position, imageId and imageUri hold the last setData values and are only read when reporting
     * clicks and selections; before any setData they are 0, 0 and null.
     */
    private int position;
    private long imageId;
    private Uri imageUri;
    private TextView imageType = null;

    private OnGridClickListener listener;

    private View imageView = null;
    private CompoundButton mSelectView = null;
    /**
     * True only while setData calls setChecked; onCheckedChanged reads it to tell a programmatic
     * change from a user toggle.
     */
    private boolean isInitSelectValue = false;

    /**
     * Does all view setup: inflates the item layout into this RelativeLayout, then wires the image
     * click and the check box change back to this object. The two shorter constructors delegate
     * here, so this body runs before their own patch checks.
     */
    public ImageGridItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "00922813b72817e8a660b0dcafe7389c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "00922813b72817e8a660b0dcafe7389c", new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
        } else {
            // Inflating with this as the root attaches the layout's children directly, which is
            // why findViewById on this works right after.
            LayoutInflater.from(context).inflate(R.layout.chat_imagelist_grid_item, this);
            imageView = findViewById(R.id.image);
            imageView.setOnClickListener(this);
            mSelectView = (CompoundButton) findViewById(R.id.select);
            mSelectView.setOnCheckedChangeListener(this);
            imageType = (TextView) findViewById(R.id.type);
        }
    }

    public ImageGridItem(Context context) {
        // By the time the patch check below runs, the three-argument constructor has already
        // inflated and wired the views.
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "09aa189af27a059e2d596d12b64f15f6", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "09aa189af27a059e2d596d12b64f15f6", new Class[]{Context.class}, void.class);
        }
    }

    public ImageGridItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a082c35ee7793ca28fb4effe289fa7c8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a082c35ee7793ca28fb4effe289fa7c8", new Class[]{Context.class, AttributeSet.class}, void.class);
        }
    }

    /**
     * Overwrites all three stored values on each call, so a rebound cell reports the new image
     * from then on.
     */
    public void setData(int position, long imageId, Uri imageUri, boolean isSelected) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Long(imageId), imageUri, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7293c9365d12ee2f1893dd377fdd9bf9", 4611686018427387904L, new Class[]{int.class, long.class, Uri.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Long(imageId), imageUri, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7293c9365d12ee2f1893dd377fdd9bf9", new Class[]{int.class, long.class, Uri.class, boolean.class}, void.class);
        } else {
            this.position = position;
            this.imageId = imageId;
            this.imageUri = imageUri;
            // Shows the placeholder drawable while the image loads and the error drawable if
            // loading fails.
            ImageLoader.load(imageUri)
                    .placeHolderId(R.drawable.xmui_img_default)
                    .errorId(R.drawable.xmui_img_no_exist)
                    .scale(1)
                    .into(imageView);

            // Suppress the select callback while restoring the initial checked state
            isInitSelectValue = true;
            mSelectView.setChecked(isSelected);
            // Clearing the flag at once lets later user toggles reach onSelect. setChecked only
            // fires the change listener when the state actually differs, so rebinding with the
            // same value triggers nothing either way.
            isInitSelectValue = false;
            isGif(imageUri);
        }

    }

    /**
     * Sets the type label's visibility from the text after the last dot of the Uri path, compared
     * case-sensitively with "gif". For example, "/dcim/a.gif" yields "gif" and shows the label,
     * while "/dcim/a.GIF" yields "GIF" and hides it. A path with no dot makes lastIndexOf return
     * -1, so substring(0) returns the whole path. A null Uri leaves the label as it was.
     */
    private void isGif(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "1b868848a38b9691a386bde60d622779", 4611686018427387904L, new Class[]{Uri.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "1b868848a38b9691a386bde60d622779", new Class[]{Uri.class}, void.class);
        } else {
            if (uri != null) {
                final int dotIndex = uri.getPath().lastIndexOf(".");
                final String type = uri.getPath().substring(dotIndex + 1);
                if (!TextUtils.equals(type, "gif")) {
                    imageType.setVisibility(View.GONE);
                } else {
                    imageType.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null silences both callbacks.
     */
    public void setListener(OnGridClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b730e8247ecdeb7ebc0083bdbbdaf543", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b730e8247ecdeb7ebc0083bdbbdaf543", new Class[]{View.class}, void.class);
        } else {
            // Only the image view is registered for clicks, so v here is that view.
            if (listener != null) {
                listener.onClick(v, position, imageId, imageUri);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "555725791f96e24505c30269b3c56595", 4611686018427387904L, new Class[]{CompoundButton.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "555725791f96e24505c30269b3c56595", new Class[]{CompoundButton.class, boolean.class}, void.class);
        } else {
            // Skips the callback when no listener is set or when setData is restoring the stored
            // state.
            if (listener != null && !isInitSelectValue) {
                listener.onSelect(buttonView, position, imageId, imageUri, isChecked);
            }
        }
    }
}
