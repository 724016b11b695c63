/*
 * Share handler that does not send content elsewhere. Instead it builds an in-app web deep link to
 * a survey page, tagged with the shared item's page id, and starts it inside this app. After the
 * activity is launched, it reports success to the share listener, records the share and logs the
 * URI. Exceptions while building or launching are caught and dropped, so in that case the listener
 * hears nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

public class FeedbackShare extends ShareBaseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1592524967484456023L);
    }

    /**
     * setPackage limits intent resolution to this app's own package. Success is signalled with the
     * FEEDBACK type whatever type was passed in, while reporting uses the passed type.
     */
    private void launchShareIntent(Context context, IShareBase.ShareType type, ShareBaseBean shareBaseBean, OnShareListener onShareListener, Uri uri) {
        Object[] objArr = {context, type, shareBaseBean, onShareListener, uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8614263)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8614263);
            return;
        }
        Intent createViewIntent = ViewIntentFactory.createViewIntent(uri);
        createViewIntent.setPackage(context.getPackageName());
        // If startActivity throws, the success, reporting and logging steps below are skipped, and
        // the catch in share swallows the error.
        context.startActivity(createViewIntent);
        ShareResultDispatcher.handleShareSuccess(IShareBase.ShareType.FEEDBACK, onShareListener);
        ShareReporter.reportShare(context, type, shareBaseBean);
        ShareLogger.log("share success, uri = " + uri);
    }

    @Override
    public void share(Context context, IShareBase.ShareType type, ShareBaseBean shareBaseBean, OnShareListener onShareListener) {
        Object[] objArr = {context, type, shareBaseBean, onShareListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2558427)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2558427);
            return;
        }
        try {
            Uri.Builder appendQueryParameter = new Uri.Builder().scheme("exampleapp").authority("app.example").path("/web").appendQueryParameter("notitlebar", "1");
            String pageCid = IntentFactory.getCid(shareBaseBean);
            appendQueryParameter.appendQueryParameter("url", "https://feedback.example/touch/page/surveyFeedback?pageVersion=v2&surveyEntry=capture&localId=&pageCid=" + pageCid);
            launchShareIntent(context, type, shareBaseBean, onShareListener, appendQueryParameter.build());
        } catch (Exception unused) {
        }
    }
}
