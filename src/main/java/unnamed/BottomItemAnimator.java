package unnamed;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Items slide in from below, by their own height, and slide back out that way, while fading. The
 * start state is set in animateMoveImpl, which runs before animateAddImpl.
 */
public class BottomItemAnimator extends BaseItemAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().alpha(1.0f).translationY(0.0f).setDuration(this.addDuration).setListener(this.listener).start();
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().alpha(0.0f).translationY(holder.itemView.getHeight()).setDuration(this.removeDuration).setListener(this.listener).start();
    }

    @Override
    public void animateMoveImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationY(holder.itemView.getHeight());
        holder.itemView.setAlpha(0.0f);
    }

    /**
     * Removal starts from the view's current position and alpha, so no setup is needed.
     */
    @Override
    public void animateChangeImpl(RecyclerView.ViewHolder holder) {
    }
}
