package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.imui.session.SessionContract;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

import java.io.File;

/**
 * A picture message: its picture from the device (thumbnail, else the picture itself, scaled
 * down), a placeholder while it isn't on the device.
 */
public class ImageMsgView extends MediaMsgView<ImageMessage, IExtraAdapter> {

    private ImageView mImageView;
    private TextView mLabel;
    private SessionContract.Presenter mPresenter;

    public ImageMsgView(Context context) {
        this(context, null);
    }

    public ImageMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPresenter(SessionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.xm_sdk_chat_media_msg;
    }

    @Override
    public void initViewExtra(View content, UIMessage<ImageMessage> message) {
        mImageView = (ImageView) content.findViewById(R.id.xm_sdk_iv_chat_media);
        mLabel = (TextView) content.findViewById(R.id.xm_sdk_tv_chat_media_label);
    }

    @Override
    public void bindView(UIMessage<ImageMessage> message) {
        super.bindView(message);
        ImageMessage image = message.getRawMsg();
        String path = !TextUtils.isEmpty(image.getThumbnailPath()) ? image.getThumbnailPath() : image.getPath();
        Bitmap bitmap = decodeSampled(path, getResources().getDimensionPixelSize(R.dimen.xm_sdk_image_msg_max_size));
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        } else {
            mImageView.setImageResource(R.drawable.xm_sdk_img_default);
        }
        mLabel.setVisibility(GONE);
    }

    /** The picture at path scaled to about maxSize, or null when there is none. */
    static Bitmap decodeSampled(String path, int maxSize) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (maxSize > 0 && (options.outWidth / (sample * 2) >= maxSize || options.outHeight / (sample * 2) >= maxSize)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
