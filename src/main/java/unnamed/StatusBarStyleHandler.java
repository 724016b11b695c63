/*
 * A bridge API that applies a status-bar style to the host's navigation container. asyncInvoke
 * checks the host, the container and the parameter type in that order and answers with an error
 * code at the first failure. Otherwise it queues the style change and reports success.
 */
package unnamed;

import com.meituan.android.knb.bridge.api.webview_api.KnbStatusBarStyleParam;
import com.meituan.msi.api.ApiResponse;

public class StatusBarStyleHandler extends KnbBaseApi implements AsyncAction {


    static {
        com.meituan.android.paladin.a.c(5374218040062923631L);
    }

    public StatusBarStyleHandler(KnbHost knbHost) {
        super(knbHost);
    }

    private static void applyStyle(KnbPageContainer pageContainer, KnbStatusBarStyleParam knbParam) {
        pageContainer.applyStatusBarStyle(knbParam);
    }

    @Override
    public boolean canIUse() {
        return mKnbContext.getNavigation() != null;
    }

    @Override
    public void asyncInvoke(MsiContext iApiContext, Object msiParam) throws Exception {
        KnbHost knbContext = mKnbContext;
        if (knbContext == null) {
            iApiContext.onError(500, "knbContext为空", com.meituan.msi.api.e.d(57998));
            return;
        }
        try {
            KnbPageContainer pageContainer = knbContext.getNavigation();
            if (pageContainer == null) {
                iApiContext.onError(ApiResponse.NOT_FUND, "桥能力没有实现", com.meituan.msi.api.e.d(57996));
            } else {
                if (msiParam instanceof KnbStatusBarStyleParam) {
                    KnbStatusBarStyleParam knbParam = (KnbStatusBarStyleParam) msiParam;
                    // Success is reported right after posting, before the style is applied; errors
                    // thrown later inside the posted task do not reach the catch below.
                    AsyncExecutor.post(() -> {
                        applyStyle(pageContainer, knbParam);
                    });
                    iApiContext.onSuccess("");
                } else {
                    iApiContext.onError(400, "参数格式错误", com.meituan.msi.api.e.d(29999));
                }
            }
        } catch (Exception e) {
            // Exceptions raised synchronously are answered with 500 and the exception message.
            iApiContext.onError(500, e.getMessage(), com.meituan.msi.api.e.d(57998));
        }

    }

}
