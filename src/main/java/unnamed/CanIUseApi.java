package unnamed;

import java.util.Collections;

/**
 * Answers the "canIUse" method: whether the API named by the parameter is registered on KNB and
 * usable in this window ({"result": true/false}).
 */
public class CanIUseApi extends ApiMethod implements AsyncAction {

    public CanIUseApi(KnbHost knbHost, SessionIdProvider sessionIdProvider) {
        super(knbHost, sessionIdProvider);
    }

    public String getMethodName() {
        return "canIUse";
    }

    @Override
    public void asyncInvoke(MsiContext msiContext, Object param) throws Exception {
        if (!(param instanceof String) || ((String) param).length() == 0) {
            msiContext.onError(400, "参数格式错误", com.meituan.msi.api.e.d(29999));
            return;
        }
        ApiInterceptor2 api = KnbApiManager.getInstance().findApi((String) param, sessionIdProvider, host);
        boolean usable = api != null && api.canIUse();
        msiContext.onSuccess(Collections.singletonMap("result", usable));
    }
}
