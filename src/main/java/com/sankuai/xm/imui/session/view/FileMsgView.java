/*
 * Shows a file message as a name, a size or transfer progress line, an icon whose background level
 * switches between 0 and 1, and a round progress bar. bindView sets the shortened name and either
 * delegates to updateProgress, when progress is above zero, or shows the formatted total size.
 * updateProgress builds "current/total" text, prefixed by status, and shows the bar while progress
 * is under 100; at 100 or more it hides the bar. updateStatus forces that finished branch when the
 * file status is 3. A tap opens the download page, first queueing a download for long-text
 * messages whose cache file is absent.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.JavaFileUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.imui.common.util.IMUIMsgUtils;
import com.sankuai.xm.imui.common.util.SecondPageUtils;
import com.sankuai.xm.imui.common.util.UiUtils;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.IFileMsgAdapter;
import com.sankuai.xm.video.RoundProgressBar;

public class FileMsgView extends MediaMsgView<FileMessage, IFileMsgAdapter> {
    static {
        a.c(5585360687612281479L);
    }

    public TextView mTvSize;
    public TextView mTvName;
    public RoundProgressBar mProgressBar;
    public View mIcon;

    public FileMsgView(Context context) {
        super(context);
    }

    public FileMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return a.d(R.layout.xm_sdk_chat_file_msg);
    }

    @Override
    public void bindView(UIMessage<FileMessage> msg) {
        super.bindView(msg);

        String fileName = msg.getRawMsg().getName();
        // The tag keeps the full name before any shortening below.
        mTvName.setTag(fileName);

        if (msg.getProgress() > 0) {
            updateProgress(msg.getProgress());
        } else {
            mTvSize.setText(UiUtils.formatFileSize(msg.getRawMsg().getSize()));
        }

        // 文件名太长，截取后面部分
        if (fileName != null && fileName.length() > 15) {
            // 7应该是扩展名长度
            String ext = fileName.substring(fileName.length() - 7);
            // For names over 15 characters, the last 7 are kept as typed and the head is
            // end-ellipsized to 1.5 times the max width minus the tail's width. For example,
            // "quarterly_report_2.pdf" splits into "quarterly_repor" plus "t_2.pdf".
            String newName = fileName.substring(0, fileName.length() - 7);
            float extw = mTvName.getPaint().measureText(ext);
            int width = mTvName.getMaxWidth();
            // 去掉扩展名和中间一半的名字长度
            fileName = TextUtils.ellipsize(newName, mTvName.getPaint(), width * 1.5f - extw, TextUtils.TruncateAt.END).toString() + ext;
        }
        mIcon.getBackground().setLevel(0);
        mTvName.setText(fileName);
    }

    public static void landToFileDownloadActivity(Context context, FileMessage message) {
        boolean isLongMsg = IMUIMsgUtils.isLongTextMsg(message);
        String downUrl = message.getUrl();
        // The target lies in media folder 8, under a cache name derived from the download URL.
        String destPath = JavaFileUtils.makePath(IMClient.getInstance().getMediaFolder(8), FileUtils.getCacheFileName(downUrl));

        // Only long-text messages without a local copy get a download queued. Every message then
        // opens the page with its path, name, size, URL and token.
        if (isLongMsg && !JavaFileUtils.exists(destPath)) {
            IMClient.getInstance().addDownload(message, downUrl, destPath, 3);
        }
        SecondPageUtils.startFileDownloadPage(context, message.getPath(), isLongMsg, message.getName(), message.getSize(), message.getUrl(), message.getToken());

    }

    @Override
    public void initViewExtra(View content, UIMessage<FileMessage> msg) {
        mTvName = (TextView) content.findViewById(R.id.xm_sdk_tv_chat_file_name);
        mTvSize = (TextView) content.findViewById(R.id.xm_sdk_tv_chat_file_size);
        mIcon = content.findViewById(R.id.xm_sdk_iv_chat_file_pic);
        mProgressBar = (RoundProgressBar) content.findViewById(R.id.xm_sdk_msg_progress);
    }

    @Override
    public void updateProgress(int progress) {
        super.updateProgress(progress);

        // Guards calls that arrive before any message is bound.
        if (mMsg != null) {
            String strSize = JavaFileUtils.formatFileSize(mMsg.getRawMsg().getSize());

            if (progress < 100) {
                // Size is multiplied before dividing by 100 to keep precision. For example,
                // 2,000,000 bytes at 40 gives 800,000, shown against the total.
                String strCurrSize = JavaFileUtils.formatFileSize(mMsg.getRawMsg().getSize() * progress / 100);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(progress);
                strSize = strCurrSize + "/" + strSize;

                // Statuses 2 and 6 add an uploading or downloading prefix. Any other status shows
                // only the counts.
                if (mMsg.getRawMsg().getFileStatus() == 2) {
                    strSize = getResources().getString(R.string.xm_sdk_msg_uploading) + " " + strSize;
                } else if (mMsg.getRawMsg().getFileStatus() == 6) {
                    strSize = getResources().getString(R.string.xm_sdk_msg_downloading) + " " + strSize;
                }
                mIcon.getBackground().setLevel(1);
            } else {
                mProgressBar.setVisibility(View.GONE);
                mIcon.getBackground().setLevel(0);
            }
            mTvSize.setText(strSize);
        }
    }

    @Override
    public void updateStatus(int status) {
        super.updateStatus(status);

        // Passing 100 takes the finished branch of updateProgress, which hides the bar, resets the
        // icon level and shows the total size alone.
        if (mMsg.getRawMsg().getFileStatus() == 3) {
            // 把进度条隐藏
            updateProgress(100);
        }
    }

    @Override
    public void onContentClick(View v) {
        // Uses the bound mMsg, so this assumes bindView has already run.
        landToFileDownloadActivity(getContext(), mMsg.getRawMsg());
    }
}
