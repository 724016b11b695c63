package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

/**
 * Works out the part of a view that its clipping parent leaves visible, in the view's own coordinates (with its
 * scroll applied): the parent's clipping rect cut to the view. A view whose parent does not clip its subviews
 * is visible as a whole (its drawing rect); a detached view not at all (empty).
 */
public class ViewBoundsHelper {
    private static final Rect HELPER_RECT = new Rect();

    public static void calculateClippingRect(View view, Rect outputRect) {
        ViewParent parent = view.getParent();
        if (parent == null) {
            outputRect.setEmpty();
            return;
        }
        if (parent instanceof ClippingSubviewsHandler) {
            ClippingSubviewsHandler clippingParent = (ClippingSubviewsHandler) parent;
            if (clippingParent.getRemoveClippedSubviews()) {
                synchronized (HELPER_RECT) {
                    clippingParent.getClippingRect(HELPER_RECT);
                    int translationY = (int) view.getTranslationY();
                    if (!HELPER_RECT.intersect(view.getLeft(), view.getTop() + translationY,
                            view.getRight(), view.getBottom() + translationY)) {
                        outputRect.setEmpty();
                        return;
                    }
                    HELPER_RECT.offset(-view.getLeft(), -view.getTop());
                    HELPER_RECT.offset(view.getScrollX(), view.getScrollY());
                    outputRect.set(HELPER_RECT);
                }
                return;
            }
        }
        view.getDrawingRect(outputRect);
    }
}
