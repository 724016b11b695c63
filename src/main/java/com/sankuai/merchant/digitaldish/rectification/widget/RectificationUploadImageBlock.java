/*
 * A form block view that asks the user for one image and keeps its path as the form value. Taps on
 * the upload button and the retry icon both go to the UploadClickListener, with retry false and
 * true respectively. The listener does the actual upload and must then call showImage with the
 * resulting path. showImage stores the path, loads it into the image view, swaps the upload button
 * for the retry icon and tells the FormChangeListener. isValid and getValue read that stored path,
 * so the block counts as valid only after showImage has received a non-empty path.
 */
package com.sankuai.merchant.digitaldish.rectification.widget;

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
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;

public class RectificationUploadImageBlock extends FrameLayout implements FormBlock<String> {

    private String title;
    private String hintText;

    private TextView titleView;
    private TextView clickView;
    private TextView hintView;

    private ImageView imageView;
    private ImageView retryView;

    private UploadClickListener uploadClickListener;
    /**
     * Starts empty, so isValid is false until showImage stores a path. Nothing in this class
     * clears it again.
     */
    private String value = "";
    private FormChangeListener formChangeListener;

    public RectificationUploadImageBlock(Context context) {
        this(context, null);
    }

    /**
     * XML inflation uses this constructor. With null attrs from the one-argument constructor, the
     * title and hint normally fall back to the string resources.
     */
    public RectificationUploadImageBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // In the layout editor preview nothing is inflated, so every view field stays null there.
        if (isInEditMode()) {
            return;
        }

        // index 0 is hintText, index 1 is titleText, as ordered in the requested attrs
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, new int[]{R.attr.hintText, R.attr.titleText}, 0, 0);
        // The finally block recycles the TypedArray even if reading a value throws.
        try {
            this.title = ta.getString(1);
            this.hintText = ta.getString(0);
        } finally {
            ta.recycle();
        }

        // A missing or empty attribute falls back to the default string resource, so a title and
        // hint are always set.
        if (TextUtils.isEmpty(this.title)) {
            this.title = context.getString(R.string.rectification_upload_image_title);
        }
        if (TextUtils.isEmpty(this.hintText)) {
            this.hintText = context.getString(R.string.rectification_upload_image_hint);
        }

        // attachToRoot is true, so the layout becomes children of this FrameLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_rectification_upload_image_block, this, true);

        clickView = (TextView) findViewById(R.id.rectification_upload_image_click);
        titleView = (TextView) findViewById(R.id.rectification_upload_image_title);
        titleView.setText(this.title);
        hintView = (TextView) findViewById(R.id.rectification_upload_image_hint);
        hintView.setText(this.hintText);

        imageView = (ImageView) findViewById(R.id.rectification_upload_image_real);

        retryView = (ImageView) findViewById(R.id.rectification_upload_image_retry);

        // A first upload tap passes false. If no listener is set yet, the tap does nothing.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadClickListener != null) {
                    uploadClickListener.onUploadClick(false);
                }
            }
        });

        // The retry icon only becomes visible after an image is shown, so a true here means the
        // user wants to replace that image.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadClickListener != null) {
                    uploadClickListener.onUploadClick(true);
                }
            }
        });

    }

    /**
     * These setters need the views that initView created, so they only work outside edit mode.
     */
    public void setTitleText(String titleText) {
        this.title = titleText;
        titleView.setText(title);
    }

    public void setTitleHintText(String text) {
        this.hintText = text;
        hintView.setText(this.hintText);
    }


    public void showImage(String path) {
        // A null or empty path is ignored, so the value, visibility and listener all stay as they
        // were.
        if (!TextUtils.isEmpty(path)) {
            this.value = path;
            ImageLoader2.getInstance().placeholder(R.drawable.bg_default_placeholder).load(value)
                    .into(imageView);

            imageView.setVisibility(VISIBLE);
            // The upload button is hidden and the retry icon shown, so later taps ask to replace
            // the image.
            clickView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);

            // This only ever reports true, because no code path here reverts to an empty value.
            if (formChangeListener != null) {
                formChangeListener.onStateChanged(true);
            }
        }
    }

    public void setOnUploadClickListener(UploadClickListener l) {
        uploadClickListener = l;
    }

    public void setOnRectificationFormChangeListener(FormChangeListener changeListener) {
        this.formChangeListener = changeListener;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(value);
    }

    @Override
    public String getValue() {
        return value;
    }

    public interface UploadClickListener {
        void onUploadClick(boolean retry);
    }
}
