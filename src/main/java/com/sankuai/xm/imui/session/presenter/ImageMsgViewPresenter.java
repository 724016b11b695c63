/*
 * Builds the photo list for image preview from the current chat session. The constructor stores a
 * session presenter, and getImageInfoList reads that presenter's message list on each call and
 * turns every image message into a PhotoInfo. Both the constructor and getImageInfoList first ask
 * PatchProxy whether a redirect exists for them; if one does, they run through accessDispatch
 * instead of the local body.
 */
package com.sankuai.xm.imui.session.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.imui.preview.PreviewImgUtil;
import com.sankuai.xm.imui.preview.entity.PhotoInfo;
import com.sankuai.xm.imui.session.SessionContract;
import com.sankuai.xm.imui.session.entity.UIMessage;

import java.util.ArrayList;
import java.util.List;

public class ImageMsgViewPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SessionContract.Presenter mSessionPresenter;

    public ImageMsgViewPresenter(SessionContract.Presenter sessionPresenter) {
        if (PatchProxy.isSupport(new Object[]{sessionPresenter}, this, changeQuickRedirect, false, "37c954b43040c380dbd0edd0a2acc165", 4611686018427387904L, new Class[]{SessionContract.Presenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionPresenter}, this, changeQuickRedirect, false, "37c954b43040c380dbd0edd0a2acc165", new Class[]{SessionContract.Presenter.class}, Void.TYPE);
        } else {
            // The presenter should not be null, because getImageInfoList calls getMsgList on it
            // without a check.
            mSessionPresenter = sessionPresenter;
        }
    }


    /**
     * Rebuilds the list from the presenter's current messages on every call and keeps message
     * order. Null entries and messages whose raw message is not an ImageMessage are skipped, so an
     * empty message list yields an empty, non-null list.
     */
    public ArrayList<PhotoInfo> getImageInfoList() {
        ArrayList<PhotoInfo> imgList;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ec44281f4f36194b4b4a85b04cdee4e", 4611686018427387904L, new Class[0], ArrayList.class)) {
            imgList = (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ec44281f4f36194b4b4a85b04cdee4e", new Class[0], ArrayList.class);
        } else {
            List<UIMessage> list = mSessionPresenter.getMsgList();
            imgList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(list)) {
                for (UIMessage uiMessage : list) {
                    if (uiMessage != null && uiMessage.getRawMsg() instanceof ImageMessage) {
                        imgList.add(PreviewImgUtil.messageToPhotoInfo((ImageMessage) uiMessage.getRawMsg()));
                    }
                }
            }
        }
        return imgList;
    }
}
