/*
 * A form field that holds one uploaded image's URI as its value. It inflates its own layout and
 * reads the title and hint from XML attributes, falling back to string resources. Taps on the
 * upload or retry view are forwarded to an UploadClickListener. The host calls showImage once it
 * has a URI; that displays the image, swaps the upload view for the retry view and notifies the
 * form listener.
 */
package com.sankuai.merchant.business.rectification.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader;

public class RectificationUploadImageBlock extends FrameLayout implements FormValueBlock<String> {
    private TextView uploadClickView;
    private TextView titleView;
    private TextView hintView;
    private ImageView imageView;
    private ImageView retryView;
    private UploadClickListener uploadClickListener;
    private RectificationFormListener formChangeListener;
    private String titleText;
    private String hintText;
    /**
     * Stays empty until showImage receives a non-empty URI, so hasValue is false until then.
     */
    private String value = "";

    public RectificationUploadImageBlock(Context context) {
        this(context, null);
    }

    public RectificationUploadImageBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // In the layout editor preview nothing is inflated, so every child view field stays null.
        if (isInEditMode()) {
            return;
        }
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RectificationUploadImageBlock, 0, 0);
        try {
            // Values are read by position in the styleable array: index 1 is the title and index 0
            // is the hint, following the attribute order the styleable declares.
            titleText = ta.getString(1);
            hintText = ta.getString(0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            ta.recycle();
        }

        // A missing or empty attribute falls back to the default string resource.
        if (TextUtils.isEmpty(titleText)) {
            titleText = context.getString(R.string.rectification_upload_image_title);
        }
        if (TextUtils.isEmpty(hintText)) {
            hintText = context.getString(R.string.rectification_upload_image_hint);
        }

        // Attaching to this FrameLayout makes the inflated views its children, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_rectification_upload_image_block, this, true);
        uploadClickView = findViewById(R.id.rectification_upload_image_click);
        titleView = findViewById(R.id.rectification_upload_image_title);
        titleView.setText(titleText);
        hintView = findViewById(R.id.rectification_upload_image_hint);
        hintView.setText(hintText);
        imageView = findViewById(R.id.rectification_upload_image_real);
        retryView = findViewById(R.id.rectification_upload_image_retry);

        uploadClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after construction; clicks
                // before that are ignored.
                if (uploadClickListener != null) {
                    uploadClickListener.onUploadClick(false);// 第一次上传
                }
            }
        });
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadClickListener != null) {
                    uploadClickListener.onUploadClick(true);// 非第一次上传
                }
            }
        });
    }

    public void showImage(String uri) {
        // A null or empty URI changes nothing, so the value, the visibility of the views and the
        // listener all stay as they were.
        if (!TextUtils.isEmpty(uri)) {
            value = uri;
            ImageLoader.getInstance().placeholder(R.drawable.bg_default_placeholder).load(value).into(imageView);
            imageView.setVisibility(VISIBLE);
            uploadClickView.setVisibility(GONE);
            retryView.setVisibility(VISIBLE);
            if (formChangeListener != null) {
                // Only true is ever reported, because this block has no path back to an empty
                // value.
                formChangeListener.onStateChanged(true);
            }
        }
    }

    @Override
    public boolean hasValue() {
        return !TextUtils.isEmpty(value);
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setOnRectificationFormChangeListener(RectificationFormListener l) {
        formChangeListener = l;
    }

    public void setOnUploadClickListener(UploadClickListener listener) {
        uploadClickListener = listener;
    }

    public void setTitleHintText(String hint) {
        hintText = hint;
        hintView.setText(hint);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        titleView.setText(titleText);
    }

    /**
     * isReupload is false for the upload view and true for the retry view.
     */
    public interface UploadClickListener {
        void onUploadClick(boolean isReupload);
    }
}
