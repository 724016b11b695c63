/*
 * Maps gestures to callbacks: onItemDrop on down, onDragMove on long press, onItemClear on single
 * tap up and onItemSelected on every ACTION_UP. Each handler finds the child under the finger and
 * maps it to an adapter position. It skips the last item of a HeaderFooterAdapter2 that has a
 * header, subtracts that adapter's footer count and ignores negative results. Interception always
 * returns false, so the RecyclerView still scrolls and handles the events itself.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards press, tap, long-press and release gestures on RecyclerView items to an ItemTouchCallback.
 */
public class RecyclerGestureListener
        extends GestureDetector.SimpleOnGestureListener
        implements RecyclerView.OnItemTouchListener {

    /**
     * Not reached in practice: RecyclerView sends onTouchEvent only to a listener that
     * intercepted, and onInterceptTouchEvent never returns true.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView recyclerView;
    //监听的对象
    public ItemTouchCallback itemListener;
    /**
     * Built in the constructor with this object as its listener, so the gesture callbacks below
     * run on this instance.
     */
    public GestureDetector gestureDetector;

    static {
        com.meituan.android.paladin.a.c(507957592789330852L);
    }

    public RecyclerGestureListener(RecyclerView recyclerView,
                                      ItemTouchCallback listener) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, listener}, this, changeQuickRedirect, 1793873)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, listener}, this, changeQuickRedirect, 1793873);
            return;
        }
        // Both arguments are required, since the handlers use them without further checks.
        if (recyclerView == null || listener == null) {
            throw new IllegalArgumentException(
                    "RecyclerView and Listener arguments can not be null");
        }
        this.recyclerView = recyclerView;
        itemListener = listener;
        gestureDetector = new GestureDetector(recyclerView.getContext(), this);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{rv, e}, this, changeQuickRedirect, 14174531)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{rv, e}, this, changeQuickRedirect, 14174531);
        }
        // The detector sees the event first, so on a tap's ACTION_UP, onSingleTapUp (onItemClear)
        // runs before dispatchItemClick (onItemSelected).
        gestureDetector.onTouchEvent(e);

        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
                dispatchItemClick(e);
        }

        // Returning false leaves the event with the RecyclerView and its children.
        return false;

    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 6026912)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 6026912);
            return;
        }
        View childView = findItemView(e);

        if (childView == null) {
            return;
        }

        int position = recyclerView.getChildAdapterPosition(childView);


        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Example: with 10 items in a HeaderFooterAdapter2 that has a header, adapter position 9
        // is skipped here.
        if (adapter instanceof HeaderFooterAdapter2
                && position == adapter.getItemCount() - 1
                && ((HeaderFooterAdapter2) adapter).hasHeader()) {
            return;
        }
        if (adapter instanceof HeaderFooterAdapter2) {
            // Example: with a footer count of 1, adapter position 3 is reported as 2, while
            // position 0 becomes -1 and is dropped by the check below.
            position = position - ((HeaderFooterAdapter2) adapter).getFooterCount();
        }
        // The view holder is looked up with the shifted position and may be null when no laid-out
        // item has that position.
        RecyclerView.ViewHolder vh = findViewHolder(position);

        if (position < 0) {
            return;
        }
        itemListener.onDragMove(vh, position, e.getRawX(), e.getRawY());
        //重置点击颜色
        childView.setPressed(false);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 648907)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 648907);
        }
        View childView = findItemView(e);
        if (childView == null) {
            return super.onDown(e);
        }
        int position = recyclerView.getChildAdapterPosition(childView);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderFooterAdapter2
                && position == adapter.getItemCount() - 1
                && ((HeaderFooterAdapter2) adapter).hasHeader()) {
            return super.onDown(e);

        }
        if (adapter instanceof HeaderFooterAdapter2) {
            position = position - ((HeaderFooterAdapter2) adapter).getFooterCount();
        }
        RecyclerView.ViewHolder vh = findViewHolder(position);

        if (position < 0) {
            return super.onDown(e);
        }
        itemListener.onItemDrop(vh, position);
        // The item is marked pressed on down; the later handlers clear that state again.
        childView.setPressed(true);

        // super.onDown is returned on every path, including the skipped ones.
        return super.onDown(e);
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 14834354)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 14834354);
        }
        View childView = findItemView(e);

        if (childView == null) {
            return false;
        }
        // The pressed state is cleared before any skip check, so it is reset even for items that
        // get no callback.
        childView.setPressed(false);
        int position = recyclerView.getChildAdapterPosition(childView);

        // Unlike the other handlers, this one looks up the view holder with the unshifted adapter
        // position, before the footer count is subtracted.
        RecyclerView.ViewHolder viewHolder = findViewHolder(position);

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderFooterAdapter2
                && position == adapter.getItemCount() - 1
                && ((HeaderFooterAdapter2) adapter).hasHeader()) {
            return false;
        }
        //检测位置是否需要去除header和footer
        if (adapter instanceof HeaderFooterAdapter2) {
            position = position - ((HeaderFooterAdapter2) adapter).getFooterCount();
        }
        if (position < 0) {
            return false;
        }
        //view点击时执行的
        itemListener.onItemClear(viewHolder, position);
        return true;
    }


    @Nullable
    private View findItemView(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 694519)) {
            return (View) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 694519);
        }
        // Coordinates are relative to the RecyclerView; null means no child lies under the touch
        // point.
        return recyclerView.findChildViewUnder(e.getX(), e.getY());
    }

    private RecyclerView.ViewHolder findViewHolder(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 15002506)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 15002506);
        }
        RecyclerView.ViewHolder vh =
                recyclerView.findViewHolderForAdapterPosition(position);
        return vh;
    }

    /**
     * Runs on every ACTION_UP, whether or not the detector saw a tap, using the same skip and
     * shift rules as the other handlers.
     */
    private void dispatchItemClick(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 16283865)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 16283865);
            return;
        }
        View childView = findItemView(e);

        if (childView == null) {
            return;
        }

        int position = recyclerView.getChildAdapterPosition(childView);


        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderFooterAdapter2
                && position == adapter.getItemCount() - 1
                && ((HeaderFooterAdapter2) adapter).hasHeader()) {
            return;
        }
        if (adapter instanceof HeaderFooterAdapter2) {
            position = position - ((HeaderFooterAdapter2) adapter).getFooterCount();
        }
        RecyclerView.ViewHolder vh = findViewHolder(position);

        if (position < 0) {
            return;
        }
        itemListener.onItemSelected(vh, position);
        //重置点击颜色
        childView.setPressed(false);
    }
}
