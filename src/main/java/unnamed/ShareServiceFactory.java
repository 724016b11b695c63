/*
 * Maps a share type to the handler object that performs that kind of share. createShareService
 * builds a new handler on each call by switching over IShareBase.ShareType, with several types
 * sharing one handler class. It throws when the type has no case.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.keymodule.shareChannel.weixin.WeixinShareService;

/**
 * 分享服务工厂
 */

public class ShareServiceFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-956834631583672121L);
    }

    public static ShareExecutor createShareService(Context context, IShareBase.ShareType shareType) {
        if (PatchProxy.isSupport(new Object[]{context, shareType}, null, changeQuickRedirect, 5196812)) {
            return (ShareExecutor) PatchProxy.accessDispatch(new Object[]{context, shareType}, null, changeQuickRedirect, 5196812);
        }
        ShareBaseHandler base = null;

        // A null shareType throws NullPointerException at this switch, before any handler is
        // chosen.
        switch (shareType) {
            // WEIXIN_FRIEDN, WEIXIN_CIRCLE and WEIXIN_MINI_PROGRAM all get one service class,
            // whose constructor is not given the type.
            case WEIXIN_FRIEDN:
            case WEIXIN_CIRCLE:
            case WEIXIN_MINI_PROGRAM:
                base = new WeixinShareService();
                break;
            // QQ and QZONE both get a ShareDispatcher, also built without the type.
            case QQ:
            case QZONE:
                base = new ShareDispatcher();
                break;
            case MORE_SHARE:
                base = new MoreShareService();
                break;
            case COPY:
                base = new CopyLinkService();
                break;
            case PASSWORD:
                base = new PasswordShareService();
                break;
            case POSTER:
                base = new PosterShareHandler();
                break;
            case MICAR:
                base = new MicarShareHandler();
                break;
            case REPORT:
                base = new ShareSuccessReporter();
                break;
            case FEEDBACK:
                base = new FeedbackShare();
                break;
            case SCREENSHOT_DOWNLOAD:
                base = new ScreenDownloadShare();
                break;
            case CUSTOM:
                base = new CustomShareService();
                break;
        }

        if (base != null) {
            return base;
        }else {
            // Any type without a case leaves base null and ends here with a RuntimeException
            // naming the type, so callers never receive null.
            throw new RuntimeException("base is null, Can not find the channel according to the channelType. Is the channelType exist ? 【channelTye = " + shareType + "】");
        }
    }
}
