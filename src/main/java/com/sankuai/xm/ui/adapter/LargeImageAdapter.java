/*
 * Pages through the image messages of the current message list in a ViewPager, starting at the one
 * the activity was opened for. The constructor filters the list and tells ShowLargeImageActivity
 * the page count and the start index. instantiateItem then fills only the page equal to the
 * activity's current position, choosing a local file, a finished download or a thumbnail while the
 * full image downloads. Returning POSITION_NONE makes every page rebuild on notifyDataSetChanged,
 * so a changed position gets its content.
 */
package com.sankuai.xm.ui.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.ShowLargeImageActivity;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.PictureLongClickListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.view.MatrixImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class LargeImageAdapter extends PagerAdapter {
    public static final String TAG = "LargeImageAdapter";

    protected LayoutInflater mInflater;
    private ShowLargeImageActivity context;

    private String imgType = "jpg";

    ArrayList<UIMessage> messages = new ArrayList<>();

    /**
     * Keeps only messages with msgType 4. The current position is the index of the uuid among
     * them, or stays 0 if none matches.
     */
    public LargeImageAdapter(ShowLargeImageActivity context, String uuid) {
        mInflater = LayoutInflater.from(context);
        this.context = context;

        ArrayList<UIMessage> msgs = MessageTransferManager.getInstance().getMsgLists();

        int position = 0;
        int cnt = 0;
        if (msgs != null) {
            for (UIMessage message : msgs) {
                // 图片消息
                if (message.msgType == 4) {
                    // If the uuid occurs more than once, the last match wins.
                    if (message.msgUuid.equals(uuid)) {
                        position = cnt;
                    }

                    messages.add(message);
                    cnt++;
                }
            }

            // The count and start index reach the activity only when the message list is non-null.
            context.setPicAllNum(cnt);
            context.setPos(position);
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final UIMessage uiMessage = messages.get(position);
        // Messages of type 4 are expected to carry a UIImageInfo body; any other body fails this
        // cast.
        final UIImageInfo uiImageInfo = (UIImageInfo) uiMessage.body;

        // 引入图片、进度条、控件按钮布局
        View view = mInflater.inflate(R.layout.chat_view_large_image, null);
        final MatrixImageView imageView = (MatrixImageView) view.findViewById(R.id.img_large_image);
        ProgressBar mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_large_pic);
        final TextView showOrigin = (TextView) view.findViewById(R.id.show_origin);

        mProgressBar.setVisibility(View.GONE);

        // Pages other than the current position are inflated but left empty and never added to the
        // container.
        if (position == context.getPos()) {
            String thumbnailPath;
            File imagePath = new File(uiImageInfo.localPath);
            String normalImgUrl = uiImageInfo.normalUrl;
            imgType = uiImageInfo.type;

            // gif动图只有原图
            boolean isGif = false;
            if(!TextUtils.isEmpty(uiImageInfo.type) && TextUtils.equals(uiImageInfo.type.toLowerCase(), "gif")) {
                isGif = true;
            }

            // Fallback when the local file is absent. A GIF shows its thumbnail and downloads
            // originUrl, since it only has the original. Other images first try the downloaded
            // copy of normalUrl; only if that is also absent do they show the thumbnail while
            // normalUrl downloads. Either download shows the progress bar.
            if (!imagePath.exists()) {
                if(isGif) {
                    thumbnailPath = uiImageInfo.thumbnailPath;
                    imagePath = new File(thumbnailPath);
                    normalImgUrl =uiImageInfo.originUrl;

                    MessageTransferManager.getInstance().download(normalImgUrl, uiImageInfo.token, null, false);
                    mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    // 图片不存在，则判断是否在下载文件里
                    imagePath = MessageTransferManager.getInstance().getDownloadFile(uiImageInfo.normalUrl);
                    // 是否正在下载文件
                    if (!imagePath.exists()) {
                        thumbnailPath = uiImageInfo.thumbnailPath;
                        imagePath = new File(thumbnailPath);
                        MessageTransferManager.getInstance().download(normalImgUrl, uiImageInfo.token, null, false);
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The original-size link is hidden only when there is no origin URL and the origin was
            // not uploaded.
            if(TextUtils.isEmpty(uiImageInfo.originUrl) && !uiImageInfo.uploadOrigin) {
                showOrigin.setVisibility(View.GONE);
            } else {
                showOrigin.setText(context.getString(R.string.show_origin) + "(" + uiImageInfo.originSize + "K)");
                showOrigin.setVisibility(View.VISIBLE);
            }

            imageView.setOnClickListener(new MatrixImageView.OnClickListener() {

                @Override
                public void onClick() {
                    context.finish();
                }
            });

            // GIFs go straight to setImageURI. Other existing files load through Picasso with
            // img_no_exist on the request, and a missing file shows img_no_exist directly.
            if(isGif && imagePath.exists()) {
                imageView.setImageURI(Uri.fromFile(imagePath));
            } else if (imagePath.exists()) {
                Picasso.a(context).a(imagePath).b(R.drawable.img_no_exist).a(imageView);
            } else {
                imageView.setImageResource(R.drawable.img_no_exist);
            }

            imageView.setOnLongClickListener(new MatrixImageView.OnLongClickListener() {

                @Override
                public void onLongClick() {
                    // A long press does nothing unless a listener is registered with
                    // ActionManager.
                    PictureLongClickListener pictureLongClickListener = ActionManager.getInstance().getPictureLongClickListener();

                    if(pictureLongClickListener != null) {
                        pictureLongClickListener.onLongClick(context, uiMessage);
                    }
                }
            });

            imageView.init();
            // For a GIF the tag is originUrl, the URL being downloaded; otherwise it is normalUrl.
            view.setTag(normalImgUrl);
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
