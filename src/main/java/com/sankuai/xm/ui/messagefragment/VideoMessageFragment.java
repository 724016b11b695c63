/*
 * Renders video messages as ChatVideoMsgView rows with auto-playing previews, and plays or
 * downloads the video on tap. It also pauses and resumes previews around list scrolling.
 * getContentView makes sure the screenshot is on disk or queued for download, binds the message,
 * and starts playback unless a scroll is in progress. The static scroll flag is the shared state.
 * onScrollStart sets it and pauses playing video rows in the activity's android.R.id.list, and
 * onScrollStop clears it and starts those not playing. Rows bound during a scroll therefore stay
 * still until it ends.
 */
package com.sankuai.xm.ui.messagefragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatVideoMsgView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.util.ChatKitTransfer;
import com.sankuai.xm.video.VideoAgent;

import java.io.File;

public class VideoMessageFragment extends MessageFragment implements MessageInterface {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type code set to 3 by the static block on its non-dispatch branch. It is returned by
     * getMessageTypeCode, stored in each row tag and passed to msgLongClick.
     */
    public static int TYPE;

    static {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6568400a19a2d50b7632780cfc50d773", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6568400a19a2d50b7632780cfc50d773", new Class[0], Void.TYPE);
        } else {
            TYPE = 3;
        }
    }

    /**
     * Because this is static, one flag covers every instance of this fragment. It is false until
     * onScrollStart runs.
     */
    public static boolean scroll = false;
    public BaseAdapter adapter;

    public VideoMessageFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e165360560f41c0341316d8be085ba7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e165360560f41c0341316d8be085ba7", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    @Override
    public View getContentView(BaseAdapter adapter, View convertView, int position, IMMessage imMessage) {
        if (PatchProxy.isSupport(new Object[]{adapter, convertView, new Integer(position), imMessage}, this, changeQuickRedirect, false, "69a9048057b5d72b5510a499143114d0", 4611686018427387904L, new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{adapter, convertView, new Integer(position), imMessage}, this, changeQuickRedirect, false, "69a9048057b5d72b5510a499143114d0", new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class);
        }
        ChatKitMessage chatKitMessage = ChatKitTransfer.uiMessageToChatKitMessage(imMessage, null);
        long currentUid = MessageTransferManager.getInstance().getCurrentUid();
        // Style 4 marks the current user's own message and 0 any other. A recycled view is reused
        // only if its style is equal; otherwise a new one is built.
        int style = imMessage.getFromUid() == currentUid ? 4 : 0;
        ChatVideoMsgView chatVideoMsgView;
        if (convertView instanceof ChatVideoMsgView && style == ((ChatVideoMsgView) convertView).style) {
            chatVideoMsgView = (ChatVideoMsgView) convertView;
        } else {
            chatVideoMsgView = new ChatVideoMsgView(getActivity(), style);
        }
        VideoMessage videoMessage = (VideoMessage) imMessage;
        // A stored screenshot path takes precedence. When it is empty, the path is built from the
        // screenshot URL's cache file name inside IMClient's thumbnail folder.
        String screenShotPath = videoMessage.getScreenshotPath();
        String screenshotUrl = videoMessage.getScreenshotUrl();
        if (TextUtils.isEmpty(screenShotPath)) {
            screenShotPath = FileUtils.makePath(IMClient.getInstance().getThumbnailImageFolder(), FileUtils.getCacheFileName(screenshotUrl));
        }
        // A download is queued only when no file exists at that path and there is a URL to fetch.
        // With a file already present, or with no URL, nothing is requested here.
        if (!FileUtils.isFileExist(screenShotPath) && !TextUtils.isEmpty(screenshotUrl)) {
            IMClient.getInstance().addDownload(videoMessage, screenshotUrl, screenShotPath, 5);
        }
        chatVideoMsgView.setMessage(chatKitMessage);
        dealMessageBase(chatVideoMsgView, imMessage.getFromUid() == currentUid);
        dealTime(chatVideoMsgView, imMessage, position, adapter);
        // Previews start at once only when no scroll is in progress. Rows bound mid-scroll are
        // started later by onScrollStop.
        if (!scroll) {
            chatVideoMsgView.startPlay();
        }
        // The tag carries the message that onMsgClick and onMsgLongClick read back through
        // SessionAdapter.ViewHolder.
        SessionAdapter.VideoHolder viewHolder = new SessionAdapter.VideoHolder();
        viewHolder.chatVideoMsgView = chatVideoMsgView;
        viewHolder.imMessage = imMessage;
        viewHolder.type = TYPE;
        chatVideoMsgView.setTag(viewHolder);
        dealSenderView(chatVideoMsgView, imMessage);
        return chatVideoMsgView;
    }

    @Override
    public void onMsgClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0e12ead88942d858c017f51c37627d4f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0e12ead88942d858c017f51c37627d4f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (view instanceof ChatVideoMsgView) {
            SessionAdapter.ViewHolder viewHolder = (SessionAdapter.ViewHolder) view.getTag();
            VideoMessage imMessage = (VideoMessage) viewHolder.imMessage;
            String videoPath = imMessage.getPath();
            String videoUrl = imMessage.getUrl();
            // The video path follows the same rule as the screenshot: use the stored path, or else
            // the URL's cache file name inside the media folder for this message type.
            if (TextUtils.isEmpty(videoPath)) {
                videoPath = FileUtils.makePath(IMClient.getInstance().getMediaFolder(imMessage.getMsgType()), FileUtils.getCacheFileName(videoUrl));
            }
            File videoFile = new File(videoPath);
            // A missing file with a known URL resets the row's progress to 0 and queues the
            // download. Every other case, including a missing file with an empty URL, hands the
            // path to VideoAgent for local playback.
            if (!videoFile.exists() && !TextUtils.isEmpty(videoUrl)) {
                ChatVideoMsgView chatVideoMsgView = (ChatVideoMsgView) view;
                chatVideoMsgView.setProgress(0);
                IMClient.getInstance().addDownload(imMessage, videoUrl, videoPath, 5);
            } else {
                VideoAgent.getInstance().playLocalVideo(getActivity(), videoPath, "", null);
            }
        }
    }

    @Override
    public void onMsgLongClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f683393749d7658184c578a3df765973", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f683393749d7658184c578a3df765973", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (view instanceof ChatVideoMsgView) {
            SessionAdapter.ViewHolder viewHolder = (SessionAdapter.ViewHolder) view.getTag();
            msgLongClick(viewHolder.imMessage, TYPE);
        }
    }

    /**
     * Clears the flag first, so rows bound from now on start playing, then starts each visible
     * video row that is not already playing. Only direct children of the list that are
     * ChatVideoMsgView instances are touched. getActivity() is dereferenced, so the fragment must
     * be attached.
     */
    public void onScrollStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "588d3af75a117aecc78978dbe8d49f34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "588d3af75a117aecc78978dbe8d49f34", new Class[0], Void.TYPE);
            return;
        }
        scroll = false;
        // The list is found by android.R.id.list on the activity. If it is absent, only the flag
        // changes.
        ListView listView = (ListView) getActivity().findViewById(android.R.id.list);
        if (listView != null) {
            View child;
            for (int i = 0, count = listView.getChildCount(); i < count; i++) {
                child = listView.getChildAt(i);
                if (child != null && child instanceof ChatVideoMsgView) {
                    ChatVideoMsgView chatVideoMsgView = (ChatVideoMsgView) child;
                    if (!chatVideoMsgView.isPlaying()) {
                        chatVideoMsgView.startPlay();
                    }
                }
            }
        }
    }

    /**
     * Mirrors onScrollStop: it sets the flag so newly bound rows do not autoplay, then pauses each
     * visible direct-child video row that is playing.
     */
    public void onScrollStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a317cc7169b7e536fcd2103fdbf6666", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a317cc7169b7e536fcd2103fdbf6666", new Class[0], Void.TYPE);
            return;
        }
        scroll = true;
        // If the activity has no android.R.id.list, only the flag is set and no rows are paused.
        ListView listView = (ListView) getActivity().findViewById(android.R.id.list);
        if (listView != null) {
            View child;
            for (int i = 0, count = listView.getChildCount(); i < count; i++) {
                child = listView.getChildAt(i);
                if (child != null && child instanceof ChatVideoMsgView) {
                    ChatVideoMsgView chatVideoMsgView = (ChatVideoMsgView) child;
                    if (chatVideoMsgView.isPlaying()) {
                        chatVideoMsgView.pausePlay();
                    }
                }
            }
        }
    }
}
