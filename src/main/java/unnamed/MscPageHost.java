/*
 * Declares what a page container offers to the pages it hosts. It gives access to its Activity,
 * Intent, lifecycle state, router and event listener, and reports where it stands in the page
 * stack and how many pages it holds. It answers status questions such as destroyed, paused,
 * visible or embedded, and carries actions such as navigating, starting, reloading and finishing
 * pages. Being an interface, it fixes only these signatures, and how each one behaves depends on
 * the implementing container.
 */
package unnamed;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.meituan.msc.modules.page.BasePage;

import java.util.Map;

public interface MscPageHost {
    /**
     * Pair each call with removePageCallback for the same callback so the container stops calling
     * it.
     */
    void addPageCallback(PageCallback callback);

    ViewGroup.LayoutParams createLayoutParams(BasePage basePage);

    void finishPage();

    Activity getActivity();

    @Deprecated
    PageContainerConfig getContainerConfig();

    int getContainerId();

    ContainerEventListener getEventListener();

    Map<String, Object> getExtraParams();

    Intent getIntent();

    Lifecycle.State getLifecycleState();

    int getPageCount();

    /** Where the container's top page stands in the program's page stack (0 at the bottom). */
    int getPageIndex();

    PageState getPageState();

    PageContainer3 getRouter();

    long getStartTime();

    boolean hasPermission(String permission);

    boolean isDestroyed();

    /** Whether the container still shows: neither destroyed nor finishing. */
    boolean isAlive();

    boolean isEmbedded();

    boolean isFinishing();

    boolean isFirstPage();

    boolean isForeground();

    boolean isLoading();

    boolean isMSCInitedAtContainerOnCreate();

    boolean isPaused();

    boolean isTransparentContainer();

    boolean isVisible();

    void navigateTo(String url);

    void onActivityResultCode(int resultCode, Intent intent);

    void onDestroyView();

    void reload();

    void removePageCallback(PageCallback callback);

    boolean setBackEnabled(boolean enabled);

    void setTimeout(long timeout, int code);

    void setTitle(String title);

    /**
     * Takes the intent, request code and options used by Activity.startActivityForResult, together
     * with a ConfigValues.
     */
    void startPage(Intent intent, int requestCode, Bundle options, ConfigValues configValues);
}
