/*
 * Base list fragment that sizes its pull-to-refresh list to the total height of all its rows plus
 * the dividers between them. setListViewHeightBasedOnChildren measures every adapter row and
 * writes the sum into the list's layout params. setListViewHeight writes a caller-chosen height
 * instead. Any message sent to handler runs that measuring resize on the inherited listView. The
 * handler is created with the no-argument Handler constructor, so it is bound to the Looper of the
 * thread that constructs the fragment.
 */
package com.dianping.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.dianping.base.fragment.BasePtrListFragment;
import com.dianping.widget.PullToRefreshListView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BillManageBaseFragment extends BasePtrListFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every message is handled the same way, whatever its what or contents. Posting to it defers
     * the resize to a later pass of the message loop.
     */
    public Handler handler;

    static {
        a.c(-6492149322156945010L);
    }

    public BillManageBaseFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1520865)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 1520865);
        } else {
            // The handler is built only when no patch takes over the constructor; under such a
            // patch, handler stays null unless the patch sets it.
            this.handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    BillManageBaseFragment.this.setListViewHeightBasedOnChildren(BillManageBaseFragment.this.listView);
                }
            };
        }
    }

    /**
     * Overwrites only the height of the list's existing layout params. getLayoutParams returns
     * null before the view has a parent, and this method does not check for that.
     */
    public void setListViewHeight(PullToRefreshListView pullToRefreshListView, int i) {
        Object[] objArr = {pullToRefreshListView, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5389687)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 5389687);
            return;
        }
        ViewGroup.LayoutParams layoutParams = pullToRefreshListView.getLayoutParams();
        layoutParams.height = i;
        pullToRefreshListView.setLayoutParams(layoutParams);
    }

    public void setListViewHeightBasedOnChildren(PullToRefreshListView pullToRefreshListView) {
        Object[] objArr = {pullToRefreshListView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 16530098)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 16530098);
        } else if (pullToRefreshListView != null) {
            Adapter adapter = pullToRefreshListView.getRefreshableView().getAdapter();
            int i = 0;
            // Each row is built fresh, with null as convertView, so the cost grows with the item
            // count.
            for (int position = 0; position < adapter.getCount(); position++) {
                View view = adapter.getView(position, (View) null, pullToRefreshListView);
                // Passing 0 for both specs means MeasureSpec.UNSPECIFIED with size 0, so each row
                // reports its natural height.
                view.measure(0, 0);
                i += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = pullToRefreshListView.getLayoutParams();
            // Adds one divider between each pair of rows. For 3 rows of 50 px and a 2 px divider,
            // the height is 150 + 2 * 2 = 154. Math.max keeps the divider term at 0 for an empty
            // adapter, giving a height of 0.
            layoutParams.height = i + (pullToRefreshListView.getRefreshableView().getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
            pullToRefreshListView.setLayoutParams(layoutParams);
        }
    }
}
