/*
 * Animates RecyclerView item updates: removed items fade out, moved items glide from their old
 * offset back to zero translation, changed items cross-fade from the old holder to the new one,
 * and added items slide in from the right while growing and fading in. The animate* callbacks only
 * preset start values and queue work in four pending lists. runPendingAnimations then starts
 * removals at once, delays moves and changes by the remove duration, and delays additions until
 * those finish. Started animators are tracked per kind and dropped on end, and RecyclerView is
 * told the pass is over only once all eleven tracking lists are empty.
 */
package com.sankuai.merchant.home.view;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * SimpleItemAnimator subclass whose state is three layers of lists: pending work queued by the
 * animate* calls, batches snapshotted by runPendingAnimations and waiting for a delayed start, and
 * holders whose animator is running. Every list must be emptied for isRunning to report false.
 */
public class TodoOrderItemAnimator extends SimpleItemAnimator {
    /**
     * Handle passed to each PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by the animate* calls between layouts and drained by runPendingAnimations,
     * endAnimation or endAnimations; nothing is animated while an entry sits here.
     */
    private ArrayList<RecyclerView.ViewHolder> pendingRemovals;
    private ArrayList<RecyclerView.ViewHolder> pendingAdditions;
    private ArrayList<MoveInfo> pendingMoves;
    private ArrayList<ChangeInfo> pendingChanges;

    /**
     * Each inner list is one snapshot taken by runPendingAnimations whose Runnable may still be
     * waiting on a delay. It stays registered so that endAnimation, endAnimations and isRunning
     * can see it, and the Runnable unregisters it once it has run.
     */
    public ArrayList<ArrayList<RecyclerView.ViewHolder>> addBatches;
    public ArrayList<ArrayList<MoveInfo>> moveBatches;
    public ArrayList<ArrayList<ChangeInfo>> changeBatches;

    /**
     * Holders whose view animator has been started and whose end callback has not yet run. Each
     * end or cancel callback removes its holder and then calls dispatchFinishedWhenDone.
     */
    public ArrayList<RecyclerView.ViewHolder> addAnimations;
    public ArrayList<RecyclerView.ViewHolder> moveAnimations;
    public ArrayList<RecyclerView.ViewHolder> removeAnimations;
    public ArrayList<RecyclerView.ViewHolder> changeAnimations;

    static {
        com.meituan.android.paladin.b.a("95c1f521850575bcfdab480d6bc25270");
    }

    /**
     * Creates all eleven lists up front, so later code never checks any of them for null.
     */
    public TodoOrderItemAnimator() {
        // When PatchProxy.isSupport reports a replacement for this method, the call goes to
        // PatchProxy.accessDispatch and the body below is skipped. Most methods in this class open
        // with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc9dbcad4fed6dc7a066b2dd1c26087b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc9dbcad4fed6dc7a066b2dd1c26087b");
            return;
        }
        pendingRemovals = new ArrayList<>();
        pendingAdditions = new ArrayList<>();
        pendingMoves = new ArrayList<>();
        pendingChanges = new ArrayList<>();

        addBatches = new ArrayList<>();
        moveBatches = new ArrayList<>();
        changeBatches = new ArrayList<>();

        addAnimations = new ArrayList<>();
        moveAnimations = new ArrayList<>();
        removeAnimations = new ArrayList<>();
        changeAnimations = new ArrayList<>();
    }

    /**
     * Starts one pass from the queued work. Removals run immediately. Moves and changes run after
     * the remove duration if anything is being removed, and additions wait for the removal plus
     * the longer of the move and change phases. Each kind is copied into its own batch so new
     * animate* calls can queue the next pass while this one waits.
     */
    @Override
    public void runPendingAnimations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2200ac7d01a9695242248fccda9ab62b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2200ac7d01a9695242248fccda9ab62b");
            return;
        }
        // Captured before the pending lists are cleared, because the delays chosen further down
        // depend on what was queued, not on what is left.
        boolean removalsPending = !pendingRemovals.isEmpty();
        boolean movesPending = !pendingMoves.isEmpty();
        boolean changesPending = !pendingChanges.isEmpty();
        boolean additionsPending = !pendingAdditions.isEmpty();
        // With nothing queued there is no pass, and no finish is dispatched from here.
        if (!removalsPending && !movesPending
                && !additionsPending && !changesPending) {
            return;
        }

        // removals start right away
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();

        // moves wait for the removals to finish
        if (movesPending) {
            // Snapshot copy so the Runnable keeps its own list once pendingMoves is cleared below.
            final ArrayList<MoveInfo> moves = new ArrayList<>();
            moves.addAll(pendingMoves);
            // Registered so that endAnimation can pull a holder out of the batch, and so that
            // isRunning stays true while the Runnable waits.
            moveBatches.add(moves);
            pendingMoves.clear();
            Runnable mover = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47dbc15d3a017f2b87de0880714252a7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47dbc15d3a017f2b87de0880714252a7");
                        return;
                    }
                    // Each MoveInfo already carries the start position, adjusted for translation,
                    // that animateMove used to offset the view.
                    for (MoveInfo moveInfo : moves) {
                        animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY);
                    }
                    // After the animators have started, the batch is emptied and unregistered.
                    // From then on the holders are tracked only through moveAnimations.
                    moves.clear();
                    moveBatches.remove(moves);
                }
            };
            // Any view can host the delayed post, so the first moved item's view is used. With
            // removals present, moves start once the fade-out has had its full remove duration.
            if (removalsPending) {
                View view = moves.get(0).holder.itemView;
                ViewCompat.postOnAnimationDelayed(view, mover, getRemoveDuration());
            } else {
                // Nothing is fading out, so moves start in the same frame.
                mover.run();
            }
        }

        // changes also wait for the removals to finish
        if (changesPending) {
            // Same snapshot-and-register pattern as the moves, using changeBatches.
            final ArrayList<ChangeInfo> changes = new ArrayList<>();
            changes.addAll(pendingChanges);
            changeBatches.add(changes);
            pendingChanges.clear();
            Runnable changer = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63c0f0834149df34b725b690fc07049e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63c0f0834149df34b725b690fc07049e");
                        return;
                    }
                    for (ChangeInfo change : changes) {
                        animateChangeImpl(change);
                    }
                    changes.clear();
                    changeBatches.remove(changes);
                }
            };
            if (removalsPending) {
                // The first change's old holder view hosts the post. This reads oldHolder.itemView
                // directly, so it relies on the first entry still having an old holder at this
                // point.
                ChangeInfo changeInfo = changes.get(0);
                ViewCompat.postOnAnimationDelayed(changeInfo.oldHolder.itemView, changer, getRemoveDuration());
            } else {
                changer.run();
            }
        }

        // additions run after removals and the longer of moves and changes
        if (additionsPending) {
            // Same snapshot-and-register pattern, for additions.
            final ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>();
            additions.addAll(pendingAdditions);
            addBatches.add(additions);
            pendingAdditions.clear();
            Runnable adder = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b912d1422f8f00ee63b6505d99488de", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b912d1422f8f00ee63b6505d99488de");
                        return;
                    }
                    for (RecyclerView.ViewHolder holder : additions) {
                        animateAddImpl(holder);
                    }
                    additions.clear();
                    addBatches.remove(additions);
                }
            };

            // Example: with a remove duration of 120, a move duration of 250 and a change duration
            // of 300, and all three kinds pending, additions wait 120 + max(250, 300) = 420 ms. If
            // only moves were pending, they would wait 0 + 250 = 250 ms.
            if (removalsPending || movesPending || changesPending) {
                long removeDuration = removalsPending ? getRemoveDuration() : 0;
                long moveDuration = movesPending ? getMoveDuration() : 0;
                long changeDuration = changesPending ? getChangeDuration() : 0;
                long totalDelay = removeDuration + Math.max(moveDuration, changeDuration);
                // The first added view hosts the delayed post; additions with no other work
                // pending run synchronously instead.
                View view = additions.get(0).itemView;
                ViewCompat.postOnAnimationDelayed(view, adder, totalDelay);
            } else {
                adder.run();
            }
        }
    }

    /**
     * Only queues the removal. Returning true tells RecyclerView that runPendingAnimations must be
     * called, and dispatchRemoveFinished comes later, from the fade's end callback or from
     * endAnimation or endAnimations.
     */
    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "36776fe94e89463d1ff5b821416e4c30", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "36776fe94e89463d1ff5b821416e4c30");
        }
        // Stops any animation already in flight on this holder and resets its view, so the fade
        // starts from full opacity.
        cancelExistingAnimations(holder);
        pendingRemovals.add(holder);
        return true;
    }

    /**
     * Returns the view to its untransformed state: opaque, unscaled, untranslated and unrotated,
     * with the pivot at its center.
     */
    private void resetItemView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a00498bdfd52b216a67d96db4e861d27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a00498bdfd52b216a67d96db4e861d27");
            return;
        }
        ViewCompat.setAlpha(view, 1f);
        ViewCompat.setScaleY(view, 1f);
        ViewCompat.setScaleX(view, 1f);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
        // Pivots use integer halves of the measured size, so a measured height of 101 gives a
        // pivot of 50.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        // A view's property animator keeps its interpolator and start delay across starts.
        // Clearing them stops settings left over from an earlier animation, such as the add's
        // DecelerateInterpolator, from leaking into the next one.
        ViewCompat.animate(view)
                .setInterpolator(null)
                .setStartDelay(0);
    }

    /**
     * Fades the item to alpha 0 over the remove duration and tracks it in removeAnimations until
     * the end callback runs.
     */
    private void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "6121c6f32dcb7dd097d04fe2f03d5b8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "6121c6f32dcb7dd097d04fe2f03d5b8c");
            return;
        }
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        removeAnimations.add(holder);
        animation.setDuration(getRemoveDuration())
                .alpha(0)
                .setListener(new VpaListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationStart(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2dbdca9e1cfa5dcaa8be82054914693e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2dbdca9e1cfa5dcaa8be82054914693e");
                            return;
                        }
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1bfc0337bd5fe598b94a782df458ff2f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1bfc0337bd5fe598b94a782df458ff2f");
                            return;
                        }
                        // Detaches this listener so that later animations on the same view's
                        // animator don't fire these callbacks again.
                        animation.setListener(null);
                        // Restores full opacity before the holder is handed back, so a recycled
                        // view doesn't reappear invisible.
                        ViewCompat.setAlpha(view, 1);
                        dispatchRemoveFinished(holder);
                        removeAnimations.remove(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    /**
     * Prepares the new item's start state and queues it. cancelExistingAnimations and
     * resetItemView both reset the view first, so only the offsets set here remain when
     * animateAddImpl runs.
     */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "1c0795d722e319ddbe8978ab7cd253f3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "1c0795d722e319ddbe8978ab7cd253f3");
        }
        cancelExistingAnimations(holder);
        final View view = holder.itemView;
        resetItemView(view);
        // new items slide in from the right, slightly shrunk and transparent
        ViewCompat.setTranslationX(view, view.getWidth());
        // Only the Y scale is reduced, so the item starts vertically squashed to 90% of its height
        // and full width.
        ViewCompat.setScaleY(view, 0.9f);
        ViewCompat.setAlpha(view, 0);
        // Queued only; the slide-in itself waits for runPendingAnimations and may be delayed
        // behind removals, moves and changes.
        pendingAdditions.add(holder);
        return true;
    }

    /**
     * Animates translationX, scaleY and alpha back to 0, 1 and 1 with a decelerating curve, so the
     * item moves fast at first and settles into place.
     */
    public void animateAddImpl(final RecyclerView.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "5049916aa04ec6f90330188b2544ccd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "5049916aa04ec6f90330188b2544ccd7");
            return;
        }
        final View view = holder.itemView;
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        addAnimations.add(holder);
        animation.translationX(0).scaleY(1).alpha(1).setDuration(getAddDuration()).setInterpolator(new DecelerateInterpolator()).
                setListener(new ViewPropertyAnimatorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationStart(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8ec70defeca6a00511d301494c53b008", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8ec70defeca6a00511d301494c53b008");
                            return;
                        }
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "409d30e5004558ef6cd83265ff9d48e1", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "409d30e5004558ef6cd83265ff9d48e1");
                            return;
                        }
                        // Writes the final values explicitly, so the view is in place even if the
                        // animator stopped short of them.
                        ViewCompat.setTranslationX(holder.itemView, 0);
                        ViewCompat.setScaleY(holder.itemView, 1);
                        ViewCompat.setAlpha(holder.itemView, 1);
                        dispatchAddFinished(holder);
                        addAnimations.remove(holder);
                        dispatchFinishedWhenDone();
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "61f642164e9eb524d92316d1a825f8f6", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "61f642164e9eb524d92316d1a825f8f6");
                            return;
                        }
                        dispatchAddFinished(holder);
                        addAnimations.remove(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    /**
     * Records a move and offsets the view so that it still appears at its old position after
     * layout has placed it at the new one. animateMoveImpl then animates the offset back to zero.
     */
    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(fromX), new Integer(fromY), new Integer(toX), new Integer(toY)}, this, changeQuickRedirect, false, "62a26ae3fc36c4489d6c5aaeb0ac70a4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{holder, new Integer(fromX), new Integer(fromY), new Integer(toX), new Integer(toY)}, this, changeQuickRedirect, false, "62a26ae3fc36c4489d6c5aaeb0ac70a4");
        }
        final View view = holder.itemView;
        // The start point includes any translation the view already has, so an interrupted
        // animation continues from where the item is drawn. Example: fromX 0 with translationX 30
        // gives a start of 30. With toX 100, deltaX is 70 and the view is set to translationX -70,
        // which draws it at 30.
        fromX += ViewCompat.getTranslationX(holder.itemView);
        fromY += ViewCompat.getTranslationY(holder.itemView);
        // This must come after the translation reads, because it resets translation to 0 and would
        // lose the on-screen position.
        cancelExistingAnimations(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance to cover, the move is reported finished at once, and false tells
        // RecyclerView that no pending animation was queued for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // Only axes that actually change are offset; the other axis stays at the 0 that
        // cancelExistingAnimations set.
        if (deltaX != 0) {
            ViewCompat.setTranslationX(view, -deltaX);
        }
        if (deltaY != 0) {
            ViewCompat.setTranslationY(view, -deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    /**
     * Runs from the move batch. It sets translation targets of 0 only for the axes that moved,
     * then starts the shared view animator with the move duration and tracks the holder in
     * moveAnimations.
     */
    public void animateMoveImpl(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(fromX), new Integer(fromY), new Integer(toX), new Integer(toY)}, this, changeQuickRedirect, false, "e5aaabae771278748f741a22422fa1e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(fromX), new Integer(fromY), new Integer(toX), new Integer(toY)}, this, changeQuickRedirect, false, "e5aaabae771278748f741a22422fa1e4");
            return;
        }
        final View view = holder.itemView;
        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;
        // ViewCompat.animate returns the same animator for the view each time, so these targets
        // and the duration set below all belong to one animation.
        if (deltaX != 0) {
            ViewCompat.animate(view).translationX(0);
        }
        if (deltaY != 0) {
            ViewCompat.animate(view).translationY(0);
        }
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        moveAnimations.add(holder);
        animation.setDuration(getMoveDuration()).setListener(new VpaListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "55f195f128a006405e9be650241b9633", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "55f195f128a006405e9be650241b9633");
                    return;
                }
                dispatchMoveStarting(holder);
            }

            @Override
            public void onAnimationCancel(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b4485f1598b7b7828fe50a38a687c04b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b4485f1598b7b7828fe50a38a687c04b");
                    return;
                }
                // On cancel, the moved axes are snapped to their final 0 translation so that the
                // item isn't left partway between positions.
                if (deltaX != 0) {
                    ViewCompat.setTranslationX(view, 0);
                }
                if (deltaY != 0) {
                    ViewCompat.setTranslationY(view, 0);
                }
            }

            @Override
            public void onAnimationEnd(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "13f78785a2f0ec195672fc16027f18eb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "13f78785a2f0ec195672fc16027f18eb");
                    return;
                }
                // The listener is detached before finishing, so reuse of this view's animator
                // doesn't trigger a second dispatchMoveFinished.
                animation.setListener(null);
                dispatchMoveFinished(holder);
                moveAnimations.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    /**
     * Queues a cross-fade from the old holder to the new one. The old view keeps its current
     * offset and opacity, and the new view is offset onto the old position and made transparent;
     * animateChangeImpl later moves both and swaps their opacity.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        if (PatchProxy.isSupport(new Object[]{oldHolder, newHolder, new Integer(fromLeft), new Integer(fromTop), new Integer(toLeft), new Integer(toTop)}, this, changeQuickRedirect, false, "5c19b3a0cab47ab1ac54e042a1423de9", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{oldHolder, newHolder, new Integer(fromLeft), new Integer(fromTop), new Integer(toLeft), new Integer(toTop)}, this, changeQuickRedirect, false, "5c19b3a0cab47ab1ac54e042a1423de9");
        }
        if (oldHolder == newHolder) {
            // same view holder: treat as a move
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }
        // Read before cancelExistingAnimations, which would reset these properties to their
        // defaults.
        final float prevTranslationX = ViewCompat.getTranslationX(oldHolder.itemView);
        final float prevTranslationY = ViewCompat.getTranslationY(oldHolder.itemView);
        final float prevAlpha = ViewCompat.getAlpha(oldHolder.itemView);
        cancelExistingAnimations(oldHolder);
        // The offset is measured from where the old view is actually drawn. Example: fromTop 100,
        // toTop 200 and a translationY of 20 on the old view give deltaY = 200 - 100 - 20 = 80.
        int deltaX = (int) (toLeft - fromLeft - prevTranslationX);
        int deltaY = (int) (toTop - fromTop - prevTranslationY);
        // recover prev translation state after ending animation
        ViewCompat.setTranslationX(oldHolder.itemView, prevTranslationX);
        ViewCompat.setTranslationY(oldHolder.itemView, prevTranslationY);
        ViewCompat.setAlpha(oldHolder.itemView, prevAlpha);
        // The new holder may be null, and in that case only the old view is animated.
        if (newHolder != null) {
            // carry over translation values
            cancelExistingAnimations(newHolder);
            // A negative delta places the new view, which layout has put at the target, back over
            // the old item's drawn position, so its animation can run toward zero.
            ViewCompat.setTranslationX(newHolder.itemView, -deltaX);
            ViewCompat.setTranslationY(newHolder.itemView, -deltaY);
            ViewCompat.setAlpha(newHolder.itemView, 0);
        }
        // ChangeInfo stores the raw layout positions, not the deltas adjusted for translation.
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop));
        return true;
    }

    /**
     * Starts up to two animations for one change, each tracked separately in changeAnimations. The
     * old view slides by the layout distance while fading out, and the new view slides from its
     * preset offset to zero while fading in.
     */
    public void animateChangeImpl(final ChangeInfo changeInfo) {
        if (PatchProxy.isSupport(new Object[]{changeInfo}, this, changeQuickRedirect, false, "9b05b024c96aa4625cde1271c3f90326", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{changeInfo}, this, changeQuickRedirect, false, "9b05b024c96aa4625cde1271c3f90326");
            return;
        }
        // Either holder may already have been cleared to null by clearChangeHolder, so each side
        // is animated only if present.
        final View view = changeInfo.oldHolder == null ? null : changeInfo.oldHolder.itemView;
        final View newView = changeInfo.newHolder == null ? null : changeInfo.newHolder.itemView;
        if (view != null) {
            final ViewPropertyAnimatorCompat oldViewAnim = ViewCompat.animate(view).setDuration(getChangeDuration());
            changeAnimations.add(changeInfo.oldHolder);
            // Example: fromY 100 and toY 200 give an old-view translationY target of 100, so the
            // old view slides down to the new position as it fades.
            oldViewAnim.translationX(changeInfo.toX - changeInfo.fromX);
            oldViewAnim.translationY(changeInfo.toY - changeInfo.fromY);
            oldViewAnim.alpha(0).setListener(new VpaListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3c6cfdf81b927972385f4f11b3428034", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3c6cfdf81b927972385f4f11b3428034");
                        return;
                    }
                    dispatchChangeStarting(changeInfo.oldHolder, true);
                }

                @Override
                public void onAnimationEnd(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f3d4baeeb24306113fc90680238ee799", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f3d4baeeb24306113fc90680238ee799");
                        return;
                    }
                    // After the fade-out, the old view's alpha and translation are reset, so the
                    // holder is clean when it is recycled or reused.
                    oldViewAnim.setListener(null);
                    ViewCompat.setAlpha(view, 1);
                    ViewCompat.setTranslationX(view, 0);
                    ViewCompat.setTranslationY(view, 0);
                    dispatchChangeFinished(changeInfo.oldHolder, true);
                    changeAnimations.remove(changeInfo.oldHolder);
                    dispatchFinishedWhenDone();
                }
            }).start();
        }
        if (newView != null) {
            final ViewPropertyAnimatorCompat newViewAnimation = ViewCompat.animate(newView);
            changeAnimations.add(changeInfo.newHolder);
            // Mirrors the old view: same duration, running toward zero translation and full
            // opacity from the values animateChange preset.
            newViewAnimation.translationX(0).translationY(0).setDuration(getChangeDuration())
                    .alpha(1).setListener(new VpaListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "61ae5c387cf386360e009bddfb11d6a3", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "61ae5c387cf386360e009bddfb11d6a3");
                        return;
                    }
                    dispatchChangeStarting(changeInfo.newHolder, false);
                }

                @Override
                public void onAnimationEnd(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c9d0848c8b23aa35f2aa916893861ae8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c9d0848c8b23aa35f2aa916893861ae8");
                        return;
                    }
                    newViewAnimation.setListener(null);
                    ViewCompat.setAlpha(newView, 1);
                    ViewCompat.setTranslationX(newView, 0);
                    ViewCompat.setTranslationY(newView, 0);
                    dispatchChangeFinished(changeInfo.newHolder, false);
                    changeAnimations.remove(changeInfo.newHolder);
                    dispatchFinishedWhenDone();
                }
            }).start();
        }
    }

    /**
     * Walks backwards so that removing an entry doesn't shift the indices still to be visited. A
     * ChangeInfo is dropped only once neither of its holders is left.
     */
    private void clearChangesForHolder(List<ChangeInfo> changes, RecyclerView.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{changes, holder}, this, changeQuickRedirect, false, "326d5db14291cfcacd8eb84962445007", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{changes, holder}, this, changeQuickRedirect, false, "326d5db14291cfcacd8eb84962445007");
            return;
        }
        for (int i = changes.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = changes.get(i);
            if (clearChangeHolder(changeInfo, holder)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    changes.remove(changeInfo);
                }
            }
        }
    }

    /**
     * Finishes both sides of a change, each side through clearChangeHolder.
     */
    private void clearChangeHolders(ChangeInfo changeInfo) {
        if (PatchProxy.isSupport(new Object[]{changeInfo}, this, changeQuickRedirect, false, "443a78920659cee0dd82a4c99cfbd8c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{changeInfo}, this, changeQuickRedirect, false, "443a78920659cee0dd82a4c99cfbd8c8");
            return;
        }
        if (changeInfo.oldHolder != null) {
            clearChangeHolder(changeInfo, changeInfo.oldHolder);
        }
        if (changeInfo.newHolder != null) {
            clearChangeHolder(changeInfo, changeInfo.newHolder);
        }
    }

    /**
     * Detaches the holder from whichever side of the change it occupies, resets its view and
     * reports the change finished. The flag passed to dispatchChangeFinished is true for the old
     * side. Returns false, with no side effects, when the holder belongs to neither side.
     */
    private boolean clearChangeHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{changeInfo, holder}, this, changeQuickRedirect, false, "81ee4b279942eeab995b50b23b44e207", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{changeInfo, holder}, this, changeQuickRedirect, false, "81ee4b279942eeab995b50b23b44e207");
        }
        boolean oldItem = false;
        // The new side is checked first, so a holder that occupied both sides would only be
        // cleared from newHolder.
        if (changeInfo.newHolder == holder) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == holder) {
            changeInfo.oldHolder = null;
            oldItem = true;
        } else {
            return false;
        }
        ViewCompat.setAlpha(holder.itemView, 1);
        ViewCompat.setTranslationX(holder.itemView, 0);
        ViewCompat.setTranslationY(holder.itemView, 0);
        dispatchChangeFinished(holder, oldItem);
        return true;
    }

    /**
     * Forces every animation involving this holder to end at once. It cancels the running
     * animator, then removes the holder from each pending list and each waiting batch, snapping
     * its view to the end state and dispatching the matching finished call. Batches left empty are
     * unregistered.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "ebf33fd7ea1bca50fe859d5c57076654", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "ebf33fd7ea1bca50fe859d5c57076654");
            return;
        }
        final View view = holder.itemView;
        // this will trigger end callback which should set properties to their target values.
        ViewCompat.animate(view).cancel();
        // Backwards iteration keeps the indices still to be visited valid while matching entries
        // are removed.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = pendingMoves.get(i);
            if (moveInfo.holder == holder) {
                ViewCompat.setTranslationY(view, 0);
                ViewCompat.setTranslationX(view, 0);
                dispatchMoveFinished(holder);
                pendingMoves.remove(i);
            }
        }
        clearChangesForHolder(pendingChanges, holder);
        // A removal still waiting to start gets full opacity back before it is reported finished.
        if (pendingRemovals.remove(holder)) {
            ViewCompat.setAlpha(view, 1);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            ViewCompat.setAlpha(view, 1);
            dispatchAddFinished(holder);
        }
        // An emptied change batch is unregistered here. Its Runnable still holds the list and will
        // just iterate over nothing.
        for (int i = changeBatches.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changeBatches.get(i);
            clearChangesForHolder(changes, holder);
            if (changes.isEmpty()) {
                changeBatches.remove(i);
            }
        }
        for (int i = moveBatches.size() - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = moveBatches.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                if (moveInfo.holder == holder) {
                    ViewCompat.setTranslationY(view, 0);
                    ViewCompat.setTranslationX(view, 0);
                    dispatchMoveFinished(holder);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        moveBatches.remove(i);
                    }
                    // At most one entry per move batch is expected for a holder, so the search
                    // stops at the first match.
                    break;
                }
            }
        }
        for (int i = addBatches.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = addBatches.get(i);
            if (additions.remove(holder)) {
                ViewCompat.setAlpha(view, 1);
                dispatchAddFinished(holder);
                if (additions.isEmpty()) {
                    addBatches.remove(i);
                }
            }
        }
        // animations should be ended by the cancel above.
        removeAnimations.remove(holder);
        addAnimations.remove(holder);
        changeAnimations.remove(holder);
        moveAnimations.remove(holder);
        // May be the call that empties the last list, in which case RecyclerView is told the whole
        // pass is finished.
        dispatchFinishedWhenDone();
    }

    /**
     * Used by every animate* entry point before new start values are set, so a holder is never
     * driven by two animations at once.
     */
    private void cancelExistingAnimations(RecyclerView.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "658b88f4cb8ccc22bb96b61afe83c6c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "658b88f4cb8ccc22bb96b61afe83c6c2");
            return;
        }
        // Properties are reset first. The change path relies on this order and re-applies the
        // translation and alpha it saved beforehand.
        resetItemViewProperties(holder.itemView);
        endAnimation(holder);
    }

    /**
     * A smaller reset than resetItemView: it sets the pivot only on the X axis and clears the
     * interpolator but not the start delay.
     */
    public void resetItemViewProperties(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e0f26435e4daf62e81828354dbec8a96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e0f26435e4daf62e81828354dbec8a96");
            return;
        }
        ViewCompat.setAlpha(view, 1f);
        ViewCompat.setScaleY(view, 1f);
        ViewCompat.setScaleX(view, 1f);
        ViewCompat.setTranslationY(view, 0f);
        ViewCompat.setTranslationX(view, 0f);
        ViewCompat.setRotation(view, 0f);
        ViewCompat.setRotationY(view, 0f);
        ViewCompat.setRotationX(view, 0f);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewCompat.animate(view).setInterpolator(null);
    }

    /**
     * True while any of the eleven lists holds an entry. This covers queued work, batches waiting
     * on a delay and animators still running.
     */
    @Override
    public boolean isRunning() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c95170cdeb6545f39f7695f7ca68878", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c95170cdeb6545f39f7695f7ca68878");
        }
        return !pendingAdditions.isEmpty()
                || !pendingChanges.isEmpty()
                || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty()
                || !moveAnimations.isEmpty()
                || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty()
                || !changeAnimations.isEmpty()
                || !moveBatches.isEmpty()
                || !addBatches.isEmpty()
                || !changeBatches.isEmpty();
    }

    /**
     * Called after each animation ends. RecyclerView's finished callback fires only once nothing
     * at all is outstanding.
     */
    public void dispatchFinishedWhenDone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de5e677859f8c308def9e694ab355048", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de5e677859f8c308def9e694ab355048");
            return;
        }
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Ends everything immediately. Pending work is finished without ever animating, waiting
     * batches are emptied with their views snapped to the end state, and running animators are
     * cancelled so that their own callbacks clean up. A final finished call is made at the end.
     */
    @Override
    public void endAnimations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38f7c2895807da4d68c94a1d107f63e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38f7c2895807da4d68c94a1d107f63e0");
            return;
        }
        // Pending moves carry the negative offset set in animateMove, so translation is zeroed to
        // show the item at its layout position.
        int count = pendingMoves.size();
        for (int i = count - 1; i >= 0; i--) {
            MoveInfo item = pendingMoves.get(i);
            View view = item.holder.itemView;
            ViewCompat.setTranslationY(view, 0);
            ViewCompat.setTranslationX(view, 0);
            dispatchMoveFinished(item.holder);
            pendingMoves.remove(i);
        }
        // Pending removals have not started fading, so they are reported finished without any view
        // change.
        int count2 = pendingRemovals.size();
        for (int i = count2 - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingRemovals.get(i);
            dispatchRemoveFinished(item);
            pendingRemovals.remove(i);
        }
        int count3 = pendingAdditions.size();
        for (int i = count3 - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAdditions.get(i);
            View view = item.itemView;
            ViewCompat.setAlpha(view, 1);
            dispatchAddFinished(item);
            pendingAdditions.remove(i);
        }
        // Each change is finished on both sides before the whole pending list is cleared in one
        // step.
        int count4 = pendingChanges.size();
        for (int i = count4 - 1; i >= 0; i--) {
            ChangeInfo item = pendingChanges.get(i);
            clearChangeHolders(item);
        }
        pendingChanges.clear();
        // If clearing the pending lists left nothing outstanding, this returns early, skipping the
        // batch loops and the final dispatchAnimationsFinished call.
        if (!isRunning()) {
            return;
        }
        int listCount = moveBatches.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = moveBatches.get(i);
            int count6 = moves.size();
            for (int j = count6 - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                View view = moveInfo.holder.itemView;
                ViewCompat.setTranslationY(view, 0);
                ViewCompat.setTranslationX(view, 0);
                dispatchMoveFinished(moveInfo.holder);
                moves.remove(j);
                if (moves.isEmpty()) {
                    // Removal is by identity of the inner list, so it stays correct even though
                    // the outer index i is not adjusted.
                    moveBatches.remove(moves);
                }
            }
        }
        int listCount2 = addBatches.size();
        for (int i = listCount2 - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = addBatches.get(i);
            int additionsCount = additions.size();
            for (int j = additionsCount - 1; j >= 0; j--) {
                RecyclerView.ViewHolder item = additions.get(j);
                View view = item.itemView;
                ViewCompat.setAlpha(view, 1);
                dispatchAddFinished(item);
                additions.remove(j);
                if (additions.isEmpty()) {
                    addBatches.remove(additions);
                }
            }
        }
        int listCount3 = changeBatches.size();
        for (int i = listCount3 - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changeBatches.get(i);
            int changesCount = changes.size();
            for (int j = changesCount - 1; j >= 0; j--) {
                ChangeInfo changeInfo = changes.get(j);
                clearChangeHolders(changeInfo);
                if (changes.isEmpty()) {
                    changeBatches.remove(changes);
                }
            }
        }
        // Cancelling makes each animator's end callback remove its holder from the list being
        // walked, which is why cancelAnimations iterates backwards.
        cancelAnimations(removeAnimations);
        cancelAnimations(moveAnimations);
        cancelAnimations(addAnimations);
        cancelAnimations(changeAnimations);
        dispatchAnimationsFinished();
    }

    /**
     * Cancels the view animator of each listed holder. The list is walked from the end because the
     * cancel callbacks may remove the current entry, and with backwards iteration that never skips
     * an unvisited one.
     */
    public void cancelAnimations(List<RecyclerView.ViewHolder> animations) {
        if (PatchProxy.isSupport(new Object[]{animations}, this, changeQuickRedirect, false, "9973a51ce6cd6eaa73a812bfb29283f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{animations}, this, changeQuickRedirect, false, "9973a51ce6cd6eaa73a812bfb29283f8");
            return;
        }
        for (int i = animations.size() - 1; i >= 0; i--) {
            ViewCompat.animate(animations.get(i).itemView).cancel();
        }
    }

    /**
     * With a non-empty payload list the existing holder is kept. RecyclerView then passes it as
     * both old and new holder, and animateChange turns that into a move instead of a cross-fade.
     * Otherwise the superclass decides.
     */
    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, payloads}, this, changeQuickRedirect, false, "02ddb8ecbabd0373a27962fd390035f3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{viewHolder, payloads}, this, changeQuickRedirect, false, "02ddb8ecbabd0373a27962fd390035f3");
        }
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }

    /**
     * No-op implementations of all three callbacks, so each anonymous listener above overrides
     * only the callbacks it needs.
     */
    public static class VpaListenerAdapter implements ViewPropertyAnimatorListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }

    /**
     * One queued or running change. The holder fields are mutable because clearChangeHolder nulls
     * each side as it is finished, and the entry counts as done once both sides are null.
     */
    public static class ChangeInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RecyclerView.ViewHolder oldHolder, newHolder;
        public int fromX, fromY, toX, toY;

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            if (PatchProxy.isSupport(new Object[]{oldHolder, newHolder}, this, changeQuickRedirect, false, "891090fa96b6f7bc648d160e99ebffd5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{oldHolder, newHolder}, this, changeQuickRedirect, false, "891090fa96b6f7bc648d160e99ebffd5");
                return;
            }
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }

        /**
         * Stores the raw layout positions from animateChange. The guard runs after this(...), so
         * the two holders are already assigned even when the remaining body is skipped.
         */
        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                   int fromX, int fromY, int toX, int toY) {
            this(oldHolder, newHolder);
            if (PatchProxy.isSupport(new Object[]{oldHolder, newHolder, new Integer(fromX), new Integer(fromY), new Integer(toX), new Integer(toY)}, this, changeQuickRedirect, false, "c962afde0adf2c4c1b840b1da63f1191", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{oldHolder, newHolder, new Integer(fromX), new Integer(fromY), new Integer(toX), new Integer(toY)}, this, changeQuickRedirect, false, "c962afde0adf2c4c1b840b1da63f1191");
                return;
            }
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        /**
         * Lists both holders and all four coordinates, for logging and debugging.
         */
        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0e947a5c13c181c3a3d630f22c6def9", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0e947a5c13c181c3a3d630f22c6def9");
            }
            return "ChangeInfo{" +
                    "oldHolder=" + oldHolder +
                    ", newHolder=" + newHolder +
                    ", fromX=" + fromX +
                    ", fromY=" + fromY +
                    ", toX=" + toX +
                    ", toY=" + toY +
                    '}';
        }
    }

    /**
     * One queued move. fromX and fromY already include the translation the view had when
     * animateMove ran, and toX and toY are its new layout position.
     */
    public static class MoveInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RecyclerView.ViewHolder holder;
        public int fromX, fromY, toX, toY;

        public MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }
}
