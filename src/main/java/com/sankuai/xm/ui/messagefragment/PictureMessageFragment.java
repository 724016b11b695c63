/*
 * Renders image messages in the chat list and opens a previewer when one is tapped. getContentView
 * builds or reuses a ChatPictureMsgView and fills it through the shared MessageFragment helpers.
 * handleImageSize then either points the view at a cached local file or queues a download. The
 * view's tag carries the message so that onMsgClick and onMsgLongClick can read it back.
 * onMsgClick gathers the open session's image messages, in order, into a MediaInfo list and starts
 * the previewer at the tapped one; because handleImageSize casts to ImageMessage, getContentView
 * must receive only image messages.
 */
package com.sankuai.xm.ui.messagefragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatPictureMsgView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.imui.common.util.PreviewRepo;
import com.sankuai.xm.integration.imageloader.utils.UriHelper;
import com.sankuai.xm.integration.mediapreviewer.MediaInfo;
import com.sankuai.xm.integration.mediapreviewer.MediaPreviewBuilder;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.MessageClickListener;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.chatbridge.ListenerManager;
import com.sankuai.xm.ui.service.ISessionFragmentListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.util.ChatKitTransfer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureMessageFragment extends MessageFragment implements MessageInterface {
    /**
     * Type code returned by getMessageTypeCode, stored in the PicView tag and passed to
     * msgLongClick.
     */
    public static int TYPE = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    @Override
    public View getContentView(BaseAdapter adapter, View convertView, int position, IMMessage imMessage) {
        final ChatKitMessage message = ChatKitTransfer.uiMessageToChatKitMessage(imMessage, null);
        // Style 0x04 marks a message sent by the current user and 0x00 one received; the same uid
        // comparison is repeated for dealMessageBase.
        int style = imMessage.getFromUid() == MessageTransferManager.getInstance().getCurrentUid() ? 0x04 : 0x00;

        ChatPictureMsgView chatPictureMsgView;
        // A recycled view is reused only if it was built with the same style, because style is
        // handed to the constructor here and not set afterwards; a mismatch always yields a new
        // view.
        if (convertView instanceof ChatPictureMsgView
                && style == ((ChatPictureMsgView) convertView).style) {
            chatPictureMsgView = (ChatPictureMsgView) convertView;
        } else {
            chatPictureMsgView = new ChatPictureMsgView(
                    getActivity(), style);
        }
        chatPictureMsgView.setMessage(message);

        dealMessageBase(chatPictureMsgView,
                imMessage.getFromUid() == MessageTransferManager.getInstance().getCurrentUid());
        dealTime(chatPictureMsgView, imMessage, position, adapter);

        handleImageSize(imMessage, chatPictureMsgView);

        SessionAdapter.PicView picView = new SessionAdapter.PicView();
        picView.chatPictureMsgView = chatPictureMsgView;
        picView.imMessage = imMessage;
        picView.type = TYPE;
        // The click handlers read the message back from this tag through view.getTag().
        chatPictureMsgView.setTag(picView);
        dealSenderView(chatPictureMsgView, imMessage);
        return chatPictureMsgView;
    }

    /**
     * Uses a file already on disk when one exists and otherwise queues a download; in that case
     * the view gets no picture path from this call.
     */
    private void handleImageSize(IMMessage imMessage, ChatPictureMsgView chatPictureMsgView) {
        // The type check ignores case, so both GIF and gif take this branch; an empty or null type
        // falls to the thumbnail-only branch.
        if (!TextUtils.isEmpty(((ImageMessage)imMessage).getType())
                && TextUtils.equals(((ImageMessage)imMessage).getType().toLowerCase(), "gif")) {

            // 下载原图
            String normalUrl = ((ImageMessage)imMessage).getNormalUrl();
            if (TextUtils.isEmpty(normalUrl)) {
                return;
            }

            // The cache path is media folder 4 plus a file name derived from the URL, the same
            // scheme the thumbnail paths below use.
            String normalDestPath = FileUtils.makePath(IMClient.getInstance().getMediaFolder(4),
                    FileUtils.getCacheFileName(normalUrl));

            File normalFile = new File(normalDestPath);
            // If the normal-size image is not cached, fall back to the file IMClient keeps for the
            // original URL.
            if (!normalFile.exists()) {
                normalFile = IMClient.getInstance().getMediaMessageFile(imMessage.getMsgType(), ((ImageMessage) imMessage).getOriginUrl());
            }

            if (normalFile.exists()) {
                chatPictureMsgView.setPicPath(normalFile.getPath());
            } else {
                // Neither the normal nor the original file is on disk, so the normal image is
                // queued while a stored thumbnail, if any, is shown meanwhile.
                IMClient.getInstance().addDownload((ImageMessage) imMessage, normalUrl, normalDestPath, 2);

                // 下载缩略图
                File thumbnailFile = new File(((ImageMessage)imMessage).getThumbnailPath());
                if (thumbnailFile.exists()) {
                    chatPictureMsgView.setPicPath(thumbnailFile.getPath());
                } else {
                    // With no thumbnail URL there is nothing more to fetch, so the method ends
                    // with only the normal download queued.
                    if (TextUtils.isEmpty(((ImageMessage)imMessage).getThumbnailUrl())) {
                        return;
                    }
                    String thumbnailUrl = ((ImageMessage)imMessage).getThumbnailUrl();
                    String thumbnailDestPath = FileUtils.makePath(IMClient.getInstance().getMediaFolder(4),
                            FileUtils.getCacheFileName(thumbnailUrl));
                    IMClient.getInstance().addDownload((ImageMessage) imMessage, thumbnailUrl, thumbnailDestPath, 2);
                }
            }
        } else {
            // Non-GIF images never load the normal or original size here; an empty thumbnail URL
            // leaves the view without a picture path.
            if (TextUtils.isEmpty(((ImageMessage)imMessage).getThumbnailUrl())) {
                return;
            }
            String thumbnailUrl = ((ImageMessage)imMessage).getThumbnailUrl();
            String thumbnailDestPath = FileUtils.makePath(IMClient.getInstance().getMediaFolder(4),
                    FileUtils.getCacheFileName(thumbnailUrl));
            File thumbnailFile = new File(thumbnailDestPath);
            if (thumbnailFile.exists()) {
                chatPictureMsgView.setPicPath(thumbnailFile.getPath());
            } else  {
                IMClient.getInstance().addDownload((ImageMessage) imMessage, thumbnailUrl, thumbnailDestPath, 2);
            }
        }
    }

    @Override
    public void onMsgClick(View view) {
        // Views of any other type are ignored.
        if (view instanceof ChatPictureMsgView) {
            SessionAdapter.ViewHolder viewHolder = (SessionAdapter.ViewHolder)view.getTag();
            IMMessage message = viewHolder.imMessage;
            MessageClickListener messageClickListener =
                    ActionManager.getInstance().getMessageClickListeners(message.getChannel());
            // A channel-specific listener gets the first chance; returning true consumes the click
            // and skips the built-in previewer.
            if (messageClickListener != null) {
                if(messageClickListener.onClick(view.getContext(),message)){
                    return;
                }
            }
            ISessionFragmentListener listener;

            // Nothing opens unless the hosting activity has a fragment in R.id.list.
            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.list) == null) {
                return;
            }

            Context context = getContext();
            String sessionId = SessionCenter.getInstance().getChatActivityID();
            listener = ListenerManager.getInstance().getISessionFragmentListener(sessionId);
            // Without a session listener there is no message list to page through, so an error
            // toast is shown instead.
            if (listener == null) {
                ToastUtils.showToast(context, R.string.xmui_media_image_load_error);
                return;
            }

            List<MediaInfo> list = new ArrayList<>();
            List<IMMessage> imMessageList = listener.getMsgLists();

            if (CollectionUtils.isEmpty(imMessageList)) {
                ToastUtils.showToast(context, R.string.xmui_media_image_load_error);
                return;
            }

            // index counts only image messages, so currentIndex is a position in the preview list
            // rather than in imMessageList: for text, image A, text, image B with B tapped,
            // currentIndex is 1. If no UUID matches it stays 0, and if several match the last one
            // wins.
            int index = 0;
            int currentIndex = 0;
            ImageMessage imageMessage;
            for (IMMessage imMessage : imMessageList) {
                if (imMessage instanceof ImageMessage) {
                    imageMessage = (ImageMessage) imMessage;

                    if (TextUtils.equals(imageMessage.getMsgUuid(), message.getMsgUuid())) {
                        currentIndex = index;
                    }

                    MediaInfo mediaInfo = new MediaInfo();
                    // Local URIs are set only when the file exists and remote ones only when the
                    // URL is non-empty; otherwise each stays null.
                    mediaInfo.localHolderUri = FileUtils.isFileExist(imageMessage.getThumbnailPath())
                            ? UriHelper.filePathToUri(imageMessage.getThumbnailPath())
                            : null;
                    mediaInfo.localUri = FileUtils.isFileExist(imageMessage.getPath())
                            ? UriHelper.filePathToUri(imageMessage.getPath())
                            : null;
                    mediaInfo.holderUri = !TextUtils.isEmpty(imageMessage.getThumbnailUrl())
                            ? UriHelper.urlToUri(imageMessage.getThumbnailUrl())
                            : null;
                    mediaInfo.normalUri = !TextUtils.isEmpty(imageMessage.getNormalUrl())
                            ? UriHelper.urlToUri(imageMessage.getNormalUrl())
                            : null;
                    mediaInfo.originalUri = !TextUtils.isEmpty(imageMessage.getOriginUrl())
                            ? UriHelper.urlToUri(imageMessage.getOriginUrl())
                            : null;
                    list.add(mediaInfo);
                    index++;
                }
            }

            String msgUuid = message.getMsgUuid();
            // The whole message list, non-image messages included, is stored under the session id
            // before the previewer starts.
            PreviewRepo.getInstance().savePreviewList(sessionId, imMessageList);
            MediaPreviewBuilder.create(getContext())
                    .setCurrentIndex(currentIndex)
                    .setMsgUuid(msgUuid)
                    .setSessionId(sessionId)
                    .previewImage(list);
        }
    }

    @Override
    public void onMsgLongClick(View view) {
        if (view instanceof ChatPictureMsgView) {
            SessionAdapter.ViewHolder viewHolder = (SessionAdapter.ViewHolder)view.getTag();
            IMMessage message = viewHolder.imMessage;
            // Long press is handed to the shared handler together with this fragment's type code.
            msgLongClick(message, TYPE);
        }
    }
}
