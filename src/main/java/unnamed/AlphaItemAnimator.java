/*
 * Fades RecyclerView items in and out. Adds animate the item's alpha up to 1, removes animate it
 * down to 0, moves hide the view at once, and changes do nothing. The durations and the end
 * listener come from BaseItemAnimator. Each method first gives an installed Robust patch the
 * chance to take over.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Item animator that fades added views in and removed views out over addDuration and removeDuration.
 */
public class AlphaItemAnimator extends BaseItemAnimator {
    /**
     * Robust patch hook checked at the start of each method. When a patch claims the method id,
     * accessDispatch runs the patch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c( -5746166013937988405L );
    }

    @Override
    public void animateAddImpl( RecyclerView.ViewHolder holder ) {
        Object[] args = { holder };
        ChangeQuickRedirect changeQuickRedirect = AlphaItemAnimator.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 2597526 ) ) {
            PatchProxy.accessDispatch( args, this, changeQuickRedirect, 2597526 );
            return;
        }
        // The fade starts from whatever alpha the view already has, since only the end value 1 is
        // set here. The listener is attached so that it receives the end of the animation.
        holder.itemView.animate().alpha( 1 ).setDuration( addDuration ).setListener( listener ).start();
    }

    @Override
    public void animateRemoveImpl( final RecyclerView.ViewHolder holder ) {
        Object[] args = { holder };
        ChangeQuickRedirect changeQuickRedirect = AlphaItemAnimator.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 14802283 ) ) {
            PatchProxy.accessDispatch( args, this, changeQuickRedirect, 14802283 );
            return;
        }
        holder.itemView.animate()
                .alpha( 0 )
                .setDuration( removeDuration )
                .setListener( listener )
                .start();
    }

    @Override
    public void animateMoveImpl( RecyclerView.ViewHolder holder ) {
        Object[] args = { holder };
        ChangeQuickRedirect changeQuickRedirect = AlphaItemAnimator.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 11481460 ) ) {
            PatchProxy.accessDispatch( args, this, changeQuickRedirect, 11481460 );
            return;
        }
        // Moves are not animated. The view is hidden at once and no animator starts, so
        // listener is not called for moves.
        holder.itemView.setAlpha( 0 );
    }

    /**
     * Changes get no animation, and the listener is never attached for them.
     */
    @Override
    public void animateChangeImpl( RecyclerView.ViewHolder holder ) {
    }
}
