package com.sankuai.xm.chatkit.widget.shape;

/**
 * A layout that clips its children to an AbsShape (a message bubble, say) and draws the shape's
 * border over them.
 */
public interface ShapeLayout {
    AbsShape getShape();

    void setShape(AbsShape shape);
}
