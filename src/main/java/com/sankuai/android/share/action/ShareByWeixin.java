package com.sankuai.android.share.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.constant.Constant;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ShareLauncher;
import unnamed.ShareResultDispatcher;
import unnamed.WeixinConfig;

/**
 * A share to WeChat (friends or moments) through the WeChat SDK: a bean that names a mini program is sent to a
 * friend as a mini-program card, with the cover set by {@link #t}; any other share is a web page
 * ({@link ShareLauncher}). The share counts as done once WeChat has taken the request.
 */
public class ShareByWeixin {
    private final Context context;
    private final IShareBase.ShareType shareType;
    private Bitmap cover;

    public ShareByWeixin(Context context, IShareBase.ShareType shareType) {
        this.context = context;
        this.shareType = shareType;
    }

    /** The cover image of a mini-program card. */
    public void t(Bitmap cover) {
        this.cover = cover;
    }

    /** Shares the bean and tells the listener how it ended. */
    public void u(ShareBaseBean bean, OnShareListener listener) {
        if (bean == null || TextUtils.isEmpty(bean.miniProgramId) || shareType != IShareBase.ShareType.WEIXIN_FRIEDN) {
            ShareLauncher.launch(context, shareType, bean, listener);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, WeixinConfig.getWeixinAppId(context), true);
        if (!api.isWXAppInstalled()) {
            ShareResultDispatcher.handleShareFailed(shareType, listener, Constant.ErrorCode.Uninstalled);
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = bean.getShareUrl();
        miniProgram.userName = bean.miniProgramId;
        miniProgram.path = bean.miniProgramPath;
        miniProgram.miniprogramType = bean.miniProgramType;
        miniProgram.withShareTicket = bean.withShareTicket;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = bean.getTitle();
        message.description = bean.getContent();
        if (cover != null) {
            message.setThumbImage(cover);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        if (api.sendReq(req)) {
            ShareResultDispatcher.handleShareSuccess(shareType, listener);
        } else {
            ShareResultDispatcher.handleShareFailed(shareType, listener, Constant.ErrorCode.FailedAwakeApp);
        }
    }
}
