/*
 * Animates RecyclerView items by sliding them along X and fading them. A removal fades the item
 * out while sliding it left by its own width. The move step snaps the view to that same hidden,
 * shifted state. An add then animates it back to full opacity at translation 0. Both animations
 * use the base class's durations and listener, and every override first checks PatchProxy for a
 * dispatched replacement.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FadeSlideItemAnimator extends BaseItemAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4263436854947280324L);
    }

    @Override
    public void animateAddImpl(final RecyclerView.ViewHolder holder) {
        Object[] args = {holder};
        ChangeQuickRedirect redirect = FadeSlideItemAnimator.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6447406)) {
            PatchProxy.accessDispatch(args, this, redirect, 6447406);
            return;
        }

        // Animates from the state animateMoveImpl set, translation minus width and alpha 0, back
        // to 0 and 1.
        holder.itemView.animate()
                .alpha(1.0F)
                .translationX(0.0F)
                .setDuration(addDuration)
                .setListener(listener)
                .start();
    }

    @Override
    public void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        Object[] args = {holder};
        ChangeQuickRedirect redirect = FadeSlideItemAnimator.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14451429)) {
            PatchProxy.accessDispatch(args, this, redirect, 14451429);
            return;
        }

        // A 300-pixel-wide item ends at translationX -300 with alpha 0, so it leaves the left edge
        // fully transparent.
        holder.itemView.animate()
                .alpha(0.0F)
                .translationX(-holder.itemView.getWidth())
                .setDuration(removeDuration)
                .setListener(listener)
                .start();
    }

    @Override
    public void animateMoveImpl(RecyclerView.ViewHolder holder) {
        Object[] args = {holder};
        ChangeQuickRedirect redirect = FadeSlideItemAnimator.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15102951)) {
            PatchProxy.accessDispatch(args, this, redirect, 15102951);
            return;
        }

        View itemView = holder.itemView;
        // Applied at once with no animation, so the later add animation has a start point off to
        // the left.
        itemView.setTranslationX(-itemView.getWidth());
        holder.itemView.setAlpha(0.0F);
    }

    @Override
    public void animateChangeImpl(RecyclerView.ViewHolder holder) {}

}
