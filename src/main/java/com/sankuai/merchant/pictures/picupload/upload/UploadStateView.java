/*
 * Inflates one fixed upload-item layout into this LinearLayout and keeps its child views in a
 * holder for the caller to update. It turns taps on the bottom strip into calls on a listener held
 * by the controller's current upload info. Each constructor ends in initViews unless a registered
 * patch takes the call, so the holder is filled by the time the view is in use. The controller is
 * attached later through setController and is read again on every tap, so taps are ignored until
 * one is set.
 */
package com.sankuai.merchant.pictures.picupload.upload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class UploadStateView extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Source of the upload info for the tap handler; it may stay null, and then taps do nothing.
     */
    public UploadStateController controller;
    /**
     * Assigned only in initViews; other code reads the child views through it instead of looking
     * them up again.
     */
    public UploadStateViewHolder viewHolder;

    /**
     * Plain set of references into the inflated layout, with no state of its own beyond them.
     */
    public static class UploadStateViewHolder {
        public ImageView failedImageView;
        public ImageView imageView;
        public ProgressBar loadingProgress;
        public RelativeLayout bottomView;
        public TextView firstLineText;
        public TextView secondLineLeftText;
        public TextView secondLineRightText;
        public ImageView takePhotoView;
        public ImageView topLeftTips;
        public ImageView topRightTips;
        public ImageView reloadImage;
    }

    public UploadStateView(Context context) {
        super(context);
        // When a patch is registered for this constructor it runs instead, and initViews is not
        // called from here.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "03616a52e721f6645a417d4af5409d7e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "03616a52e721f6645a417d4af5409d7e", new Class[]{Context.class}, Void.TYPE);
        } else {
            initViews();
        }
    }

    public UploadStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "ed1197e1fd636d5e41388d6548f344f3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "ed1197e1fd636d5e41388d6548f344f3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initViews();
        }
    }

    public UploadStateView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "7c233164cdad6bcc440c3d1d92dc08d1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "7c233164cdad6bcc440c3d1d92dc08d1", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initViews();
        }
    }

    /**
     * Only stores the reference; nothing is redrawn, and the tap handler uses the new controller
     * on the next tap.
     */
    public void setController(UploadStateController controller) {
        this.controller = controller;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1582d8c2fb75d3b67f4819f98edd3070", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1582d8c2fb75d3b67f4819f98edd3070", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this view as root attaches the layout's children to it and returns this
        // view, so the lookups below search those children.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.upload_image_view_layout, this);
        if (inflate != null) {
            this.viewHolder = new UploadStateViewHolder();
            this.viewHolder.bottomView = (RelativeLayout) inflate.findViewById(R.id.bottom_view);
            this.viewHolder.firstLineText = (TextView) inflate.findViewById(R.id.first_line_textview);
            this.viewHolder.secondLineLeftText = (TextView) inflate.findViewById(R.id.second_line_left_textview);
            this.viewHolder.secondLineRightText = (TextView) inflate.findViewById(R.id.second_line_right_textview);
            this.viewHolder.imageView = (ImageView) inflate.findViewById(R.id.image_view);
            this.viewHolder.takePhotoView = (ImageView) inflate.findViewById(R.id.image_take_photo);
            this.viewHolder.loadingProgress = (ProgressBar) inflate.findViewById(R.id.image_loading);
            this.viewHolder.failedImageView = (ImageView) inflate.findViewById(R.id.failed_image);
            this.viewHolder.topLeftTips = (ImageView) inflate.findViewById(R.id.top_left_tips);
            this.viewHolder.topRightTips = (ImageView) inflate.findViewById(R.id.top_right_tips);
            this.viewHolder.reloadImage = (ImageView) inflate.findViewById(R.id.image_reload);
            // Only the bottom strip gets a listener; taps elsewhere on the item are not handled
            // here.
            this.viewHolder.bottomView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "f6c218686415953bea26880405b5db4a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "f6c218686415953bea26880405b5db4a", new Class[]{View.class}, Void.TYPE);
                    } else if (UploadStateView.this.controller != null && UploadStateView.this.controller.getUploadInfo() != null && UploadStateView.this.controller.getUploadInfo().status.clickable && UploadStateView.this.viewHolder.secondLineRightText.getVisibility() == View.VISIBLE && UploadStateView.this.controller.getUploadInfo().bottomClickListener != null) {
                        // Reached only when every check passes: a controller is set, it has upload
                        // info, that info's status is clickable, the right-hand text on the second
                        // line is visible, and a bottom listener exists. For example, a clickable
                        // status with that text hidden makes the tap do nothing.
                        UploadStateView.this.controller.getUploadInfo().bottomClickListener.onBottomClick();
                    }
                }
            });
        }
    }
}
