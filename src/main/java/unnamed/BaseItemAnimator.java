/*
 * Stores the add, move and remove durations and an animator listener for subclasses that implement
 * the four per-holder animation hooks. The setters write public fields. The constructor and the
 * three duration setters first ask PatchProxy whether a patch handles the call; if one does, the
 * patch runs instead and the field is left unchanged. setListener2 has no such check.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseItemAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All durations stay 0 until the matching setter runs, and the listener stays null until
     * setListener2 is called.
     */
    public long addDuration = 0;
    public AnimatorListenerAdapter listener = null;
    public long moveDuration = 0;
    public long removeDuration = 0;

    public BaseItemAnimator() {
        Object[] args = new Object[0];
        // When a patch is installed for this constructor, it runs in place of the normal body.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16701131)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16701131);
            return;
        }
    }

    /**
     * Each subclass supplies the animation for one holder; this class only stores the values those
     * animations read.
     */
    public abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    public abstract void animateChangeImpl(RecyclerView.ViewHolder holder);

    public abstract void animateMoveImpl(RecyclerView.ViewHolder holder);

    public abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    public void setAddDuration(long duration) {
        Object[] args = {new Long(duration)};
        // When a patch is installed, it handles the call, so addDuration keeps its previous value.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6211690)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6211690);
            return;
        }
        this.addDuration = duration;
    }

    public void setListener2(AnimatorListenerAdapter animatorListenerAdapter) {
        this.listener = animatorListenerAdapter;
    }

    public void setMoveDuration(long duration) {
        Object[] args = {new Long(duration)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5271042)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5271042);
            return;
        }
        this.moveDuration = duration;
    }

    public void setRemoveDuration(long duration) {
        Object[] args = {new Long(duration)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1914452)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1914452);
            return;
        }
        this.removeDuration = duration;
    }
}
