/*
 * Builds one cell of an image-picker grid: a camera tile when the type is 0, otherwise a thumbnail
 * with an optional check box. setData fills the cell, switches which children are visible, and
 * loads the thumbnail through the image loader at a fixed 110 dp size. Clicks on the image or
 * camera tile, and check changes, are forwarded to the OnItemActionListener with the cell's type,
 * id and URI. The preventSelect flag is raised around programmatic setChecked calls so that only
 * user taps reach onItemCheckedChange.
 */
package com.sankuai.merchant.platform.base.component.picupload.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.imageloader.ImageLoader;
import com.sankuai.merchant.platform.base.component.ui.widget.RecyclerImageView;
import com.sankuai.merchant.platform.base.component.util.DisplayUtils;

/**
 * 图片筛选视图
 */
public class ImageGridItem extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RecyclerImageView imageView = null;
    private ImageView cameraView = null;
    private CompoundButton selectView = null;

    private int itemType;
    private long itemId;
    private Uri imageUri;
    /**
     * While true, check changes are not forwarded to the listener.
     */
    private boolean preventSelect;
    private ImageLoader imageLoader;
    private int imageSize;
    private boolean selectHidden;

    private OnItemActionListener listener;

    public interface OnItemActionListener {
            void onItemClick(View view, int itemType, long itemId, Uri imageUri);

        void onItemCheckedChange(CompoundButton buttonView, int itemType, long itemId, Uri imageUri, boolean isChecked);
    }

    public ImageGridItem(Context context, boolean selectHidden) {
        this(context, null, 0);
        // Assigned after the three-argument constructor has run, so that constructor's visibility
        // check still sees false and attaches the check listener; setData with a type applies the
        // hidden state later.
        this.selectHidden = selectHidden;
    }

    public ImageGridItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGridItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.biz_image_upload_grid_item, this);

        imageView = (RecyclerImageView) findViewById(R.id.image);
        cameraView = (ImageView) findViewById(R.id.camera);
        selectView = (CompoundButton) findViewById(R.id.preview_select);
        if (selectHidden) {
            selectView.setVisibility(View.GONE);
        } else {
            selectView.setVisibility(View.VISIBLE);
            selectView.setOnCheckedChangeListener(this);
        }

        imageView.setOnClickListener(this);
        cameraView.setOnClickListener(this);

        imageLoader = ImageLoader.create(context, imageView);
        // Thumbnail decode size: 110 dp converted to pixels.
        imageSize = DisplayUtils.dip2px(context, 110.0F);
    }

    public void setData(boolean isChecked) {
        // 初始化属性
        itemType = 0;
        itemId = 0;
        imageUri = null;

        // Guards the programmatic check so that refilling a cell does not report a selection
        // change.
        preventSelect = true;
        selectView.setChecked(isChecked);
        preventSelect = false;

        // 根据参数更新界面
        imageView.setVisibility(itemType == 0 ? View.GONE : View.VISIBLE);
        cameraView.setVisibility(itemType == 0 ? View.VISIBLE : View.GONE);
        // The type was just reset to 0, so this always hides the check box.
        selectView.setVisibility(itemType != 0 ? View.VISIBLE : View.GONE);
    }

    public void setData(int type, long id, Uri uri, boolean isChecked) {
        // 初始化属性
        itemType = type;
        itemId = id;
        imageUri = uri;

        preventSelect = true;
        selectView.setChecked(isChecked);
        preventSelect = false;

        // 根据参数更新界面
        imageView.setVisibility(itemType == 0 ? View.GONE : View.VISIBLE);
        cameraView.setVisibility(itemType == 0 ? View.VISIBLE : View.GONE);
        if (!selectHidden) { //复选框没有被隐藏的时候才显示
            selectView.setVisibility(itemType != 0 ? View.VISIBLE : View.GONE);
        } else {
            selectView.setVisibility(View.GONE);
        }

        // A null URI clears any previously loaded image and shows the placeholder as the
        // background instead.
        if (uri == null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.drawable.biz_album_pic_place_holder);
        } else {
            imageLoader.load(uri, R.drawable.biz_album_pic_place_holder, imageSize, imageSize);
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, itemType, itemId, imageUri);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Cells without a URI, such as the camera tile, never report check changes.
        if (!preventSelect && listener != null && imageUri != null) {
            listener.onItemCheckedChange(buttonView, itemType, itemId, imageUri, isChecked);
        }
    }

    /**
     * Lets callers suppress check callbacks around their own setChecked calls; they must set it
     * back to false afterwards.
     */
    public void setPreventSelectListener(boolean preventSelectListener) {
        this.preventSelect = preventSelectListener;
    }

}
