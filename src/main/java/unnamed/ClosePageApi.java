package unnamed;

/**
 * Answers the "closePage" method: closes the page through the host's page container.
 */
public class ClosePageApi extends KnbBaseApi implements AsyncAction {

    public ClosePageApi(KnbHost knbHost) {
        super(knbHost);
    }

    @Override
    public void asyncInvoke(MsiContext msiContext, Object param) throws Exception {
        final KnbPageContainer navigation = mKnbContext == null ? null : mKnbContext.getNavigation();
        if (navigation == null) {
            msiContext.onError(500, "当前页面不支持该操作", com.meituan.msi.api.e.d(57998));
            return;
        }
        AsyncExecutor.post(new Runnable() {
            @Override
            public void run() {
                navigation.closePage();
            }
        });
        msiContext.onSuccess("");
    }

    @Override
    public boolean canIUse() {
        return mKnbContext != null && mKnbContext.getNavigation() != null;
    }
}
