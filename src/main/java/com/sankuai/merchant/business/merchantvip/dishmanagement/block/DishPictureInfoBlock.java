/*
 * A form card for one picture-and-text entry of a dish. It inflates a layout with a title field, a
 * description area, a picture form and a delete button. It fills them from a
 * DishPictureIntroDetail or a DishImageData, and reads them back into a new DishPictureIntroDetail
 * once all three forms validate. Picture and delete clicks are wired in onAttachedToWindow,
 * cleared in onDetachedFromWindow, and forwarded to whichever listener fields are set at click
 * time. Most methods first ask PatchProxy whether a replacement is registered on
 * changeQuickRedirect; if so, they hand the call to it and skip their own body.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.block;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishImageData;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishPictureIntroDetail;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalPictureForm;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalTextForm;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.TextAreaForm;

public class DishPictureInfoBlock extends FrameLayout{
    /**
     * PatchProxy checks this holder at the top of most methods below, and the method runs its own
     * body only while that check fails.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private NormalTextForm titleForm;
    private TextAreaForm descriptionForm;
    private NormalPictureForm pictureForm;
    private TextView deleteButton;

    /**
     * Both listeners stay null until their setters run, and a click that arrives while a listener
     * is null is dropped.
     */
    PictureClickListener pictureClickListener;
    DeleteBlockListener deleteBlockListener;

    public DishPictureInfoBlock(Context context) {
        this(context, null);
    }

    public DishPictureInfoBlock(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DishPictureInfoBlock(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        // The one- and two-argument constructors both delegate here, so initView runs on every
        // construction path and the form fields are set before any other method uses them.
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 19248, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 19248, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Passing true for attachToRoot adds the layout's views as children of this FrameLayout,
        // which is why the findViewById calls below can find them on this view.
        LayoutInflater.from(context).inflate(R.layout.block_dish_picture_info, this, true);
        // The casts assume each id in the layout holds the named form type, and a mismatch throws
        // ClassCastException while the view is being built.
        titleForm = (NormalTextForm) findViewById(R.id.picture_info_title);
        descriptionForm = (TextAreaForm) findViewById(R.id.picture_info_desc);
        pictureForm = (NormalPictureForm) findViewById(R.id.picture_info_block);
        deleteButton = (TextView) findViewById(R.id.btn_delete_picture_info_block);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19249, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19249, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        //图片点击事件
        pictureForm.setOnPictureClickListener(new NormalPictureForm.OnPictureClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPictureClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19280, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19280, new Class[0], Void.TYPE);
                    return;
                }
                // The field is read when the click happens, not when the handler is created, so a
                // listener set after attachment still receives the click.
                if(pictureClickListener != null) {
                    pictureClickListener.onPictureClick();
                }
            }
        });
        // 删除当前图文卡片
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 19279, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 19279, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The block does not remove itself here; it only tells the listener, which decides
                // what deletion means.
                if (deleteBlockListener != null) {
                    deleteBlockListener.onDeleteClick();
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19250, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19250, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // Clearing both handlers on detach drops the inner-class references back to this block,
        // and a later re-attach registers fresh ones in onAttachedToWindow.
        if (pictureForm != null) {
            pictureForm.setOnPictureClickListener(null);
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(null);
        }
    }

    public void setDeleteButtonVisible(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19251, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19251, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The view is changed only when its state differs. A true argument makes the button
        // visible whether it was GONE or INVISIBLE. A false argument acts only on a visible button
        // and sets GONE, so it takes no space; an INVISIBLE button stays INVISIBLE.
        if (isVisible) {
            if (deleteButton != null && deleteButton.getVisibility() != View.VISIBLE) {
                deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (deleteButton != null && deleteButton.getVisibility() == View.VISIBLE) {
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置显示的图片数据
     */
    public void setImageData(DishImageData data){
        // This method uses else instead of an early return, with the same effect. Unlike
        // setPictureUri, it does not null-check pictureForm and relies on initView having set it,
        // and it passes data through unchanged.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 19252, new Class[]{DishImageData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 19252, new Class[]{DishImageData.class}, Void.TYPE);
        } else {
            pictureForm.setImageData(data);
        }
    }

    public void setPictureUri(Uri imageUri) {
        if (PatchProxy.isSupport(new Object[]{imageUri}, this, changeQuickRedirect, false, 19253, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageUri}, this, changeQuickRedirect, false, 19253, new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        if (pictureForm != null) {
            pictureForm.setImageUri(imageUri);
        }
    }

    public void setData(DishPictureIntroDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, 19254, new Class[]{DishPictureIntroDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, 19254, new Class[]{DishPictureIntroDetail.class}, Void.TYPE);
            return;
        }
        // A null detail leaves every form showing its current content.
        if (detail != null) {
            titleForm.setEditContent(detail.getTitle());
            descriptionForm.setTextAreaContent(detail.getDesc());
            // The picture form gets an image marked SUCCESS, carrying the remote and thumbnail
            // URLs and the review status but no local Uri.
            DishImageData dishImageData = new DishImageData();
            dishImageData.setImageState(DishImageData.ImageState.SUCCESS);
            dishImageData.setImageUrl(detail.getImgUrl());
            dishImageData.setThumbImageUrl(detail.getThumbnailUrl());
            dishImageData.setPicStatus(detail.getPicStatus());
            pictureForm.setImageData(dishImageData);
        }
    }

    public boolean isDataValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19255, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19255, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean isValid = true;
        // Separate if statements, rather than a short-circuit chain, make each form's validate run
        // even after an earlier one fails. For example, a failing title still lets the description
        // and picture validate.
        if (!titleForm.validate()) isValid = false;
        if (!descriptionForm.validate()) isValid = false;
        if (!pictureForm.validate()) isValid = false;
        return isValid;
    }

    public DishPictureIntroDetail getValue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19256, new Class[0], DishPictureIntroDetail.class)) {
            return (DishPictureIntroDetail) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19256, new Class[0], DishPictureIntroDetail.class);
        }
        // The method returns null whenever any form fails, so callers must handle null. Only the
        // title, description and picture value are copied, and the thumbnail URL and review status
        // set by setData are not.
        if (isDataValid()) {
            DishPictureIntroDetail detail = new DishPictureIntroDetail();
            detail.setTitle(titleForm.getValue());
            detail.setDesc(descriptionForm.getValue());
            detail.setImgUrl(pictureForm.getValue());
            return detail;
        } else {
            return null;
        }
    }

    /**
     * These two setters skip the PatchProxy check and replace any earlier listener; passing null
     * stops forwarding.
     */
    public void setOnPictureClickListener(PictureClickListener listener) {
        pictureClickListener = listener;
    }

    public void setDeleteBlockListener(DeleteBlockListener listener) {
        deleteBlockListener = listener;
    }

    /**
     * Both callbacks take no arguments, so a handler shared by several blocks cannot tell from the
     * call which block was clicked.
     */
    public interface DeleteBlockListener {
        void onDeleteClick();
    }

    public interface PictureClickListener {
        void onPictureClick();
    }
}
