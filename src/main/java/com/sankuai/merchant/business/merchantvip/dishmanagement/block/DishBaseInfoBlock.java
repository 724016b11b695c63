/*
 * Form block for editing a plain dish. It inflates title, price, order spinner and picture forms,
 * fills them from a DishDetail when editing, and reads them back into a DishBaseInfo after
 * validation. Picture clicks are forwarded to a listener the host sets, and the chosen image comes
 * back through setImageUri or setImageData. It has no date or discount fields; getValue and
 * getDishBaseInfo both just delegate to getBaseInfo.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.block;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishBaseInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishDetail;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishImageData;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalPictureForm;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalPriceForm;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalSpinnerForm;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalTextForm;

/**
 * 菜，标品基本信息block
 */
public class DishBaseInfoBlock extends FrameLayout {

    private NormalTextForm titleForm;
    private NormalPriceForm priceForm;
    private NormalSpinnerForm orderForm;
    private NormalPictureForm pictureForm;
    /**
     * Package-private and read by the picture wrapper only at click time, so it can be set after
     * construction; while it is null, picture clicks do nothing.
     */
    DishPictureClickListener pictureClickListener;

    /**
     * Every constructor inflates the layout and binds the form fields.
     */
    public DishBaseInfoBlock(Context context) {
        super(context);
        initView(context);
    }

    public DishBaseInfoBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DishBaseInfoBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout into this view with attachToRoot true, caches the four forms, and wraps
     * the picture form's click so it reaches whichever listener is current.
     */
    private void initView(Context context) {
        //inflate布局
        LayoutInflater.from(context).inflate(R.layout.block_dish_baseinfo, this, true);
        //找到控件
        titleForm = (NormalTextForm) findViewById(R.id.baseinfo_dish_title);
        priceForm = (NormalPriceForm) findViewById(R.id.baseinfo_dish_price);
        orderForm = (NormalSpinnerForm) findViewById(R.id.baseinfo_dish_order);
        pictureForm = (NormalPictureForm) findViewById(R.id.baseinfo_dish_picture);
        pictureForm.setOnPictureClickListener(new NormalPictureForm.OnPictureClickListener() {
            @Override
            public void onPictureClick() {
                if (pictureClickListener != null) {
                    pictureClickListener.onPictureClick();
                }
            }
        });
    }

    /**
     * 设置图片控件的数据
     *
     * @param data 图片model
     */
    public void setImageData(DishImageData data) {
        // Passes the model straight to the picture form, so the host can push an image state
        // without going through setData.
        pictureForm.setImageData(data);
    }

    /**
     * 编辑的时候设置数据
     */
    public void setData(DishDetail dishDetail) {
        // A null detail leaves every form unchanged; the stored sequence goes to the spinner
        // without a range check.
        if (dishDetail != null) {
            titleForm.setEditContent(dishDetail.getName());
            priceForm.setEditContent(String.valueOf(dishDetail.getPrice()));
            orderForm.setSpinnerSelection(dishDetail.getSequence());//设置位置选择

            // The existing image is marked SUCCESS and carries its URL, thumbnail URL and picture
            // status into the picture form.
            DishImageData dishImageData = new DishImageData();
            dishImageData.setImageState(DishImageData.ImageState.SUCCESS);
            dishImageData.setImageUrl(dishDetail.getImgUrl());
            dishImageData.setThumbImageUrl(dishDetail.getThumbnailUrl());
            dishImageData.setPicStatus(dishDetail.getPicStatus());
            pictureForm.setImageData(dishImageData);
        }
    }

    /**
     * 校验所有表单项
     */
    public boolean isValid() {
        // Each of the three validate calls runs even after an earlier one fails, because results
        // are combined by assignment. The order spinner is not checked.
        boolean result = true;
        if (!titleForm.validate()) {
            result = false;
        }
        if (!priceForm.validate()) {
            result = false;
        }
        if (!pictureForm.validate()) {
            result = false;
        }
        return result;
    }

    /**
     * 设置位置选择的最大值
     *
     * @param max 最大值
     */
    public void setDishOrderMax(int max) {
        // Skips the call when the spinner has not been bound.
        if (orderForm != null) {
            orderForm.setSpinnerLength(max);
        }
    }

    /**
     * 设置位置选择的位置
     *
     * @param max 位置选择 eg0
     */
    public void setDishOrderSelection(int max) {
        if (orderForm != null) {
            orderForm.setSpinnerSelection(max);
        }
    }

    public DishBaseInfo getBaseInfo() {
        // Returns null when validation fails or when the price or sequence text cannot be parsed.
        // For example, price text "12.5" becomes 12.5f, while text that Float.parseFloat rejects
        // makes the result null instead of throwing.
        if (isValid()) {
            DishBaseInfo dishBaseInfo = new DishBaseInfo();
            dishBaseInfo.setName(titleForm.getStringValue());
            dishBaseInfo.setImgUrl(pictureForm.getStringValue());
            try {
                dishBaseInfo.setPrice(Float.parseFloat(priceForm.getStringValue()));
                dishBaseInfo.setSequence(Integer.parseInt(orderForm.getStringValue()));
                return dishBaseInfo;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 设置图片点击监听
     */
    public void setOnBaseInfoPictureClickListener(DishPictureClickListener pictureClickListener) {
        this.pictureClickListener = pictureClickListener;
    }

    public void setImageUri(Uri uri) {
        if (pictureForm != null) {
            pictureForm.setImageUri(uri);
        }
    }

    /**
     * Same as getBaseInfo, including its null results.
     */
    public DishBaseInfo getValue() {
        return getBaseInfo();
    }

    /**
     * Another alias for getBaseInfo with identical behaviour.
     */
    public DishBaseInfo getDishBaseInfo() {
        return getBaseInfo();
    }

    public interface DishPictureClickListener {
        void onPictureClick();
    }
}
