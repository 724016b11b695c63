/*
 * Decides whether a share channel should be skipped; content checks apply only to requests of type
 * 256, and every other type or a null request is let through. The checks run in a fixed order and
 * the first one that decides wins. The base interceptor's rule comes first, then any channel
 * restriction on the share bean, then checks for a missing title, link or image.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;

/**
 * 仅对类型为256的分享渠道判断是否跳过
 */
public class ShareFilter3 extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1187350124132447351L);
    }

    public ShareFilter3(ShareBaseBean shareBean) {
        Object[] objArr = {shareBean};
        ChangeQuickRedirect changeQuickRedirect = ShareFilter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2365655)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2365655);
            return;
        }
        // Stored in the shareBean field inherited from BaseInterceptor, which shouldSkip reads for
        // every type 256 request.
        this.shareBean = shareBean;
    }

    @Override
    public boolean shouldSkip(NetworkRequestInfo networkRequestInfo) {
        Object[] objArr = {networkRequestInfo};
        ChangeQuickRedirect changeQuickRedirect = ShareFilter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8256323)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8256323)).booleanValue();
        }
        if (networkRequestInfo == null || networkRequestInfo.getType() != 256) {
            return false;
        }
        if (super.shouldSkip(networkRequestInfo)) {
            return true;
        }
        // When the bean restricts channels, the allow-list alone decides and the content checks
        // below are not reached.
        if (shareBean.hasChannelRestriction()) {
            if (shareBean.isChannelAllowed()) {
                return false;
            }
            return true;
        }
        // Skips when the title, the image URL and the URL are all empty.
        if (TextUtils.isEmpty(shareBean.getTitle()) && TextUtils.isEmpty(shareBean.getImageUrl()) && TextUtils.isEmpty(shareBean.getUrl())) {
            return true;
        }
        // A titled share that is not an image share needs a link, so it is skipped when both the
        // general URL and the WEIXIN_CIRCLE channel URL are empty.
        if(!TextUtils.isEmpty(shareBean.getTitle()) && TextUtils.isEmpty(shareBean.getUrl())
                && TextUtils.isEmpty(shareBean.getChannelUrl(IShareBase.ShareType.WEIXIN_CIRCLE)) && !shareBean.isImageShare()) {
            return true;
        }
        // An image share without an image URL is skipped, even when a title and a link exist.
        if(shareBean.isImageShare() && TextUtils.isEmpty(shareBean.getImageUrl())){
            return true;
        }
        return false;
    }
}
