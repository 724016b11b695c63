/*
 * Accepts a non-null AppearanceListener for items of type T.
 */
package com.dianping.shield.node.cellnode;

import org.jetbrains.annotations.NotNull;

public interface AppearanceSource<T> {
    void setAppearanceListener(@NotNull AppearanceListener<T> listener);
}
