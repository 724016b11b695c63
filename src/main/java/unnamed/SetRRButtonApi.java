package unnamed;

/**
 * Answers the "setRRButton" method: the right-most navigation item of the host's page container
 * (its share item).
 */
public class SetRRButtonApi extends NavigationItemHandler {

    public SetRRButtonApi(KnbHost knbHost, SessionIdProvider sessionIdProvider) {
        super(knbHost, sessionIdProvider);
    }

    @Override
    public String getMethodName() {
        return "setRRButton";
    }

    @Override
    public void updateNavigationItem(ShareInfo2 shareInfo, boolean disable) {
        // Without a navigation container, the call is ignored.
        KnbPageContainer nav = host.getNavigation();
        if (nav == null) {
            return;
        }
        nav.setShareEnabled(shareInfo, disable);
    }
}
