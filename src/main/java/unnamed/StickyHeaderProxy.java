/*
 * Drives sticky headers for a RecyclerView by delegating to a StickyHandler, using layoutManager,
 * headerPosition, stickyDataProvider and stickyListener inherited from AbsStickyHandlerProxy.
 * attach sets the handler up and, when the sticky data asks for a header update, posts a
 * QueuedCallTask that carries this proxy plus the sticky flag and visible range captured at that
 * moment. updateHeader, onScrolled and bindStickyData forward to the handler only once it exists.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.list.sticky.AbsStickyHandlerProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Creates its StickyHandler lazily on the first attach and keeps it. detach pauses it, and
 * later attaches resume the same handler.
 */
public class StickyHeaderProxy extends AbsStickyHandlerProxy<StickyData> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-1078190150301409405L);
    }

    /**
     * Null until the first attach, which is why every forwarding method checks it.
     */
    public com.meituan.msc.mmpviews.scroll.sticky.StickyHandler stickyHandler;

    /**
     * Copied into the StickyHandler when attach creates it, so changing this field afterwards does
     * not reach an existing handler.
     */
    public boolean reverse;

    public StickyHeaderProxy(int adapterHeaderPosition, boolean reverse, StickyDataProvider<StickyData> stickyDataProvider) {
        super(adapterHeaderPosition, stickyDataProvider);
        // If PatchProxy takes the constructor, reverse is not assigned and keeps its default,
        // false.
        if (PatchProxy.isSupport(new Object[]{new Integer(adapterHeaderPosition), new Byte(reverse ? (byte) 1 : (byte) 0), stickyDataProvider}, this, changeQuickRedirect, 4361952)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(adapterHeaderPosition), new Byte(reverse ? (byte) 1 : (byte) 0), stickyDataProvider}, this, changeQuickRedirect, 4361952);
            return;
        }
        this.reverse = reverse;
    }

    @Override
    public void attach(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, 15571761)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, 15571761);
            return;
        }
        // The visible range is read before the handler is touched, so the posted task can compare
        // it with the range at run time and log any shift.
        final int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
        if (stickyHandler == null) {
            stickyHandler = new com.meituan.msc.mmpviews.scroll.sticky.StickyHandler(recyclerView, reverse, stickyDataProvider, layoutManager);
            // Only a newly created handler gets the listener here; later listener changes reach it
            // through bindStickyData.
            stickyHandler.setStickyListener(stickyListener);
        }
        // Runs on every attach, including the first, so a pause from an earlier detach is undone.
        stickyHandler.resume();
        // Read after resume and captured by value, so the posted task uses the flag as it was at
        // this attach.
        final boolean stickyFlagEnabled = stickyHandler.stickyFlagEnabled;
        // Without the flag the layout is refreshed at once with isScrollUp true; with the flag,
        // the refresh only happens in the posted task, so a flagged handler gets none from an
        // attach whose data needs no header update.
        if (!stickyFlagEnabled) {
            stickyHandler.refreshStickyLayout(headerPosition, true, null);
        }
        // No header update needed means nothing is posted.
        if (!stickyDataProvider.getStickyData().needsHeaderUpdate()) {
            return;
        }
        // The task runs later on the view's thread, not within this attach.
        recyclerView.post(QueuedCallTask.create(this, stickyFlagEnabled, firstVisibleItemPos, lastVisibleItemPos));
    }

    /**
     * Static so the posted task can call it with captured state. It relies on stickyHandler being
     * set, which attach does before posting.
     */
    public static void updateHeaderState(StickyHeaderProxy that, boolean stickyFlagEnabled, int firstVisibleItemPos, int lastVisibleItemPos) {
        // Static method, so PatchProxy gets null as the receiver and the proxy travels in the
        // argument array.
        if (PatchProxy.isSupport(new Object[]{that, new Byte(stickyFlagEnabled ? (byte) 1 : (byte) 0), new Integer(firstVisibleItemPos), new Integer(lastVisibleItemPos)}, null, changeQuickRedirect, 15893584)) {
            PatchProxy.accessDispatch(new Object[]{that, new Byte(stickyFlagEnabled ? (byte) 1 : (byte) 0), Integer.valueOf(firstVisibleItemPos), Integer.valueOf(lastVisibleItemPos)}, null, changeQuickRedirect, 15893584);
            return;
        }
        // A flagged handler gets here the refresh that attach skipped.
        if (stickyFlagEnabled) {
            that.stickyHandler.refreshStickyLayout(that.headerPosition, true, null);
        }
        final int current_first = that.layoutManager.findFirstVisibleItemPosition();
        final int current_last = that.layoutManager.findLastVisibleItemPosition();
        // A shift is only logged; the forced header update below runs either way. Example:
        // captured 3..9, now 4..10, so the log records 4, 3, 10, 9.
        if (current_first != firstVisibleItemPos || current_last != lastVisibleItemPos) {
            Logger10.log("StickyHandleProxy", null, "view post updateHeaderState", current_first, firstVisibleItemPos, current_last, lastVisibleItemPos);
        }
        // 强制更新header位置
        that.onScrolled(0, true, UpdateHeaderScene.ATTACH);
    }

    @Override
    public void detach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1376268)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1376268);
            return;
        }
        // Before any attach there is no handler, so detach does nothing.
        if (stickyHandler != null) {
            stickyHandler.pause();
        }
    }

    @Override
    public void updateHeader(boolean isScrollUp, Runnable callback, UpdateHeaderScene scene) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isScrollUp ? (byte) 1 : (byte) 0), callback, scene}, this, changeQuickRedirect, 16070817)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isScrollUp ? (byte) 1 : (byte) 0), callback, scene}, this, changeQuickRedirect, 16070817);
            return;
        }
        // Until attach creates the handler, this call does nothing.
        if (stickyHandler != null) {
            stickyHandler.refreshStickyLayout(headerPosition, isScrollUp, callback);
        }
    }

    @Override
    public void bindStickyData(@Nullable StickyListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 16227598)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 16227598);
            return;
        }
        // The base call runs even without a handler; a later attach passes the inherited
        // stickyListener to the handler it creates.
        super.bindStickyData(listener);
        if (stickyHandler != null) {
            // An existing handler must be updated directly, since attach only sets the listener on
            // creation.
            stickyHandler.setStickyListener(listener);
        }
    }

    @Override
    public void onScrolled(int direction, boolean animation, UpdateHeaderScene scene) {
        if (PatchProxy.isSupport(new Object[]{new Integer(direction), new Byte(animation ? (byte) 1 : (byte) 0), scene}, this, changeQuickRedirect, 9238670)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(direction), new Byte(animation ? (byte) 1 : (byte) 0), scene}, this, changeQuickRedirect, 9238670);
            return;
        }
        // Scroll events before the first attach are dropped.
        if (stickyHandler == null) {
            return;
        }
        // scene is not used here; direction and animation go straight to the handler, and
        // updateHeaderState passes 0 and true.
        stickyHandler.layoutStickyHeaders(direction, animation);
    }
}
