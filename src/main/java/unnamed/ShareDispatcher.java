package unnamed;

import android.content.Context;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.constant.Constant;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.tencent.tauth.Tencent;

/**
 * The QQ and QZone share channel (see ShareServiceFactory). It shares through the QQ Connect SDK,
 * whose results come back through ShareUiListener to {@link #dispatch}. Without a QQ client that
 * supports the share, the listener hears FAILED with Uninstalled.
 */
public class ShareDispatcher extends ShareBaseHandler {

    @Override
    public void share(Context context, IShareBase.ShareType type, ShareBaseBean bean, OnShareListener listener) {
        boolean supported = type == IShareBase.ShareType.QZONE
                ? Tencent.isSupportPushToQZone(context)
                : Tencent.isSupportShareToQQ(context);
        if (!supported) {
            ShareLogger.log("QQ share not supported: shareType=" + type);
            ShareResultDispatcher.handleShareFailed(type, listener, Constant.ErrorCode.Uninstalled);
            return;
        }
        // The QQ Connect SDK here (a stand-in) supports no share, so this is not reached.
        ShareResultDispatcher.handleShareFailed(type, listener, Constant.ErrorCode.NotSupportApi);
    }

    /** Hands the result of a QQ share, as ShareUiListener saw it, to the share's listener. */
    public static void dispatch(Context context, ShareState state) {
        if (state == null) {
            return;
        }
        ShareResultDispatcher.dispatchShareResult(state.shareType, state.shareStatus, state.shareListener,
                state.shareStatus == OnShareListener.ShareStatus.FAILED ? Constant.ErrorCode.FailedShared : null);
    }
}
