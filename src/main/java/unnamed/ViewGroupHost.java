package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * A hook a render node binds to its host view group, to draw around the group and its children (e.g. to
 * clip each child to the node's scroll area).
 */
public interface ViewGroupHost {
    void beforeDispatchDraw(Canvas canvas);

    void afterDispatchDraw(Canvas canvas);

    void beforeDraw(Canvas canvas);

    void afterDraw(Canvas canvas);

    /** Called before a child is drawn: the rect to clip it to, or null to draw it unclipped. */
    RectF beforeDrawChild(Canvas canvas, View child, long drawingTime);

    void afterDrawChild(Canvas canvas, View child, long drawingTime);

    /** A view that takes a draw hook (null takes it away). */
    interface DrawChildHookBinder {
        void bindDrawChildHook(ViewGroupHost hook);
    }

    /** A view group a node binds its draw hook to. */
    interface DrawChildHook extends DrawChildHookBinder {
    }

    /** The host side of the hook, as the shell view groups implement it. */
    interface Callbacks extends DrawChildHook {
    }
}
