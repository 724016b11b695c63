/*
 * Contract for a page runtime that a navigation layer drives. It covers page chrome (top bar, back
 * button, title, loading indicator, tab bar items), three routes to change pages (navigateTo,
 * navigateWithOptions and redirectTo), and state queries such as ready, loaded, visible,
 * foreground and stack size. It also covers readiness and preload futures, task loading by class,
 * plugin attachment and teardown through onDestroy. The interface shows no call order;
 * implementers define it.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.api.msi.navigation.NavigationOptions;
import com.meituan.msc.modules.engine.RuntimeStateBeforeLaunch;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface RuntimeNavigator {

    void setTopBarVisible(boolean visible);

    void setBackEnabled(boolean enabled);

    void setTitle(String title);

    boolean isPageDestroyed();

    void navigateTo(String url, int openType, boolean reload, @NonNull NavigationOptions navigationOptions);

    /**
     * Richer form of navigateTo that also takes the host, a task, tab, external, animation and
     * preload flags and a route time; navigationOptions is annotated NonNull.
     */
    void navigateWithOptions(MscPageHost mscPageHost, String url, Task4<?> task, boolean reload, boolean isTab, int openType, long routeTime, boolean isExternal, boolean needAnimation, boolean isPreload, @NonNull NavigationOptions navigationOptions);

    String getPagePath();

    boolean isTabPage();

    boolean isLoaded();

    /**
     * Raw CompletableFuture type, so callers get no typed result, unlike getPreloadFuture's Void.
     */
    CompletableFuture getReadyFuture();

    void setPageUrl(String url);

    void finishLaunch();

    <TaskResult> List<Task4<TaskResult>> loadTasks(@NonNull Class<? extends Task4<TaskResult>> taskClass);

    boolean isReady();

    int getStackSize();

    CompletableFuture<Void> getPreloadFuture();

    boolean isVisible();

    boolean canGoBack();

    boolean isBackgrounded();

    ConcurrentHashMap<String, String> getStorageMap();

    void setTabBarItems(List<String> items);

    ResponseData getRouter();

    String getAppId();

    void redirectTo(String url, Task4<?> task, boolean reload, int openType, long routeTime, boolean isExternal, boolean isPreload, @NonNull NavigationOptions navigationOptions);

    void setLoadingVisible(boolean visible);

    List<String> getPendingPages(long timestamp);

    void onDestroy();

    RuntimeStateBeforeLaunch getLaunchState();

    void attachPlugin(RuntimePlugin runtimePlugin);

    boolean isSwitching();

    boolean hasPendingLaunch();

    boolean isForeground();

    boolean isStarted();
}
