package com.dianping.shield.node.cellnode;

import com.dianping.shield.node.adapter.animator.AnimationType;

/**
 * The animations a cell's rows run when they are added or removed.
 */
public interface CellAnimationConfig {
    boolean isAnimationEnabled();

    AnimationType getAddAnimationType();

    AnimationType getRemoveAnimationType();
}
