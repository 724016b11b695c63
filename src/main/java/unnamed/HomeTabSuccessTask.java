/*
 * Task handed to the config refresh after the tab reply arrives; when run, it opens home with the
 * callback's saved arguments, passing tabResult.success so the home page learns whether tabs were
 * received.
 */
package unnamed;

class HomeTabSuccessTask implements ThrowingRunnable {
    final HomeTabCallback homeTabCallback;
    final AccountNavigator2.TabResult tabResult;

    HomeTabSuccessTask(HomeTabCallback homeTabCallback, AccountNavigator2.TabResult tabResult) {
        this.homeTabCallback = homeTabCallback;
        this.tabResult = tabResult;
    }

    @Override
    public void run() throws Exception {
        AccountNavigator2.openHomeAfterTabs(homeTabCallback.activity, homeTabCallback.flags, homeTabCallback.keepDialog, homeTabCallback.dialog, homeTabCallback.intent, homeTabCallback.endCallback, tabResult.success);
    }
}
