/*
 * Callback given the changed DynamicModel, which is declared never null.
 */
package com.dianping.shield.dynamic.protocols;

import com.dianping.shield.dynamic.objects.DynamicModel;

import org.jetbrains.annotations.NotNull;

public interface ModelCallback {
    void onModelChanged(@NotNull DynamicModel item);
}
