package unnamed;

import android.content.Context;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;

/**
 * Names of share channels as the share panel and its reports show them.
 */
public class ShareReporter {

    /**
     * Reports a share that went through on its channel: the channel's name, the sharing page's cid
     * and the share id go to the share log (no report server is here).
     */
    public static void reportShare(Context context, IShareBase.ShareType shareType, ShareBaseBean shareBaseBean) {
        ShareLogger.log("share reported: channel=" + getShareType(shareType, shareBaseBean)
                + ", bu=" + IntentFactory.getBuName(context, shareBaseBean)
                + ", cid=" + IntentFactory.getCid(shareBaseBean)
                + ", shareId=" + IntentFactory.shareId);
    }

    /** The reported name of a share's channel: its title, as the share panel shows it. */
    public static String getShareType(IShareBase.ShareType shareType, ShareBaseBean shareBaseBean) {
        return shareType == null ? "" : getChannelTitle(shareBaseBean, shareType.getChannelId());
    }

    /**
     * The title of a channel: the bean's custom image channel title when it has one for the
     * channel's key, else the channel's fixed name.
     */
    public static String getChannelTitle(ShareBaseBean shareBaseBean, int channelId) {
        IShareBase.ShareType type = IShareBase.ShareType.getShareType(channelId);
        if (shareBaseBean != null && type != null) {
            String custom = shareBaseBean.getCustomChannelTitle(type.name());
            if (custom != null && !custom.isEmpty()) {
                return custom;
            }
        }
        switch (channelId) {
            case 128:
                return "微信好友";
            case 256:
                return "朋友圈";
            case 512:
                return "QQ好友";
            case 2:
                return "QQ空间";
            case 2048:
                return "复制链接";
            case 262144:
                return "图片";
            default:
                return "更多";
        }
    }
}
