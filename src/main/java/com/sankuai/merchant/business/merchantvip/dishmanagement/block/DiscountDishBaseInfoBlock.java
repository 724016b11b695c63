/*
 * Form block for editing a discounted dish. It inflates title, original price, discount price,
 * order spinner, picture and time-setting forms, fills them from a DiscountDishDetail when
 * editing, and reads them back into a DiscountBaseInfo after validation. Clicks on the picture and
 * time forms are passed to listeners that the host sets. Results come back in through setImageUri
 * and setDishDiscountTimeSetting. The time form only shows formatted text, so the date model is
 * kept in a field, and getBaseInfo takes its dates from that field rather than from the form.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.block;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DiscountBaseInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DiscountDateModel;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DiscountDishDetail;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishImageData;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalPictureForm;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalPriceForm;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalSpinnerForm;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalTextForm;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 双价菜基本信息block
 */
public class DiscountDishBaseInfoBlock extends FrameLayout {
    private NormalTextForm titleForm;
    private NormalPriceForm originPriceForm;
    private NormalPriceForm discountPriceForm;
    private NormalSpinnerForm orderForm;
    private NormalPictureForm pictureForm;
    private NormalTextForm timeSettingForm;
    /**
     * Package-private and read inside the anonymous click wrappers only when a click happens, so
     * it can be set or replaced after the view is built; while it is null, clicks are dropped.
     */
    DiscountPictureClickListener pictureClickListener;
    DiscountTimeClickListener timeClickListener;
    /**
     * Holds the last non-null model passed to setDishDiscountTimeSetting; getDiscountDateModel and
     * getBaseInfo read it, and it stays null until that method runs.
     */
    private DiscountDateModel discountDateModel;//本地编辑的时候保存时间信息model

    /**
     * Day-only pattern, shared as a static by every instance of the block.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public DiscountDishBaseInfoBlock(Context context) {
        super(context);
    }

    public DiscountDishBaseInfoBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountDishBaseInfoBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates into this view with attachToRoot true and caches each form. The picture and time
     * forms get wrappers that forward to the listener fields at click time, so listeners set later
     * still take effect.
     */
    private void initView(Context context) {
        //inflate布局
        LayoutInflater.from(context).inflate(R.layout.block_dish_discount_baseinfo, this, true);
        //找到控件
        titleForm = (NormalTextForm) findViewById(R.id.discount_title);
        originPriceForm = (NormalPriceForm) findViewById(R.id.discount_origin_price);
        discountPriceForm = (NormalPriceForm) findViewById(R.id.discount_discount_price);
        orderForm = (NormalSpinnerForm) findViewById(R.id.discount_order);
        timeSettingForm = (NormalTextForm) findViewById(R.id.discount_time_setting);
        pictureForm = (NormalPictureForm) findViewById(R.id.discount_dish_picture);
        pictureForm.setOnPictureClickListener(new NormalPictureForm.OnPictureClickListener() {
            @Override
            public void onPictureClick() {
                if (pictureClickListener != null) {
                    pictureClickListener.onPictureClick();
                }
            }
        });
        timeSettingForm.setOnEditClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeClickListener != null) {
                    timeClickListener.onTimeClick();
                }
            }
        });
    }

    /**
     * 设置初始数据 编辑态使用
     */
    public void setData(DiscountDishDetail dishDetail) {
        // A null detail leaves every form unchanged.
        if (dishDetail != null) {
            titleForm.setEditContent(dishDetail.getName());
            originPriceForm.setEditContent(String.valueOf(dishDetail.getPrice()));
            discountPriceForm.setEditContent(String.valueOf(dishDetail.getDiscountPrice()));
            // The stored sequence is handed to the spinner as-is, with no range check here.
            orderForm.setSpinnerSelection(dishDetail.getSequence());//设置位置选择
            //时间控件赋值
            DiscountDateModel dateModel = new DiscountDateModel();
            dateModel.setDiscountEndDate(dishDetail.getDiscountEndDate());
            dateModel.setDiscountStartDate(dishDetail.getDiscountStartDate());
            dateModel.setDiscountWeekdays(dishDetail.getDiscountWeekdays());
            setDishDiscountTimeSetting(dateModel);
            //图片设置
            DishImageData dishImageData = new DishImageData();
            // The detail's existing image is marked SUCCESS and carries its full URL, thumbnail
            // URL and picture status into the picture form.
            dishImageData.setImageState(DishImageData.ImageState.SUCCESS);
            dishImageData.setImageUrl(dishDetail.getImgUrl());
            dishImageData.setThumbImageUrl(dishDetail.getThumbnailUrl());
            dishImageData.setPicStatus(dishDetail.getPicStatus());
            pictureForm.setImageData(dishImageData);
        }

    }

    public DiscountDateModel getDiscountDateModel() {
        return discountDateModel;
    }

    /**
     * 设置双价菜时间选择控件数据
     */
    public void setDishDiscountTimeSetting(DiscountDateModel dateModel) {
        // A null model is ignored; the previous model and text stay in place.
        if (dateModel != null) {
            discountDateModel = dateModel;
            String s = formatDiscountDate(dateModel);
            if (TextUtils.isEmpty(s)) {
                timeSettingForm.setEditContent("");
            } else {
                timeSettingForm.setEditContent(s);
            }
        }
    }

    /**
     * 设置位置选择的最大值
     *
     * @param max 最大值
     */
    public void setDishOrderMax(int max) {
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

    /**
     * 格式化为时间设置控件展示的文本
     */
    private String formatDiscountDate(DiscountDateModel model) {
        // Text is built as the start date, the from_to resource text, the end date and a
        // semicolon. When weekdays exist, the every_week resource text follows, then the
        // comma-separated day characters.
        StringBuffer sb = new StringBuffer();
        // Start and end are in seconds; multiplying by 1000L gives the milliseconds Date expects
        // and does the arithmetic in long, so large second counts don't overflow int.
        String from = dateFormat.format(new Date(model.getDiscountStartDate() * 1000L));
        String to = dateFormat.format(new Date(model.getDiscountEndDate() * 1000L));
        sb.append(from).append(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_from_to)).append(to).append(";");

        List<Integer> dates = model.getDiscountWeekdays();

        if (!CollectionUtil.isEmpty(dates)) {
            sb.append(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_every_week));
            // For example, weekdays [0, 2, 6] append "一,三,日," and the trailing comma is then cut
            // to leave "一,三,日".
            for (Integer date : dates) {
                sb.append(weekdayName(date)).append(",");
            }
            int len = sb.length();
            // Drops the last comma added by the loop. The buffer already holds the date range, so
            // this check passes whenever the loop has run.
            if (len > 2) {
                sb.deleteCharAt(len - 1);
            }
        }

        return sb.toString();
    }

    private String weekdayName(int day) {
        // Values 0 to 6 map to Monday through Sunday characters. Any other value yields an empty
        // string, but the loop still appends its comma.
        if (day > 6 || day < 0) {
            return "";
        }
        String week = "一二三四五六日";
        return week.substring(day, day + 1);
    }

    /**
     * 校验所有表单项
     */
    public boolean isValid() {
        // Results are combined by assignment rather than short-circuit &&, so every validate call
        // runs even after an earlier one fails. The order spinner is not validated.
        boolean result = true;
        if (!titleForm.validate()) {
            result = false;
        }
        if (!originPriceForm.validate()) {
            result = false;
        }
        if (!pictureForm.validate()) {
            result = false;
        }
        if (!discountPriceForm.validate()) {
            result = false;
        }
        if (!timeSettingForm.validate()) {
            result = false;
        }
        return result;
    }

    public DiscountBaseInfo getBaseInfo() {
        // Returns null when any form fails validation or when a price or sequence text cannot be
        // parsed. The dates come from discountDateModel, which setData or
        // setDishDiscountTimeSetting must have filled before this runs.
        if (isValid()) {
            DiscountBaseInfo discountBaseInfo = new DiscountBaseInfo();
            discountBaseInfo.setName(titleForm.getStringValue());
            discountBaseInfo.setImgUrl(pictureForm.getStringValue());
            discountBaseInfo.setDiscountEndDate(discountDateModel.getDiscountEndDate());
            discountBaseInfo.setDiscountStartDate(discountDateModel.getDiscountStartDate());
            discountBaseInfo.setDiscountWeekdays(discountDateModel.getDiscountWeekdays());
            try {
                discountBaseInfo.setDiscountPrice(Float.parseFloat(discountPriceForm.getStringValue()));
                discountBaseInfo.setPrice(Float.parseFloat(originPriceForm.getStringValue()));
                // The spinner's string value is parsed as the sequence number; text that is not an
                // integer makes the whole result null.
                discountBaseInfo.setSequence(Integer.parseInt(orderForm.getStringValue()));
                return discountBaseInfo;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 设置图片点击监听
     */
    public void setOnBaseInfoPictureClickListener(DiscountPictureClickListener pictureClickListener) {
        this.pictureClickListener = pictureClickListener;
    }

    /**
     * 设置时间点击监听
     */
    public void setOnDiscountTimeClickListener(DiscountTimeClickListener timeClickListener) {
        this.timeClickListener = timeClickListener;
    }

    public void setImageUri(Uri uri) {
        if (pictureForm != null) {
            pictureForm.setImageUri(uri);
        }
    }

    /**
     * Same result as getBaseInfo, including null when validation or parsing fails.
     */
    public DiscountBaseInfo getValue() {
        return getBaseInfo();
    }

    public interface DiscountPictureClickListener {
        void onPictureClick();
    }

    public interface DiscountTimeClickListener {
        void onTimeClick();
    }
}
