/*
 * Contract for a page that the host drives through lifecycle events (start/stop, show/hide,
 * resume/pause, refresh), feeding it DiffViewItem rows with JSON data, a key set and a listener,
 * and optionally asking it for fallback request handlers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface DynamicPageInterface {
    public void onPageStart();
    public void onPageStop();
    void onPageShow();
    void onPageHide();
    void onPageResume();
    void onPagePause();
    void onPageRefresh();
    public void bindItem(@NotNull DiffViewItem diffViewItem, @NotNull JSONObject jSONObject);
    public void setKeys(@NotNull Set<String> set);
    public void setListener(ListenerRef listenerRef);
    @Nullable
    public ArrayList<FallbackRequestHandler> getFallbackHandlers();
}
