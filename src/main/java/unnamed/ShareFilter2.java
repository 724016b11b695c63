/*
 * Share filter that acts only on requests of one specific type. It skips such a request if the
 * base filter skips it or the share bean fails its checks; otherwise it lets the request through
 * only when a particular app is installed. Null requests and all other types are never skipped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.android.share.bean.ShareBaseBean;

public class ShareFilter2 extends ShareFilter {

    public Context context;

    public ShareFilter2(Context context, ShareBaseBean shareBaseBean) {
        this.shareBean = shareBaseBean;
        this.context = context;
    }

    @Override
    public boolean shouldSkip(NetworkRequestInfo requestInfo) {
        if (requestInfo != null && requestInfo.getType() == 32768) {
            if (super.shouldSkip(requestInfo)) {
                return true;
            }

            //如果没有车规、车机数据走原来逻辑
            if (!shareBean.d0() || (TextUtils.isEmpty(shareBean.E()) && TextUtils.isEmpty(shareBean.p0()))) {
                return true;
            }
            //如果没装车机APP
            return !AppInstallChecker.isInstalled(context, "com.mi.car.mobile");
        }
        return false;
    }

}
