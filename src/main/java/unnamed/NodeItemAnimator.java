/*
 * Animates a RecyclerView's item additions, removals, moves and changes, and lets an item whose
 * display node has animation enabled use its own node animator. RecyclerView first calls
 * animateAdd, animateRemove, animateMove or animateChange. These record work in the pending lists,
 * and runPendingAnimations then turns each pending list into a scheduled batch. When a batch runs
 * it starts one animation per item and tracks the item in a running list until the animation's end
 * callback removes it. isRunning is true while any of these lists is non-empty.
 * dispatchFinishedWhenDone reports overall completion once all of them are empty. endAnimation and
 * endAnimations jump an item, or everything, straight to its final state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.dianping.shield.node.adapter.DisplayNodeContainer;
import com.dianping.shield.node.adapter.animator.AnimationType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class NodeItemAnimator extends SimpleItemAnimator {

    /**
     * Every method first passes its arguments to PatchProxy.isSupport with this field. When that
     * returns true, it returns PatchProxy.accessDispatch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set lazily by resetAnimation and shared by all instances. It holds a fresh ValueAnimator's
     * default interpolator, which is put back on each view before new work is queued.
     */
    public static TimeInterpolator sDefaultInterpolator;

    static {
        com.meituan.android.paladin.a.c(3865967389784867338L);
    }

    /**
     * Items recorded by the animate* calls but not yet scheduled; runPendingAnimations copies each
     * list into a batch and clears it.
     */
    public ArrayList<ViewHolder> pendingRemovals;
    public ArrayList<ViewHolder> pendingAdditions;
    public ArrayList<MoveInfo> pendingMoves;
    public ArrayList<ChangeInfo> pendingChanges;

    /**
     * Batches that runPendingAnimations has scheduled but whose runnable has not started yet. Each
     * runnable clears its batch and removes it from here when it runs.
     */
    public ArrayList<ArrayList<ViewHolder>> removeAnimations;
    public ArrayList<ArrayList<ViewHolder>> addAnimations;
    public ArrayList<ArrayList<MoveInfo>> moveAnimations;
    public ArrayList<ArrayList<ChangeInfo>> changeAnimations;

    /**
     * Holders whose animation has started and whose end callback has not yet removed them.
     * endAnimations cancels what is left here.
     */
    public ArrayList<ViewHolder> addingViews;
    public ArrayList<ViewHolder> movingViews;
    public ArrayList<ViewHolder> removingViews;
    public ArrayList<ViewHolder> changingViews;

    /**
     * Bound to the main looper, so batches posted from runPendingAnimations run on the UI thread.
     */
    public Handler handler;

    /**
     * All twelve lists start empty, so isRunning is false until the first animate* call.
     */
    public NodeItemAnimator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9469825)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9469825);
            return;
        }

        pendingRemovals = new ArrayList<>();
        pendingAdditions = new ArrayList<>();
        pendingMoves = new ArrayList<>();
        pendingChanges = new ArrayList<>();
        removeAnimations = new ArrayList<>();
        addAnimations = new ArrayList<>();
        moveAnimations = new ArrayList<>();
        changeAnimations = new ArrayList<>();
        addingViews = new ArrayList<>();
        movingViews = new ArrayList<>();
        removingViews = new ArrayList<>();
        changingViews = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The node animator takes over when the holder is an AnimatedHolder with a non-null animator.
     * Any other holder is hidden with a zero-duration fade to alpha 0.
     */
    private void animateRemoveImpl(final ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, 5135163)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, 5135163);
            return;
        }

        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();

        // Added before either branch runs, so isRunning stays true until the holder's end callback
        // removes it.
        removingViews.add(holder);

        boolean nodeAnimating = false;
        if (holder instanceof AnimatedHolder) {
            BaseItemAnimator animator = ((AnimatedHolder) holder).getAnimator();
            if (animator != null) {
                animator.animateRemoveImpl(holder);
                nodeAnimating = true;
            }
        }

        if (!nodeAnimating) {
            animation.setDuration(0).alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    dispatchRemoveStarting(holder);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // After the fade ends the view goes back to full opacity, so it is not left
                    // invisible if it is shown again. The holder then leaves removingViews and
                    // completion is checked.
                    animation.setListener(null);
                    view.setAlpha(1);
                    dispatchRemoveFinished(holder);
                    removingViews.remove(holder);
                    dispatchFinishedWhenDone();
                }
            }).start();
        }
    }

    /**
     * Finishes whichever side of each ChangeInfo matches item. The list is walked from the end so
     * removing an entry does not shift the ones still to be visited.
     */
    private void endChangeAnimation(List<ChangeInfo> infoList, ViewHolder item) {
        if (PatchProxy.isSupport(new Object[]{infoList, item}, this, changeQuickRedirect, 4631437)) {
            PatchProxy.accessDispatch(new Object[]{infoList, item}, this, changeQuickRedirect, 4631437);
            return;
        }

        for (int i = infoList.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = infoList.get(i);
            if (endChangeForHolder(changeInfo, item)) {
                // An entry is dropped only once both holders have been cleared. A change whose
                // other side is still animating stays in the list.
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    infoList.remove(changeInfo);
                }
            }
        }
    }

    /**
     * Static and null-tolerant. It restores opacity, clears X, Y and Z translation, and detaches
     * the view's animator listener so a stale callback cannot fire on reuse.
     */
    private static void resetView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 12277493)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 12277493);
            return;
        }

        if (view != null) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.animate().setListener(null);

            view.setTranslationZ(0);
        }
    }

    /**
     * Finishes both sides of one change; each call to endChangeForHolder also dispatches
     * change-finished for that side.
     */
    private void endChangeHolders(ChangeInfo changeInfo) {
        if (PatchProxy.isSupport(new Object[]{changeInfo}, this, changeQuickRedirect, 15128123)) {
            PatchProxy.accessDispatch(new Object[]{changeInfo}, this, changeQuickRedirect, 15128123);
            return;
        }

        if (changeInfo.oldHolder != null) {
            endChangeForHolder(changeInfo, changeInfo.oldHolder);
        }

        if (changeInfo.newHolder != null) {
            endChangeForHolder(changeInfo, changeInfo.newHolder);
        }
    }

    /**
     * Matches the holder against the new side first and then the old side, and clears the matching
     * slot. It returns false without touching anything when neither slot matches. The isOldChange
     * flag tells dispatchChangeFinished which side ended.
     */
    private boolean endChangeForHolder(ChangeInfo changeInfo, ViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{changeInfo, viewHolder}, this, changeQuickRedirect, 4711522)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{changeInfo, viewHolder}, this, changeQuickRedirect, 4711522);
        }

        boolean isOldChange;
        if (changeInfo.newHolder == viewHolder) {
            isOldChange = false;
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == viewHolder) {
            isOldChange = true;
            changeInfo.oldHolder = null;
        } else {
            return false;
        }

        viewHolder.itemView.setAlpha(1);
        viewHolder.itemView.setTranslationX(0);
        viewHolder.itemView.setTranslationY(0);
        dispatchChangeFinished(viewHolder, isOldChange);
        return true;
    }

    /**
     * Walks from the holder's itemView through DisplayNodeContainer, node, section and cellNode.
     * It returns NONE at the first missing link. Code 101 selects the add type and 102 the remove
     * type, the same codes animateAdd and animateRemove pass to AnimatedHolder; any other code
     * gives NONE.
     */
    private static AnimationType getNodeAnimationType(ViewHolder viewHolder, int animType) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, animType}, null, changeQuickRedirect, 13880848)) {
            return (AnimationType) PatchProxy.accessDispatch(new Object[]{viewHolder, animType}, null, changeQuickRedirect, 13880848);
        }

        if (viewHolder == null) {
            return AnimationType.NONE;
        }

        View view = viewHolder.itemView;
        if (!(view instanceof DisplayNodeContainer)) {
            return AnimationType.NONE;
        }

        DisplayNode node = ((DisplayNodeContainer) view).getNode();
        if (node == null) {
            return AnimationType.NONE;
        }

        BaseItemSection section = node.section;
        if (section == null) {
            return AnimationType.NONE;
        }

        com.dianping.shield.node.cellnode.CellAnimationConfig cellNode = section.cellNode;
        if (cellNode == null) {
            return AnimationType.NONE;
        }

        switch (animType) {
            case 101:
                return cellNode.getAddAnimationType();
            case 102:
                return cellNode.getRemoveAnimationType();
        }

        return AnimationType.NONE;
    }

    /**
     * A missing node, section or cellNode counts as no node animation. Otherwise the cellNode's
     * isAnimationEnabled flag decides.
     */
    private boolean nodeAnimatesChange(DisplayNode displayNode) {
        if (PatchProxy.isSupport(new Object[]{displayNode}, this, changeQuickRedirect, 13074841)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{displayNode}, this, changeQuickRedirect, 13074841);
        }

        if (displayNode == null) {
            return false;
        }

        if (displayNode.section == null) {
            return false;
        }

        if (displayNode.section.cellNode == null) {
            return false;
        }

        return displayNode.section.cellNode.isAnimationEnabled();
    }

    /**
     * Only item views that implement DisplayNodeContainer can opt in; any other view, or a null
     * holder, takes the plain fade path.
     */
    private boolean hasNodeAnimation(RecyclerView.ViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, changeQuickRedirect, 14035160)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{viewHolder}, this, changeQuickRedirect, 14035160);
        }

        if (viewHolder == null) {
            return false;
        }

        View view = viewHolder.itemView;
        if (!(view instanceof DisplayNodeContainer)) {
            return false;
        }

        DisplayNode displayNode = ((DisplayNodeContainer) view).getNode();
        return nodeAnimatesChange(displayNode);
    }

    /**
     * Restores the default interpolator and then calls endAnimation. Any animation the holder
     * still has is finished and dispatched before new work is recorded. That call can also report
     * overall completion when nothing else is running.
     */
    private void resetAnimation(ViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, changeQuickRedirect, 5720149)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder}, this, changeQuickRedirect, 5720149);
            return;
        }

        if (sDefaultInterpolator == null) {
            sDefaultInterpolator = new ValueAnimator().getInterpolator();
        }
        viewHolder.itemView.animate().setInterpolator(sDefaultInterpolator);
        endAnimation(viewHolder);
    }

    /**
     * Calls reset on the item's display node when one is reachable. animateAddImpl and
     * animateMoveImpl call it before they start, and it returns silently when the view, node or
     * holder is missing.
     */
    private void resetNode(ViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, changeQuickRedirect, 13689798)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder}, this, changeQuickRedirect, 13689798);
            return;
        }

        if (viewHolder == null) {
            return;
        }

        View itemView = viewHolder.itemView;
        if (!(itemView instanceof DisplayNodeContainer)) {
            return;
        }

        DisplayNode node = ((DisplayNodeContainer) itemView).getNode();
        if (node == null) {
            return;
        }

        node.reset();
    }

    @Override
    public boolean animateAdd(ViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, changeQuickRedirect, 16520667)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{viewHolder}, this, changeQuickRedirect, 16520667);
        }

        // Ends any earlier animation first, so the holder is not in two lists at once.
        resetAnimation(viewHolder);
        // In this branch the wrapper, not the original holder, goes into pendingAdditions. Later
        // steps such as animateAddImpl and isRunning see the wrapper.
        if (hasNodeAnimation(viewHolder)) {
            // create animator and add to pending queue
            AnimatedHolder animatedHolder = new AnimatedHolder(viewHolder, 101);
            BaseItemAnimator animator = animatedHolder.getAnimator();
            if (animator != null) {
                animator.animateMoveImpl(animatedHolder);
            }
            pendingAdditions.add(animatedHolder);
        } else {
            // The plain path starts the view invisible; animateAddImpl brings it back to alpha 1,
            // and endAnimation or endAnimations force alpha 1 if the add is cut short.
            viewHolder.itemView.setAlpha(0);
            pendingAdditions.add(viewHolder);
        }
        // Returning true tells RecyclerView that runPendingAnimations must be called to start this
        // work.
        return true;
    }

    /**
     * Runs from the additions batch in runPendingAnimations. It is public so the batch runnable
     * and node animators can reach it.
     */
    public void animateAddImpl(final ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, 171175)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, 171175);
            return;
        }

        // The node is reset before its view is animated.
        resetNode(holder);

        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        addingViews.add(holder);

        boolean nodeAnimating = false;
        if (holder instanceof AnimatedHolder) {
            BaseItemAnimator animator = ((AnimatedHolder) holder).getAnimator();
            if (animator != null) {
                animator.animateAddImpl(holder);
                nodeAnimating = true;
            }
        }

        // Without a node animator the add is a zero-duration jump to alpha 1. It still goes
        // through the listener, so the start and finish callbacks and the addingViews bookkeeping
        // happen.
        if (!nodeAnimating) {
            animation.alpha(1).setDuration(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    dispatchAddStarting(holder);
                }

                // A cancelled add still leaves the view fully visible; onAnimationEnd then does
                // the same cleanup as a normal finish.
                @Override
                public void onAnimationCancel(Animator animator) {
                    view.setAlpha(1);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animation.setListener(null);
                    dispatchAddFinished(holder);
                    addingViews.remove(holder);
                    dispatchFinishedWhenDone();
                }
            }).start();
        }
    }

    /**
     * Records a cross-fade in which the old view slides to the new position and fades out while
     * the new view slides in from the old position and fades in.
     */
    @Override
    public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        if (PatchProxy.isSupport(new Object[]{oldHolder, newHolder, fromLeft, fromTop,
                toLeft, toTop}, this, changeQuickRedirect, 5836401)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{oldHolder, newHolder, fromLeft,
                    fromTop, toLeft, toTop}, this, changeQuickRedirect, 5836401);
        }

        // A holder reused in place, as canReuseUpdatedViewHolder allows when payloads are present,
        // arrives as both old and new and is animated as a plain move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }

        // The current translation and alpha are read before resetAnimation ends any running
        // animation. They are written back afterwards, so the change continues from where the view
        // is now shown.
        final float prevTranslationX = oldHolder.itemView.getTranslationX();
        final float prevTranslationY = oldHolder.itemView.getTranslationY();
        final float prevAlpha = oldHolder.itemView.getAlpha();
        resetAnimation(oldHolder);
        // The offset includes the old view's current translation. For example, fromLeft 0, toLeft
        // 100 and a translationX of 20 give deltaX 80.
        int deltaX = (int) (toLeft - fromLeft - prevTranslationX);
        int deltaY = (int) (toTop - fromTop - prevTranslationY);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        if (newHolder != null) {
            resetAnimation(newHolder);
            // With deltaX 80 the new view starts at translationX -80, over the old view's place,
            // and at alpha 0. animateChangeImpl later moves it to 0 and alpha 1.
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            newHolder.itemView.setAlpha(0);
        }
        // The recorded coordinates are the raw arguments; animateChangeImpl uses toX minus fromX
        // as the old view's slide distance.
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop));
        return true;
    }

    /**
     * Offsets the view back to where it was drawn and records the move. animateMoveImpl later
     * animates the translation back to zero.
     */
    @Override
    public boolean animateMove(ViewHolder viewHolder, int fromX, int fromY, int toX, int toY) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, fromX, fromY, toX, toY}, this, changeQuickRedirect, 15373482)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{viewHolder, fromX, fromY, toX, toY}, this, changeQuickRedirect, 15373482);
        }

        final View view = viewHolder.itemView;
        // A translation left by an earlier animation is folded into the start point. For example,
        // fromX 10 with translationX 5 becomes 15, and toX 40 then gives deltaX 25.
        fromX += (int) view.getTranslationX();
        fromY += (int) viewHolder.itemView.getTranslationY();
        resetAnimation(viewHolder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // When nothing moves, finish is dispatched at once and false is returned, so RecyclerView
        // does not expect runPendingAnimations for this holder.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(viewHolder);
            return false;
        }
        if (deltaX != 0) {
            // With deltaX 25 the view is placed at -25, so it still appears at its old spot until
            // the move animates it to 0.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        // fromX and fromY here already include the earlier translation.
        pendingMoves.add(new MoveInfo(viewHolder, fromX, fromY, toX, toY));
        return true;
    }

    /**
     * Runs from the moves batch and animates the translation set by animateMove back to zero over
     * getMoveDuration.
     */
    public void animateMoveImpl(final ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        if (PatchProxy.isSupport(new Object[]{holder, fromX, fromY, toX, toY}, this, changeQuickRedirect, 16179594)) {
            PatchProxy.accessDispatch(new Object[]{holder, fromX, fromY, toX, toY}, this, changeQuickRedirect, 16179594);
            return;
        }

        resetNode(holder);

        final View view = holder.itemView;
        // An axis with no offset is left out of the animation, so only a changed axis is animated.
        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;
        if (deltaX != 0) {
            view.animate().translationX(0);
        }
        if (deltaY != 0) {
            view.animate().translationY(0);
        }
        // view.animate() returns the view's one ViewPropertyAnimator, so the translation targets
        // set above and this duration and listener belong to the same animation.
        final ViewPropertyAnimator animation = view.animate();
        movingViews.add(holder);
        // Cancel and end both route to finishMove, which clears the view's leftover state,
        // dispatches move-finished, drops the holder from movingViews and checks for overall
        // completion.
        animation.setDuration(getMoveDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                dispatchMoveStarting(holder);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                finishMove();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                finishMove();
            }

            private void finishMove() {
                resetView(view);
                animation.setListener(null);
                dispatchMoveFinished(holder);
                movingViews.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    /**
     * The removal is recorded without any view change. animateRemoveImpl does the hiding when the
     * batch runs.
     */
    @Override
    public boolean animateRemove(final ViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, changeQuickRedirect, 1616149)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{viewHolder}, this, changeQuickRedirect, 1616149);
        }

        resetAnimation(viewHolder);
        // The node path queues an AnimatedHolder wrapper whose remove duration and RemoveListener
        // are set in setupAnimator.
        if (hasNodeAnimation(viewHolder)) {
            // create animator and add to pending queue
            AnimatedHolder animatedHolder = new AnimatedHolder(viewHolder, 102);
            BaseItemAnimator animator = animatedHolder.getAnimator();
            if (animator != null) {
                animator.animateChangeImpl(animatedHolder);
            }
            pendingRemovals.add(animatedHolder);
        } else {
            // The plain path queues the original holder and leaves the view untouched until the
            // removal batch runs.
            pendingRemovals.add(viewHolder);
        }
        return true;
    }

    /**
     * Cancels each holder's running view animation so its listener finishes the holder.
     */
    public void cancelAll(List<ViewHolder> viewHolders) {
        if (PatchProxy.isSupport(new Object[]{viewHolders}, this, changeQuickRedirect, 9936108)) {
            PatchProxy.accessDispatch(new Object[]{viewHolders}, this, changeQuickRedirect, 9936108);
            return;
        }

        // Iterating from the end keeps the remaining indices valid if a cancelled animation's
        // listener removes its holder from this same list.
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            viewHolders.get(i).itemView.animate().cancel();
        }
    }

    /**
     * Each per-item end callback calls this; the overall finished callback is sent only when all
     * twelve lists are empty.
     */
    public void dispatchFinishedWhenDone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14141367)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14141367);
            return;
        }

        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Forces one holder to its final state wherever it sits: in a pending list, in a scheduled
     * batch or in a running list.
     */
    @Override
    public void endAnimation(ViewHolder item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, 13997438)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, 13997438);
            return;
        }

        final View view = item.itemView;
        // this will trigger end callback which should set properties to their target values.
        view.animate().cancel();
        // Pending moves are undone by clearing the translation that animateMove applied, then
        // reported finished.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = pendingMoves.get(i);
            if (moveInfo.holder == item) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(item);
                pendingMoves.remove(i);
            }
        }
        // Pending changes have their matching side reset and reported, and a ChangeInfo with no
        // holder left is dropped.
        endChangeAnimation(pendingChanges, item);
        // Pending removals and additions have not run yet, so the view is shown at full opacity
        // and finish is dispatched.
        if (pendingRemovals.remove(item)) {
            view.setAlpha(1);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            view.setAlpha(1);
            dispatchAddFinished(item);
        }

        // For a removal already scheduled in a batch, the view is left at alpha 0, its final
        // state, and a batch emptied by this holder is dropped.
        for (int i = removeAnimations.size() - 1; i >= 0; i--) {
            ArrayList<ViewHolder> removals = removeAnimations.get(i);
            if (removals.remove(item)) {
                view.setAlpha(0);
                dispatchRemoveFinished(item);
                if (removals.isEmpty()) {
                    removeAnimations.remove(i);
                }
            }
        }
        // Change batches that become empty are removed so isRunning can fall to false.
        for (int i = changeAnimations.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changeAnimations.get(i);
            endChangeAnimation(changes, item);
            if (changes.isEmpty()) {
                changeAnimations.remove(i);
            }
        }
        // The inner loop stops after the first match in each batch, because the outer index refers
        // to a batch that may have just been removed.
        for (int i = moveAnimations.size() - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = moveAnimations.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                if (moveInfo.holder == item) {
                    view.setTranslationY(0);
                    view.setTranslationX(0);
                    dispatchMoveFinished(item);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        moveAnimations.remove(i);
                    }
                    break;
                }
            }
        }
        // Scheduled additions end visible at alpha 1.
        for (int i = addAnimations.size() - 1; i >= 0; i--) {
            ArrayList<ViewHolder> additions = addAnimations.get(i);
            if (additions.remove(item)) {
                view.setAlpha(1);
                dispatchAddFinished(item);
                if (additions.isEmpty()) {
                    addAnimations.remove(i);
                }
            }
        }

        // The holder is dropped from all running lists last; the view animation was already
        // cancelled at the top.
        removingViews.remove(item);
        addingViews.remove(item);
        changingViews.remove(item);
        movingViews.remove(item);
        dispatchFinishedWhenDone();
    }

    /**
     * Flushes the pending lists first, since that work has not touched any animator. It returns
     * early when nothing is scheduled or running, and otherwise finishes the batches and cancels
     * the running animations.
     */
    @Override
    public void endAnimations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16431319)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16431319);
            return;
        }

        // Each list is walked from the end so removing index i never shifts an entry still to be
        // visited.
        int count = pendingMoves.size();
        for (int i = count - 1; i >= 0; i--) {
            MoveInfo item = pendingMoves.get(i);
            View view = item.holder.itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
            dispatchMoveFinished(item.holder);
            pendingMoves.remove(i);
        }
        count = pendingRemovals.size();
        for (int i = count - 1; i >= 0; i--) {
            ViewHolder item = pendingRemovals.get(i);
            dispatchRemoveFinished(item);
            pendingRemovals.remove(i);
        }
        // Pending additions on the plain path were set to alpha 0 in animateAdd, so alpha is
        // forced back to 1.
        count = pendingAdditions.size();
        for (int i = count - 1; i >= 0; i--) {
            ViewHolder item = pendingAdditions.get(i);
            item.itemView.setAlpha(1);
            dispatchAddFinished(item);
            pendingAdditions.remove(i);
        }
        // Both sides of every pending change are reset and reported before the list is cleared in
        // one step.
        count = pendingChanges.size();
        for (int i = count - 1; i >= 0; i--) {
            endChangeHolders(pendingChanges.get(i));
        }
        pendingChanges.clear();
        // Returns here only when every list is empty, which happens only when nothing was pending,
        // scheduled or running; otherwise it goes on to the batches.
        if (!isRunning()) {
            return;
        }

        // Scheduled batches are finished item by item, and each batch list is removed from its
        // parent once it empties.
        int listCount = moveAnimations.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = moveAnimations.get(i);
            count = moves.size();
            for (int j = count - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                ViewHolder item = moveInfo.holder;
                View view = item.itemView;
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(moveInfo.holder);
                moves.remove(j);
                if (moves.isEmpty()) {
                    moveAnimations.remove(moves);
                }
            }
        }
        listCount = removeAnimations.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<ViewHolder> items = removeAnimations.get(i);
            count = items.size();
            for (int j = count - 1; j >= 0; j--) {
                ViewHolder item = items.get(j);
                item.itemView.setAlpha(0);
                dispatchRemoveFinished(item);
                items.remove(j);
                if (items.isEmpty()) {
                    removeAnimations.remove(items);
                }
            }
        }
        listCount = addAnimations.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<ViewHolder> items = addAnimations.get(i);
            count = items.size();
            for (int j = count - 1; j >= 0; j--) {
                ViewHolder item = items.get(j);
                item.itemView.setAlpha(1);
                dispatchAddFinished(item);
                items.remove(j);
                if (items.isEmpty()) {
                    addAnimations.remove(items);
                }
            }
        }
        listCount = changeAnimations.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> items = changeAnimations.get(i);
            count = items.size();
            for (int j = count - 1; j >= 0; j--) {
                endChangeHolders(items.get(j));
                if (items.isEmpty()) {
                    changeAnimations.remove(items);
                }
            }
        }

        // Remaining running animations are cancelled; their listeners dispatch each holder's
        // finish and remove it from these lists.
        cancelAll(removingViews);
        cancelAll(movingViews);
        cancelAll(addingViews);
        cancelAll(changingViews);

        // The overall finished callback is sent here without checking isRunning.
        dispatchAnimationsFinished();
    }

    /**
     * True while any pending, scheduled or running list is non-empty. It checks all twelve lists.
     */
    @Override
    public boolean isRunning() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5630670)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5630670);
        }

        return (!pendingAdditions.isEmpty()
                || !pendingChanges.isEmpty()
                || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty()
                || !movingViews.isEmpty()
                || !removingViews.isEmpty()
                || !addingViews.isEmpty()
                || !changingViews.isEmpty()
                || !removeAnimations.isEmpty()
                || !moveAnimations.isEmpty()
                || !addAnimations.isEmpty()
                || !changeAnimations.isEmpty());
    }

    /**
     * Starts both halves of a cross-fade with getChangeDuration. The old view slides by toX minus
     * fromX and toY minus fromY while fading out, and the new view slides to zero while fading in.
     */
    public void animateChangeImpl(final ChangeInfo changeInfo) {
        if (PatchProxy.isSupport(new Object[]{changeInfo}, this, changeQuickRedirect, 14131814)) {
            PatchProxy.accessDispatch(new Object[]{changeInfo}, this, changeQuickRedirect, 14131814);
            return;
        }

        final ViewHolder holder = changeInfo.oldHolder;
        final View view = holder == null ? null : holder.itemView;
        final ViewHolder newHolder = changeInfo.newHolder;
        final View newView = newHolder != null ? newHolder.itemView : null;
        // Each side is optional; a change whose old or new holder is null animates only the side
        // that exists.
        if (view != null) {
            final ViewPropertyAnimator oldViewAnim = view.animate().setDuration(
                    getChangeDuration());
            changingViews.add(changeInfo.oldHolder);
            // For example, fromX 0 and toX 100 slide the old view 100 pixels right while it fades
            // to 0.
            oldViewAnim.translationX(changeInfo.toX - changeInfo.fromX);
            oldViewAnim.translationY(changeInfo.toY - changeInfo.fromY);
            oldViewAnim.alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    dispatchChangeStarting(changeInfo.oldHolder, true);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    oldViewAnim.setListener(null);
                    view.setAlpha(1);
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    dispatchChangeFinished(changeInfo.oldHolder, true);
                    changingViews.remove(changeInfo.oldHolder);
                    dispatchFinishedWhenDone();
                }
            }).start();
        }
        // The new view starts from the offset and alpha 0 set in animateChange, so it appears to
        // move from the old position into its own.
        if (newView != null) {
            final ViewPropertyAnimator newViewAnimation = newView.animate();
            changingViews.add(changeInfo.newHolder);
            newViewAnimation.translationX(0).translationY(0).setDuration(getChangeDuration()).
                    alpha(1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    dispatchChangeStarting(changeInfo.newHolder, false);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    newViewAnimation.setListener(null);
                    newView.setAlpha(1);
                    newView.setTranslationX(0);
                    newView.setTranslationY(0);
                    dispatchChangeFinished(changeInfo.newHolder, false);
                    changingViews.remove(changeInfo.newHolder);
                    dispatchFinishedWhenDone();
                }
            }).start();
        }
    }

    /**
     * Moves each pending list into a scheduled batch and clears it. Removals start first, then
     * moves and changes after the removal phase, and additions after both phases.
     */
    @Override
    public void runPendingAnimations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9887017)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9887017);
            return;
        }

        boolean removalsPending = !pendingRemovals.isEmpty();
        boolean movesPending = !pendingMoves.isEmpty();
        boolean changesPending = !pendingChanges.isEmpty();
        boolean additionsPending = !pendingAdditions.isEmpty();
        // Nothing is scheduled when all four pending lists are empty.
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            return;
        }

        // First, remove stuff
        if (removalsPending) {
            // The batch is a copy, so pendingRemovals can be cleared and refilled while this batch
            // waits. Registering it in removeAnimations keeps isRunning true until the runnable
            // starts.
            final ArrayList<ViewHolder> pending = new ArrayList<>(pendingRemovals);
            removeAnimations.add(pending);
            pendingRemovals.clear();
            Runnable remover = new Runnable() {
                @Override
                public void run() {
                    for (ViewHolder holder : pending) {
                        animateRemoveImpl(holder);
                    }
                    pending.clear();
                    removeAnimations.remove(pending);
                }
            };
            // Posted rather than run inline, so the removals start on a later pass of the main
            // looper.
            handler.post(remover);
        }

        if (additionsPending) {
            final ArrayList<ViewHolder> pending = new ArrayList<>();
            pending.addAll(pendingAdditions);
            addAnimations.add(pending);
            pendingAdditions.clear();
            Runnable adder = new Runnable() {
                @Override
                public void run() {
                    for (ViewHolder holder : pending) {
                        animateAddImpl(holder);
                    }
                    pending.clear();
                    addAnimations.remove(pending);
                }
            };
            // When other work is queued, the delay is the remove duration plus the longer of move
            // and change. For example, remove 120, move 250 and change 250 give 120 plus 250, 370
            // ms.
            if (removalsPending || movesPending || changesPending) {
                long removeDuration = removalsPending ? getRemoveDuration() : 0;
                long moveDuration = movesPending ? getMoveDuration() : 0;
                long changeDuration = changesPending ? getChangeDuration() : 0;
                // Only phases that have pending work count toward the delay; an absent phase
                // contributes 0.
                long totalDelay = removeDuration + Math.max(moveDuration, changeDuration);
                handler.postDelayed(adder, totalDelay);
            } else {
                adder.run();
            }
        }

        if (movesPending) {
            final ArrayList<MoveInfo> pending = new ArrayList<>();
            pending.addAll(pendingMoves);
            moveAnimations.add(pending);
            pendingMoves.clear();
            Runnable mover = new Runnable() {
                @Override
                public void run() {
                    for (MoveInfo moveInfo : pending) {
                        animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY,
                                moveInfo.toX, moveInfo.toY);
                    }
                    pending.clear();
                    moveAnimations.remove(pending);
                }
            };
            // With removals queued, moves are posted to the main handler without extra delay.
            // Otherwise they start at once.
            if (removalsPending) {
                handler.post(mover);
            } else {
                mover.run();
            }
        }

        if (changesPending) {
            final ArrayList<ChangeInfo> pending = new ArrayList<>();
            pending.addAll(pendingChanges);
            changeAnimations.add(pending);
            pendingChanges.clear();
            Runnable changer = new Runnable() {
                @Override
                public void run() {
                    for (ChangeInfo change : pending) {
                        animateChangeImpl(change);
                    }
                    pending.clear();
                    changeAnimations.remove(pending);
                }
            };
            // With removals queued, changes wait the remove duration, posted on the first change's
            // old view for its next animation frame.
            if (removalsPending) {
                ViewHolder holder = pending.get(0).oldHolder;
                ViewCompat.postOnAnimationDelayed(holder.itemView, changer, getRemoveDuration());
            } else {
                changer.run();
            }
        }
    }

    /**
     * Returning true for any non-empty payload list keeps the same holder for the update.
     * animateChange then receives it as both old and new and treats the change as a move.
     */
    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull ViewHolder viewHolder,
                                             @NonNull List<Object> payloads) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, payloads}, this, changeQuickRedirect, 12354810)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{viewHolder, payloads}, this, changeQuickRedirect, 12354810);
        }

        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }

    /**
     * One recorded move: the holder and its start and end positions. The start already includes
     * any translation the view had when animateMove ran.
     */
    private static class MoveInfo {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ViewHolder holder;
        public int fromX, fromY, toX, toY;

        public MoveInfo(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            if (PatchProxy.isSupport(new Object[]{holder, fromX, fromY, toX, toY}, this, changeQuickRedirect, 8294893)) {
                PatchProxy.accessDispatch(new Object[]{holder, fromX, fromY, toX, toY}, this, changeQuickRedirect, 8294893);
                return;
            }

            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * One recorded change. Either holder slot may be null and is cleared to null as each side
     * finishes, and the entry is dropped from its list once both are null.
     */
    private static class ChangeInfo {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ViewHolder oldHolder, newHolder;
        public int fromX, fromY, toX, toY;

        public ChangeInfo(ViewHolder oldHolder, ViewHolder newHolder) {
            if (PatchProxy.isSupport(new Object[]{oldHolder, newHolder}, this, changeQuickRedirect, 7936207)) {
                PatchProxy.accessDispatch(new Object[]{oldHolder, newHolder}, this, changeQuickRedirect, 7936207);
                return;
            }

            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }

        /**
         * Java requires the this(...) call first, so the redirect check here runs after the two
         * holders are already assigned.
         */
        public ChangeInfo(ViewHolder oldHolder, ViewHolder newHolder,
                          int fromX, int fromY, int toX, int toY) {
            this(oldHolder, newHolder);
            if (PatchProxy.isSupport(new Object[]{oldHolder, newHolder, fromX, fromY,
                    toX, toY}, this, changeQuickRedirect, 4705969)) {
                PatchProxy.accessDispatch(new Object[]{oldHolder, newHolder, fromX, fromY, toX,
                        toY}, this, changeQuickRedirect, 4705969);
                return;
            }

            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        /**
         * Lists both holders and all four coordinates.
         */
        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14548903)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14548903);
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
     * Handed to a node animator through setListener2 for a removal. It dispatches start and finish
     * callbacks for the original holder.
     */
    private class RemoveListener extends AnimatorListenerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public RecyclerView.ViewHolder holder;

        public RemoveListener(RecyclerView.ViewHolder holder) {
            if (PatchProxy.isSupport(new Object[]{NodeItemAnimator.this, holder}, this, changeQuickRedirect, 9310258)) {
                PatchProxy.accessDispatch(new Object[]{NodeItemAnimator.this, holder}, this, changeQuickRedirect, 9310258);
                return;
            }

            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, 8600070)) {
                PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, 8600070);
                return;
            }

            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, 8782311)) {
                PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, 8782311);
                return;
            }

            finishRemove();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, 7337993)) {
                PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, 7337993);
                return;
            }

            finishRemove();
        }

        /**
         * Called from both cancel and end. It clears the view's state, dispatches remove-finished
         * and checks overall completion.
         */
        private void finishRemove() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1054932)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1054932);
                return;
            }

            resetView(holder.itemView);
            dispatchRemoveFinished(holder);
            // Matches by itemView rather than identity, so the entry removed is the AnimatedHolder
            // that animateRemoveImpl put in removingViews, which shares the original holder's
            // view.
            for (int i = removingViews.size() - 1; i >= 0; i--) {
                if (removingViews.get(i).itemView == holder.itemView) {
                    removingViews.remove(i);
                }
            }
            dispatchFinishedWhenDone();
        }
    }

    /**
     * The add counterpart of RemoveListener, given to node animators through setupAnimator for add
     * code 101.
     */
    private class AddListener extends AnimatorListenerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public RecyclerView.ViewHolder holder;

        public AddListener(RecyclerView.ViewHolder holder) {
            if (PatchProxy.isSupport(new Object[]{NodeItemAnimator.this, holder}, this, changeQuickRedirect, 11515843)) {
                PatchProxy.accessDispatch(new Object[]{NodeItemAnimator.this, holder}, this, changeQuickRedirect, 11515843);
                return;
            }

            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, 15872555)) {
                PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, 15872555);
                return;
            }

            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, 15506795)) {
                PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, 15506795);
                return;
            }

            finishAdd();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, 4940750)) {
                PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, 4940750);
                return;
            }

            finishAdd();
        }

        /**
         * Resets the view, dispatches add-finished for the original holder, drops that holder from
         * addingViews by identity and checks overall completion.
         */
        private void finishAdd() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5642160)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5642160);
                return;
            }

            resetView(holder.itemView);
            dispatchAddFinished(holder);
            addingViews.remove(holder);
            dispatchFinishedWhenDone();
        }
    }


    /**
     * Wraps an item's view in a new holder that carries the node animator chosen for that item.
     * animateAdd and animateRemove queue it in place of the original holder.
     */
    private class AnimatedHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public BaseItemAnimator animator;

        /**
         * Shares the original holder's itemView, so view properties and animations act on the same
         * view RecyclerView is showing.
         */
        public AnimatedHolder(RecyclerView.ViewHolder oldViewHolder, int animationType) {
            super(oldViewHolder.itemView);
            if (PatchProxy.isSupport(new Object[]{NodeItemAnimator.this, oldViewHolder, animationType}, this, changeQuickRedirect, 2421780)) {
                PatchProxy.accessDispatch(new Object[]{NodeItemAnimator.this, oldViewHolder, animationType}, this, changeQuickRedirect, 2421780);
                return;
            }

            // The animation type comes from the original holder's display node for the given code.
            // A null animator makes every later step fall back to the plain fade path.
            animator = AnimationFactory2.createAnimation(getNodeAnimationType(oldViewHolder, animationType));
            setupAnimator(oldViewHolder, animationType);
        }


        /**
         * Add code 101 sets the add duration and an AddListener, and remove code 102 sets the
         * remove duration and a RemoveListener. Both listeners get the original holder, so
         * dispatch calls report the holder RecyclerView knows.
         */
        private void setupAnimator(final RecyclerView.ViewHolder oldViewHolder, int animationType) {
            if (PatchProxy.isSupport(new Object[]{oldViewHolder, animationType}, this, changeQuickRedirect, 10889229)) {
                PatchProxy.accessDispatch(new Object[]{oldViewHolder, animationType}, this, changeQuickRedirect, 10889229);
                return;
            }

            if (animator == null) {
                return;
            }

            switch (animationType) {
                case 101:
                    animator.setAddDuration(getAddDuration());
                    animator.setListener2(new AddListener(oldViewHolder));
                    break;
                case 102:
                    animator.setRemoveDuration(getRemoveDuration());
                    animator.setListener2(new RemoveListener(oldViewHolder));
                    break;
            }

            // The move duration is set for any code, including ones the switch does not handle.
            animator.setMoveDuration(getMoveDuration());
        }

        /**
         * May be null when no animation could be created; every caller checks for that before
         * delegating.
         */
        public BaseItemAnimator getAnimator() {
            return animator;
        }
    }
}
