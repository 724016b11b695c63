/*
 * Item animator in which added items slide in from the right while fading in, and removed items
 * slide out to the right while fading out. Both animations run over moveDuration and report to the
 * shared listener. animateMoveImpl does not animate; it only places the item one width to the
 * right and fully transparent. Change animations do nothing.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideFadeItemAnimator extends BaseItemAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(879812182379831677L);
    }

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect = SlideFadeItemAnimator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1701324)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1701324);
        } else {
            // Animates from wherever the view currently sits to fully opaque at its resting x.
            holder.itemView.animate().alpha(1.0f).translationX(0.0f).setDuration(this.moveDuration).setListener(this.listener).start();
        }
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect = SlideFadeItemAnimator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10166893)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10166893);
        } else {
            // The slide distance equals the item's current width, moving it just past its right
            // edge.
            holder.itemView.animate().alpha(0.0f).translationX(holder.itemView.getWidth()).setDuration(this.moveDuration).setListener(this.listener).start();
        }
    }

    @Override
    public void animateMoveImpl(RecyclerView.ViewHolder holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect = SlideFadeItemAnimator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6652464)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6652464);
            return;
        }
        // Applies instantly the same values that animateAddImpl animates away from.
        holder.itemView.setTranslationX(holder.itemView.getWidth());
        holder.itemView.setAlpha(0.0f);
    }

    @Override
    public void animateChangeImpl(RecyclerView.ViewHolder holder) {
    }
}
