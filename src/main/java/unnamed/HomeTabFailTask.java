/*
 * Task handed to the config refresh after a failed tab request; when run, it opens home with the
 * callback's saved arguments and requestTabResult false.
 */
package unnamed;

class HomeTabFailTask implements ThrowingRunnable {
    final HomeTabCallback homeTabCallback;

    HomeTabFailTask(HomeTabCallback homeTabCallback) {
        this.homeTabCallback = homeTabCallback;
    }

    @Override
    public void run() throws Exception {
        AccountNavigator2.openHomeAfterTabs(homeTabCallback.activity, homeTabCallback.flags, homeTabCallback.keepDialog, homeTabCallback.dialog, homeTabCallback.intent, homeTabCallback.endCallback, false);
    }
}
