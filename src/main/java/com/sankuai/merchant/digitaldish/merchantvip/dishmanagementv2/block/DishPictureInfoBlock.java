/*
 * Edits one picture-and-description block of a dish, built from an inflated layout that holds a
 * text form, a picture form and a delete button. Clicks on the picture and on the delete button
 * are wired on attach, removed on detach, and forwarded to the listeners set by the owner. A block
 * is valid when both parts are filled or both are empty. getPicAndDesc returns data only for a
 * fully filled block, while getDraftValue also keeps a partly filled one.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishPicAndDesc;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishPicture;

import unnamed.ToastUtils8;

public class DishPictureInfoBlock extends FrameLayout {
    static {
        Paladin.c(-5021021869336066063L);
    }

    public NewTextAreaForm textAreaForm;
    public NewPictureForm pictureForm;
    public TextView deleteButton;
    public OnPictureClickListener pictureClickListener;
    public OnDeleteListener deleteListener;

    public DishPictureInfoBlock(Context context) {
        this(context, null, 0);
    }

    public DishPictureInfoBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DishPictureInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(Paladin.d(R.layout.edit_dish_picture_info), this, true);
        textAreaForm = findViewById(R.id.edit_dish_desc);
        pictureForm = findViewById(R.id.edit_dish_picture);
        deleteButton = findViewById(R.id.btn_delete_picture_info_block);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        pictureForm.setOnPictureClickListener(new NewPictureForm.PictureClickListener() {
            @Override
            public void onPictureClick() {
                if (pictureClickListener != null) pictureClickListener.onPictureClick();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) deleteListener.onDelete();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pictureForm != null) {
            pictureForm.setOnPictureClickListener(null);
        }
        if (deleteButton != null) deleteButton.setOnClickListener(null);
    }

    public void setData(DishPicAndDesc picAndDesc) {
        // A null value is ignored, and the current text and picture stay as they are.
        if (picAndDesc == null) return;

        textAreaForm.setTextAreaContent(picAndDesc.getDesc());
        pictureForm.setDishPicture(picAndDesc);
    }

    /**
     * Passes when both parts are present, and also when both are empty so the block can be left
     * blank. Text alone or a picture alone fails with a toast; for example, text with no picture
     * shows the toast and returns false.
     */
    public boolean validate() {
        if (textAreaForm.hasText() || pictureForm.isValid()) {
            if (pictureForm.isValid() && textAreaForm.hasText()) {
                return true;
            } else {
                ToastUtils8.showToast(getContext(), "您还有未填写的图文模块");
                return false;
            }
        }
        return true;
    }

    public boolean isFilled() {
        // Unlike validate, an empty block gives false here.
        return pictureForm.isValid() && textAreaForm.hasText();
    }

    @Nullable
    public DishPicAndDesc getValue() {
        return getPicAndDesc();
    }

    @Nullable
    public DishPicAndDesc getDraftValue() {
        // Returns null only when the text is empty and there is no picture; text alone yields a
        // value with no image URLs.
        if (TextUtils.isEmpty(textAreaForm.getTextValue()) && pictureForm.getPicture() == null) {
            return null;
        }
        DishPicAndDesc dishPicAndDesc = new DishPicAndDesc();
        dishPicAndDesc.setDesc(textAreaForm.getTextValue());
        if (pictureForm.getPicture() != null) {
            DishPicture pic = pictureForm.getPicture();
            dishPicAndDesc.setImgUrl(pic.getImgUrl());
            dishPicAndDesc.setThumbUrl(pic.getThumbUrl());
        }
        return dishPicAndDesc;
    }

    /**
     * 获取图文介绍数据
     *
     * @return null表示图文介绍为空或不合法
     */
    @Nullable
    public DishPicAndDesc getPicAndDesc() {
        // validate runs first and may show its toast. An empty block passes validate but then
        // fails the empty-text check, so null covers both empty and partly filled blocks.
        if (!validate() || TextUtils.isEmpty(textAreaForm.getTextValue()) || pictureForm.getPicture() == null) {
            return null;
        }
        DishPicAndDesc dishPicAndDesc = new DishPicAndDesc();
        dishPicAndDesc.setDesc(textAreaForm.getTextValue());
        dishPicAndDesc.setImgUrl(pictureForm.getPicture().getImgUrl());
        dishPicAndDesc.setThumbUrl(pictureForm.getPicture().getThumbUrl());
        return dishPicAndDesc;
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public interface OnPictureClickListener {
        void onPictureClick();
    }

    public void setPictureUri(Uri pictureUri) {
        // Does nothing if the picture form was not found; otherwise the picture form handles the
        // chosen image.
        if (pictureForm != null) {
            pictureForm.onImageUriChosen(pictureUri);
        }
    }

    public void setDeleteBlockListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        pictureClickListener = listener;
    }
}
