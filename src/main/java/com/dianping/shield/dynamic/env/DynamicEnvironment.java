/*
 * Lifecycle contract for a dynamic environment. It is bound to a model provider with extra JSON,
 * and is given a listener and a set of filter keys. It then receives load, show, hide, pause,
 * resume, refresh and destroy events.
 */
package com.dianping.shield.dynamic.env;

import com.dianping.shield.dynamic.protocols.ModelProvider;
import com.dianping.shield.node.processor.NodeProcessor;

import java.util.ArrayList;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface DynamicEnvironment {

    void onLoad();

    void setListener(EnvCallback listener);

    void bindModel(@NotNull ModelProvider provider, @NotNull JSONObject extraInfo);

    void setFilterKeys(@NotNull Set<String> filterKeys);

    void onShow();

    void onHide();

    void onPause();

    void onResume();

    void onDestroy();

    void onRefresh();

    /**
     * Declared nullable, so callers must handle a missing processor list.
     */
    @Nullable
    ArrayList<NodeProcessor> getNodeProcessors();

}
