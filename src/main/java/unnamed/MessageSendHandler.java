/*
 * Sends a picture chat message in two steps: PictureUploader uploads the message content with its
 * width and height, then on success the message is updated with the returned url and handed to the
 * TXT sender with the same listener. On failure the listener, if present, receives a fixed error
 * text instead.
 */
package unnamed;

import com.dianping.parrot.parrotlib.common.Sender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageSendHandler implements TaskCallback3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String logTag = MessageSendHandler.class.getSimpleName();

    static {
        com.meituan.android.paladin.a.c(6804853606270272459L);
    }

    @Override
    public void handle(ChatMessage chatMessage, MessageSendListener listener) {
        Object[] objArr = {chatMessage, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a redirect for this method, accessDispatch handles the call and
        // nothing below runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6893030)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6893030);
            return;
        }
        new StringBuilder().append(logTag).append(" Send");
        // Upload the picture first, then send the returned value as a text message
        PictureUploader.uploadPicture(chatMessage.getMessage(), chatMessage.getWidth(), chatMessage.getHeight(), new ResultCallback35() {
            @Override
            public void onSuccess(String url) {
                MessageSendHandler.getLogTag();
                Sender.TXT.createSender().onResult(chatMessage.updateMessage(url), listener);
            }

            @Override
            public void onFailure() {
                // The listener may be null; an upload failure is then dropped with no report.
                if (listener != null) {
                    listener.sendError("媒体发送失败");
                }
            }
        });
    }

    public static String getLogTag() {
        return logTag;
    }
}
