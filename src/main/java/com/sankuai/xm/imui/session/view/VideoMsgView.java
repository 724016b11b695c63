package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.IVideoMsgAdapter;

import java.io.File;

/**
 * A video message: its first frame (when on the device) and length; a click plays a video that is
 * on the device in the video app.
 */
public class VideoMsgView extends MediaMsgView<VideoMessage, IVideoMsgAdapter> {

    private ImageView mImageView;
    private TextView mLabel;

    public VideoMsgView(Context context) {
        this(context, null);
    }

    public VideoMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.xm_sdk_chat_media_msg;
    }

    @Override
    public void initViewExtra(View content, UIMessage<VideoMessage> message) {
        mImageView = (ImageView) content.findViewById(R.id.xm_sdk_iv_chat_media);
        mLabel = (TextView) content.findViewById(R.id.xm_sdk_tv_chat_media_label);
    }

    @Override
    public void bindView(UIMessage<VideoMessage> message) {
        super.bindView(message);
        VideoMessage video = message.getRawMsg();
        Bitmap bitmap = ImageMsgView.decodeSampled(video.getScreenshotPath(),
                getResources().getDimensionPixelSize(R.dimen.xm_sdk_image_msg_max_size));
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        } else {
            mImageView.setImageResource(R.drawable.xm_sdk_media_video_type);
        }
        int seconds = Math.max(0, video.getDuration() / 1000);
        mLabel.setVisibility(VISIBLE);
        mLabel.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onContentClick(View v) {
        String path = mMsg == null ? null : mMsg.getRawMsg().getPath();
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            super.onContentClick(v);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            super.onContentClick(v);
        }
    }
}
