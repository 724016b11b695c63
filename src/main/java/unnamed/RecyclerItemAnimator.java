/*
 * Replaces RecyclerView item animations with instant ones. Additions and removals run a
 * zero-length property animation so that the base class's listener still gets its start and end
 * events. Moves do nothing, and changes hide the item by setting its alpha to zero.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecyclerItemAnimator extends BaseItemAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2421399750575262613L);
    }

    @Override
    public void animateAddImpl(final RecyclerView.ViewHolder holder) {
        Object[] args = {holder};
        ChangeQuickRedirect changeQuickRedirect = RecyclerItemAnimator.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6992510)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6992510);
            return;
        }
        // No property is animated and the duration is 0, so the view does not move; the animation
        // only drives this.listener. Setting the listener each time replaces any listener left on
        // the view's reused ViewPropertyAnimator.
        holder.itemView.animate().setDuration(0L).setListener(this.listener).start();
    }

    @Override
    public void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        Object[] args = {holder};
        ChangeQuickRedirect changeQuickRedirect = RecyclerItemAnimator.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6847380)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6847380);
            return;
        }
        // Same zero-length animation as for additions, so removals report through the same
        // listener.
        holder.itemView.animate().setDuration(0L).setListener(this.listener).start();
    }

    /**
     * Empty and without a PatchProxy check, so a move is not animated here.
     */
    @Override
    public void animateMoveImpl(final RecyclerView.ViewHolder holder) {
    }

    @Override
    public void animateChangeImpl(final RecyclerView.ViewHolder holder) {
        Object[] args = {holder};
        ChangeQuickRedirect changeQuickRedirect = RecyclerItemAnimator.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4644722)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4644722);
        } else {
            // Alpha is set directly, with no animation and no listener call.
            holder.itemView.setAlpha(0.0f);
        }
    }
}
