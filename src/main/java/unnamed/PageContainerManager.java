/*
 * Contract for an object managing an ordered set of page containers: lookup by index, by id or
 * from the top, the matching pages and page loaders, the top Activity, and attaching, detaching,
 * showing or hiding a given container along with its listener and observer.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.List;

import javax.annotation.Nullable;

/**
 * for container manager
 */
public interface PageContainerManager extends JsHandlerDelegate {
    @Nullable
    MscPageHost getContainerByIndex(int index);

    @Nullable
    MscPageHost getTopContainer();

    @Nullable
    PageLoader getFragmentAt(int index);

    @Nullable
    PageLoader getTopPageWrapper();

    boolean hasContainerAt(int index);

    @Nullable
    PageRenderHost getPageAt(int index);

    /**
     * @return container 数量
     */
    int getContainerCount();

    String getIdentifier();

    /**
     * @return top container 对应的 Activity
     */
    @Nullable
    Activity getTopActivity();
    @NonNull
    List<MscPageHost> getContainers();
    boolean isActive();
    @Nullable
    MscPageHost getContainerById(int id);
    void setContainerVisible(BaseContainer container, boolean visible);
    void detachContainer(BaseContainer container);

    void attachListener(BaseContainer container);

    void removeListener(BaseContainer container);

    void removeObserver(BaseContainer container);

    @Nullable
    PageRenderHost getTopPage();

    @Nullable
    PageRenderHost getPageById(int id);
}
