/*
 * Delivers appear and disappear events asynchronously through an Android Handler.
 * dispatchMoveStatus wraps a MoveStatusAction in a Message and queues it. The nested handler later
 * unpacks it on its looper thread and calls up to three listener interfaces, each gated by its own
 * condition. clear drops every queued event, and the handler holds its dispatcher only through a
 * weak reference.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dianping.shield.entity.CellType;
import com.dianping.shield.entity.MoveStatusAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class MoveStatusDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MoveStatusHandler handler;

    /**
     * Built with Handler's no-argument constructor, so it handles messages on the looper of the
     * thread that created the dispatcher; because the class is static and holds its owner weakly,
     * queued messages do not keep the dispatcher alive.
     */
    private static class MoveStatusHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<MoveStatusDispatcher> ownerRef;

        public MoveStatusHandler(MoveStatusDispatcher moveStatusDispatcher) {
            Object[] objArr = {moveStatusDispatcher};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 685893)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 685893);
            } else {
                this.ownerRef = new WeakReference<>(moveStatusDispatcher);
            }
        }

        @Override
        public void handleMessage(Message message) {
            Object[] objArr = {message};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4540522)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4540522);
                return;
            }
            super.handleMessage(message);
            // Messages are ignored once the dispatcher has been collected, and also when obj is
            // missing or is not a MoveStatusAction.
            if (this.ownerRef.get() != null && message.obj != null && (message.obj instanceof MoveStatusAction)) {
                MoveStatusAction moveStatusAction = (MoveStatusAction) message.obj;
                // The plain listener fires only for actions flagged isSCI; isAppear then chooses
                // onAppear or onDisappear.
                if (!(moveStatusAction.moveStatusInterface == null || !moveStatusAction.isSCI)) {
                    if (moveStatusAction.isAppear) {
                        moveStatusAction.moveStatusInterface.onAppear(moveStatusAction.scope, moveStatusAction.direction);
                    } else {
                        moveStatusAction.moveStatusInterface.onDisappear(moveStatusAction.scope, moveStatusAction.direction);
                    }
                }
                // The cell listener fires only for NORMAL cells and the extra-cell listener below
                // only for other cell types, so for one action at most one of these two is called.
                if (!(moveStatusAction.cellMoveStatusInterface == null || moveStatusAction.cellType != CellType.NORMAL)) {
                    if (moveStatusAction.isAppear) {
                        moveStatusAction.cellMoveStatusInterface.onCellAppear(moveStatusAction.scope, moveStatusAction.direction, moveStatusAction.section, moveStatusAction.row);
                    } else {
                        moveStatusAction.cellMoveStatusInterface.onCellDisappear(moveStatusAction.scope, moveStatusAction.direction, moveStatusAction.section, moveStatusAction.row);
                    }
                }
                if (moveStatusAction.extraCellMoveStatusInterface != null && moveStatusAction.cellType != CellType.NORMAL) {
                    if (moveStatusAction.isAppear) {
                        moveStatusAction.extraCellMoveStatusInterface.onExposed(moveStatusAction.scope, moveStatusAction.direction, moveStatusAction.section, moveStatusAction.cellType);
                    } else {
                        moveStatusAction.extraCellMoveStatusInterface.onUnexposed(moveStatusAction.scope, moveStatusAction.direction, moveStatusAction.section, moveStatusAction.cellType);
                    }
                }
            }
        }
    }

    static {
        com.meituan.android.paladin.a.c(-8616664071105068721L);
    }

    public MoveStatusDispatcher() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1065443)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1065443);
        } else {
            // Created here, on the constructing thread, which fixes the thread that runs all
            // listener callbacks.
            this.handler = new MoveStatusHandler(this);
        }
    }

    public void dispatchMoveStatus(MoveStatusAction moveStatusAction) {
        Object[] objArr = {moveStatusAction};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1413559)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1413559);
        } else if (moveStatusAction != null && (moveStatusAction.moveStatusInterface != null || moveStatusAction.cellMoveStatusInterface != null || moveStatusAction.extraCellMoveStatusInterface != null)) {
            // Reached only for a non-null action with at least one listener; what is set to the
            // action's hash code, but handleMessage reads only obj.
            Message message = new Message();
            message.what = moveStatusAction.hashCode();
            message.obj = moveStatusAction;
            this.handler.sendMessage(message);
        }
    }

    public void clear() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1368860)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1368860);
        } else {
            // Passing null removes every pending message and callback of this handler, so events
            // that were dispatched but not yet handled are lost.
            this.handler.removeCallbacksAndMessages(null);
        }
    }
}
