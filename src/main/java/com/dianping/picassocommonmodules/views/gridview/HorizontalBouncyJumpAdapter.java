/*
 * Wraps a PicassoGridViewAdapter in BouncyAdapter's bounce behaviour, adds a footer that can
 * trigger a page jump, and passes every grid query and model update straight to the wrapped
 * adapter. The host PicassoGridRecyclerView supplies the footer content and both listeners, and
 * also receives the built footer container back through setFooterView. As the footer is dragged
 * into view, changeFooterState compares its visible length with mFooterChangeThreshold and tells
 * the footer-state listener only when that comparison flips, using mJumpable to remember the last
 * state it sent. On release, onActionUp calls the jump listener if the visible length has reached
 * mJumpThreshold.
 */
package com.dianping.picassocommonmodules.views.gridview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.picasso.model.IndexPathModel;
import com.dianping.picassocontroller.vc.PicassoController;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HorizontalBouncyJumpAdapter extends BouncyAdapter implements GridAdapterInterface {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(615989869543739284L);
    }

    /**
     * Visible footer length that must be reached when the finger lifts for onActionUp to call the
     * jump listener.
     */
    public int mJumpThreshold;

    /**
     * Visible footer length at which the footer counts as jumpable; crossing it either way sends
     * one state change.
     */
    public int mFooterChangeThreshold;

    //定义footer变化监听器
    static public interface OnChangeFooterStateListener {
        /**
         * Receives the footer container registered on the recycler view and whether its visible
         * length is now at or above mFooterChangeThreshold.
         */
        void changeFooterState(View footerView, boolean jumpable);
    }

    //定义跳转监听器
    static public interface OnJumpToAnotherPageListener {
        void jumpToAnotherPage();
    }

    public PicassoGridViewAdapter mOriginAdapter;
    public PicassoGridRecyclerView mRecyclerView;

    public OnChangeFooterStateListener mChangeFooterStateListener;
    public OnJumpToAnotherPageListener mJumpListener;

    //上一次footerview是否可跳转
    public boolean mJumpable;

    public HorizontalBouncyJumpAdapter(Context context, PicassoGridRecyclerView recyclerView, PicassoGridViewAdapter adapter, BouncyConfig bouncyConfig, int bouncyDirection) {
        super(context, recyclerView, adapter, bouncyConfig, bouncyDirection);
        // When PatchProxy reports support for this method id, accessDispatch handles the call and
        // the field setup below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, recyclerView, adapter, bouncyConfig, bouncyDirection}, this, changeQuickRedirect, 8276047)) {
            PatchProxy.accessDispatch(new Object[]{context, recyclerView, adapter, bouncyConfig, bouncyDirection}, this, changeQuickRedirect, 8276047);
            return;
        }
        mJumpable = false;
        mOriginAdapter = adapter;
        mRecyclerView = recyclerView;
    }

    public HorizontalBouncyJumpAdapter(Context context, PicassoGridRecyclerView recyclerView, PicassoGridViewAdapter adapter, BouncyConfig bouncyConfig) {
        super(context, recyclerView, adapter, bouncyConfig);

        if (PatchProxy.isSupport(new Object[]{context, recyclerView, adapter, bouncyConfig}, this, changeQuickRedirect, 4630407)) {
            PatchProxy.accessDispatch(new Object[]{context, recyclerView, adapter, bouncyConfig}, this, changeQuickRedirect, 4630407);
            return;
        }
        mJumpable = false;
        mOriginAdapter = adapter;
        mRecyclerView = recyclerView;
    }

    @Override
    public PicassoGridViewAdapter.ItemInfo getItemInfo(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 14760890)) {
            return (PicassoGridViewAdapter.ItemInfo) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 14760890);
        }
        // Positions are passed through unchanged, so they index the wrapped adapter's items.
        return mOriginAdapter.getItemInfo(position);
    }

    @Override
    public int getTotalItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15389296)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15389296)).intValue();
        }
        // Uses the wrapped adapter's getItemCount rather than this adapter's own, so the footer
        // view this adapter adds is not counted.
        return mOriginAdapter.getItemCount();
    }

    @Override
    public int indexPathToPosition(IndexPathModel indexPathModel) {
        if (PatchProxy.isSupport(new Object[]{indexPathModel}, this, changeQuickRedirect, 14900736)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{indexPathModel}, this, changeQuickRedirect, 14900736)).intValue();
        }
        return mOriginAdapter.indexPathToPosition(indexPathModel);
    }

    @Override
    public boolean isNormalItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 14160043)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 14160043)).booleanValue();
        }
        return mOriginAdapter.isNormalItem(position);
    }

    @Override
    public void setItemClickListener(ItemClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 2382712)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 2382712);
            return;
        }
        mOriginAdapter.setItemClickListener(listener);
    }

    @Override
    public void updateModel(PicassoController controller, GridViewModel modelOld, GridViewModel modelNew) {
        if (PatchProxy.isSupport(new Object[]{controller, modelOld, modelNew}, this, changeQuickRedirect, 3391612)) {
            PatchProxy.accessDispatch(new Object[]{controller, modelOld, modelNew}, this, changeQuickRedirect, 3391612);
            return;
        }
        mOriginAdapter.updateModel(controller, modelOld, modelNew);
        // The wrapped adapter is updated first, then this outer adapter is notified, because it is
        // the one registered with the RecyclerView.
        notifyDataSetChanged();
    }

    @Override
    public void updateModelWithoutNotify(PicassoController controller, GridViewModel modelOld, GridViewModel modelNew) {
        if (PatchProxy.isSupport(new Object[]{controller, modelOld, modelNew}, this, changeQuickRedirect, 5451100)) {
            PatchProxy.accessDispatch(new Object[]{controller, modelOld, modelNew}, this, changeQuickRedirect, 5451100);
        } else {
            // No refresh is issued here, so the caller must notify the adapter later for the new
            // model to show.
            mOriginAdapter.updateModelWithoutNotify(controller, modelOld, modelNew);
        }
    }


    @Override
    public void changeFooterState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4503807)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4503807);
            return;
        }
        // Bounce handling in the base class runs first, before the visible footer length is read
        // below.
        super.changeFooterState();
        if (mChangeFooterStateListener == null) {
            // The listener is fetched lazily, so it may be set on the recycler view after this
            // adapter is built; once cached, later replacements on the recycler view are not
            // picked up.
            mChangeFooterStateListener = mRecyclerView.getChangeFooterStateListener();
        }
        if (mChangeFooterStateListener != null) {
            // Example with a threshold of 60: growing from 40 to 65 sends true once, staying at 70
            // sends nothing, and dropping to 50 sends false once.
            if (getFooterVisibleLength() >= mFooterChangeThreshold && !mJumpable) {
                mJumpable = true;
                mChangeFooterStateListener.changeFooterState(mRecyclerView.getFooterView(), mJumpable);
            } else if (getFooterVisibleLength() < mFooterChangeThreshold && mJumpable) {
                mJumpable = false;
                mChangeFooterStateListener.changeFooterState(mRecyclerView.getFooterView(), mJumpable);
            }
        }
    }

    @Override
    public void onActionUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6899246)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6899246);
            return;
        }
        super.onActionUp();
        // The jump listener is re-read on every release, unlike the footer-state listener, so the
        // latest one set on the recycler view is the one used.
        mJumpListener = mRecyclerView.getJumpListener();
        // The threshold is checked at the moment of release, so a footer pulled past it and then
        // pushed back below does not jump.
        if (mJumpListener != null && getFooterVisibleLength() >= mJumpThreshold) {
            mJumpListener.jumpToAnotherPage();
        }
    }

    @Override
    public View createFooterView(Context context, RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{context, recyclerView}, this, changeQuickRedirect, 6425596)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, recyclerView}, this, changeQuickRedirect, 6425596);
        }
        FrameLayout footerView = new FrameLayout(context);
        // In a vertical list the footer fills the width and is gap dp tall; in a horizontal one it
        // is gap dp wide and fills the height.
        int viewWidth = directionVertical() ? ViewGroup.LayoutParams.MATCH_PARENT : (int) dpToPx(gap);
        int viewHeight = directionVertical() ? (int) dpToPx(gap) : ViewGroup.LayoutParams.MATCH_PARENT;
        footerView.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, viewHeight));
        // Any other RecyclerView gets an empty container, and nothing is registered for it.
        if (recyclerView instanceof PicassoGridRecyclerView) {
            PicassoGridRecyclerView picassoListView = (PicassoGridRecyclerView) recyclerView;
            View contentView = picassoListView.createFooterView();
            // The container is registered only when it holds content, because initFootView and the
            // listeners reach that content through getFooterView.
            if (contentView != null) {
                footerView.addView(contentView);
                picassoListView.setFooterView(footerView);
            }
        }
        return footerView;
    }
}
