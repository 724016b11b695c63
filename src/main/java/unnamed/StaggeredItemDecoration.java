/*
 * Gives each RecyclerView item a 12dp top margin and mirrored side margins, chosen by whether its
 * adapter position is even or odd.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {

    static {
        com.meituan.android.paladin.a.c(6523105530337455803L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Object[] args = {rect, view, recyclerView, state};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9398619)) {
            PatchProxy.accessDispatch(args, this, redirect, 9398619);
            return;
        }
        super.getItemOffsets(rect, view, recyclerView, state);
        // Errors thrown here are swallowed, and rect keeps whatever values were set before the
        // failure.
        try {
            // Even positions get 20dp left and 6dp right; odd ones get the reverse. In a
            // two-column layout, neighbouring items therefore share a 12dp gap, with 20dp at the
            // outer edges. A position of -1 gives -1 under %, which falls into the odd branch.
            if (recyclerView.getChildAdapterPosition(view) % 2 == 0) {
                rect.top = (int) Logger7.dpToPx(view.getContext(), 12.0f);
                rect.left = (int) Logger7.dpToPx(view.getContext(), 20.0f);
                rect.right = (int) Logger7.dpToPx(view.getContext(), 6.0f);
                rect.bottom = (int) Logger7.dpToPx(view.getContext(), 0.0f);
                return;
            }
            rect.top = (int) Logger7.dpToPx(view.getContext(), 12.0f);
            rect.left = (int) Logger7.dpToPx(view.getContext(), 6.0f);
            rect.right = (int) Logger7.dpToPx(view.getContext(), 20.0f);
            rect.bottom = (int) Logger7.dpToPx(view.getContext(), 0.0f);
        } catch (Throwable e) {
        }
    }
}
