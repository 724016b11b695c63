package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.constant.Constant;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands one share to its channel: a web page to WeChat friends or moments (through the WeChat
 * SDK, under the app's WeChat app id), the link to the clipboard, the device's SMS or mail app, or
 * the system share sheet for "more". Other channels are not offered here and answer failed. A
 * WeChat share counts as done once WeChat has taken the request, an SMS or mail once its app opens.
 */
public class ShareLauncher {

    public static void launch(Context context, IShareBase.ShareType shareType, ShareBaseBean bean, OnShareListener listener) {
        if (context == null || bean == null) {
            ShareResultDispatcher.handleShareFailed(shareType, listener, Constant.ErrorCode.Data);
            return;
        }
        switch (shareType) {
            case WEIXIN_FRIEDN:
            case WEIXIN_CIRCLE:
                shareToWeixin(context, shareType, bean, listener);
                break;
            case COPY:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard == null || TextUtils.isEmpty(bean.getShareUrl())) {
                    ShareResultDispatcher.handleShareFailed(shareType, listener, Constant.ErrorCode.Data);
                    return;
                }
                clipboard.setPrimaryClip(ClipData.newPlainText(bean.getTitle(), bean.getShareUrl()));
                ShareResultDispatcher.handleShareSuccess(shareType, listener);
                break;
            case MORE_SHARE:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
                send.putExtra(Intent.EXTRA_TEXT, textOf(bean));
                Intent chooser = Intent.createChooser(send, bean.getTitle());
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
                ShareResultDispatcher.handleShareSuccess(shareType, listener);
                break;
            case SMS:
                openApp(context, shareType, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", textOf(bean)), listener);
                break;
            case EMAIL:
                openApp(context, shareType, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, bean.getTitle()).putExtra(Intent.EXTRA_TEXT, textOf(bean)), listener);
                break;
            default:
                ShareResultDispatcher.handleShareFailed(shareType, listener, Constant.ErrorCode.ErrorFailedDisabledChannel);
                break;
        }
    }

    private static String textOf(ShareBaseBean bean) {
        return TextUtils.isEmpty(bean.getShareUrl()) ? bean.getContent() : bean.getContent() + " " + bean.getShareUrl();
    }

    private static void openApp(Context context, IShareBase.ShareType shareType, Intent intent, OnShareListener listener) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            ShareResultDispatcher.handleShareSuccess(shareType, listener);
        } catch (ActivityNotFoundException e) {
            ShareResultDispatcher.handleShareFailed(shareType, listener, Constant.ErrorCode.Uninstalled);
        }
    }

    private static void shareToWeixin(Context context, IShareBase.ShareType shareType, ShareBaseBean bean, OnShareListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WeixinConfig.getWeixinAppId(context), true);
        if (!api.isWXAppInstalled()) {
            ShareResultDispatcher.handleShareFailed(shareType, listener, Constant.ErrorCode.Uninstalled);
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = bean.getShareUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        boolean moments = shareType == IShareBase.ShareType.WEIXIN_CIRCLE;
        message.title = moments && !TextUtils.isEmpty(bean.wxTimeLineTitle) ? bean.wxTimeLineTitle : bean.getTitle();
        message.description = bean.getContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (api.sendReq(req)) {
            ShareResultDispatcher.handleShareSuccess(shareType, listener);
        } else {
            ShareResultDispatcher.handleShareFailed(shareType, listener, Constant.ErrorCode.FailedAwakeApp);
        }
    }
}
