package com.dianping.shield.node.cellnode;

import unnamed.DisplayNode;

/**
 * A docking row as the list lays it out: the adapter positions where docking starts (b) and
 * ends (c), whether it always docks (d), its offset (e) and z order (f), the callback told of
 * hover changes (g) and the views handed on (h, i).
 */
public class InnerHoverInfo {
    public enum HoverState {
        NORMAL,
        HOVER,
        END
    }

    /**
     * Told when a node's hover state changes.
     */
    public interface a {
        void a(DisplayNode node, HoverState state);
    }

    public int b = -1;
    public int c = Integer.MAX_VALUE;
    public boolean d;
    public int e;
    public int f;
    public a g;
    public Object h;
    public Object i;
    public HoverState state = HoverState.NORMAL;

    /**
     * Moves to a new hover state and tells the callback when it changes.
     */
    public void changeState(DisplayNode node, HoverState newState) {
        if (newState != state) {
            state = newState;
            if (g != null) {
                g.a(node, newState);
            }
        }
    }
}
