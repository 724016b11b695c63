package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.constant.Constant;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.meituan.merchant.R;

public class MicarShareHandler extends ShareBaseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7580758926335055071L);
    }

    @Override
    public void share(Context context, IShareBase.ShareType shareType, ShareBaseBean shareBaseBean, OnShareListener onShareListener) {
        Object[] objArr = {context, shareType, shareBaseBean, onShareListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13668706)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13668706);
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW");
        // FLAG_ACTIVITY_NEW_TASK lets the target app's activity start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // E() is used as the content value when non-empty, otherwise p0(). The value is appended
        // URL encoded.
        intent.setData(Uri.parse(TextUtils.isEmpty(shareBaseBean.E()) ? "micar://www.micar.com/car/map/poi?source=MT&content=" + Uri.encode(shareBaseBean.p0()) : "micar://www.micar.com/car/map/poi?source=MT&content=" + Uri.encode(shareBaseBean.E())));
        try {
            if (packageManager.queryIntentActivities(intent, 0).size() > 0) {
                context.startActivity(intent);
                new SnackbarBuilder((Activity) context, context.getString(R.string.share_success), -1).show();
                // Success is dispatched to the listener under the fixed MICAR type, while the
                // reporter receives the caller's shareType.
                ShareResultDispatcher.notifySuccess(IShareBase.ShareType.MICAR, onShareListener);
                ShareReporter.reportSuccess(context, shareType, shareBaseBean);
                ShareLogger.log("Micar share success, turn to new app.");
                return;
            }
            new SnackbarBuilder((Activity) context, context.getString(R.string.share_fail), -1).show();
            // A missing handler is reported with ErrorCode.Uninstalled to both the listener and
            // the reporter.
            Constant.ErrorCode errorCode = Constant.ErrorCode.Uninstalled;
            ShareResultDispatcher.notifyFailure(shareType, onShareListener, errorCode);
            ShareReporter.reportFailure(context, shareType, shareBaseBean, errorCode);
            ShareLogger.log("Micar share failed, app not found");
        } catch (Exception e) {
            // Any exception, including one from startActivity, is reported with the same
            // Uninstalled code. The log line records its message and cause.
            new SnackbarBuilder((Activity) context, context.getString(R.string.share_fail), -1).show();
            Constant.ErrorCode errorCode2 = Constant.ErrorCode.Uninstalled;
            ShareResultDispatcher.notifyFailure(shareType, onShareListener, errorCode2);
            ShareReporter.reportFailure(context, shareType, shareBaseBean, errorCode2);
            ShareLogger.log("Micar share failed, exception: message=" + e.getMessage() + " cause=" + e.getCause());
        }
    }
}
