/*
 * Base controller that a business layer extends to scan or act on the message views shown in a
 * host ListView. init stores the host and business logic and registers this object for IM
 * connection callbacks; release unregisters it, so each init should be paired with a release. The
 * scan helpers walk only the ListView's attached child views and skip any that are not
 * BaseCommonView. Adapter and refresh updates are posted to the UI thread inside a tracing
 * runnable.
 */
package com.sankuai.xm.imui.controller.opposite;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.sankuai.xm.base.trace.TraceType;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.trace.annotation.Trace;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.imui.common.widget.ListViewWidgetPanel;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.BaseCommonView;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务线对Host逻辑的控制类，可有业务层继承UI层进行自定义
 * 用于对List Host中逻辑为对某类元素的扫描逻辑或某种操作，可以通过此基类来实现。
 */

public abstract class UIOppositeControllerBase implements IMClient.IConnectListener{
	/**
	 * Null until init runs; the scan and notify helpers call getHost() without a null check, so
	 * they require init first.
	 */
	public ListViewWidgetPanel.IListViewHost<UIMessage> mHost = null;
	public IUIBizOppositeLogic mOppositeLogic;

	/**
	 * 初始化
	 *
	 * @param host 持有的Host
	 */
	public void init(ListViewWidgetPanel.IListViewHost<UIMessage> host, IUIBizOppositeLogic oppositeLogic) {
		this.mHost = host;
		this.mOppositeLogic = oppositeLogic;
		IMClient.getInstance().registerIConnectListener(this);
	}

	public ListViewWidgetPanel.IListViewHost<UIMessage> getHost() {
		return mHost;
	}

	public void release() {
		IMClient.getInstance().unregisterIConnectListener(this);
	}

	/**
	 * host 消息的回调，用来处理host的事件。
	 *
	 * @param event host事件
	 */
	public void onEvent(ListViewWidgetPanel.ListViewHostEvent<UIMessage> event) {
	}

	/**
	 * 对ListView中的每个View进行扫描操作
	 */
	public void eachItemOfListView(CollectionUtils.EachCallback<BaseCommonView> eachCallback) {
		if (eachCallback == null) {
			return;
		}
		// getChildCount counts only rows currently laid out on screen, not every adapter item.
		ListView listView = getHost().getHostView();
		int nCount = listView.getChildCount();
		for (int i = 0; i < nCount; i++) {
			View view = listView.getChildAt(i);
			if (view instanceof BaseCommonView) {
				eachCallback.run((BaseCommonView) view);
			}
		}
	}

	/**
	 * 获取当前界面的可见数据
	 *
	 * @return 可见的List
	 */
	public List<UIMessage> getListVisibleData() {
		final List<UIMessage> viewBaseList = new ArrayList<>();
		ListView listView = getHost().getHostView();
		int nCount = listView.getChildCount();
		for (int i = 0; i < nCount; i++) {
			View view = listView.getChildAt(i);
			if (view instanceof BaseCommonView) {
				// Messages are collected in on-screen top-to-bottom order; with no attached
				// children the result is an empty list.
				viewBaseList.add(((BaseCommonView) view).getMessage());
			}
		}
		return viewBaseList;
	}

	public void notifyDataChanged() {
		final ListAdapter listAdapter = getHost().getHostView().getAdapter();
		// Only a wrapping adapter is handled; its wrapped adapter is cast to BaseAdapter, and an
		// unwrapped adapter leaves this call doing nothing.
		if (listAdapter instanceof WrapperListAdapter) {
			// Adapter notifications must happen on the main thread, so the call is posted there.
			ThreadPoolScheduler.getInstance().runOnUIThread(Tracing.getTraceRunnable(new Runnable() {
				@Override
				public void run() {
					((BaseAdapter) ((WrapperListAdapter) listAdapter).getWrappedAdapter()).notifyDataSetChanged();
				}
			}));
		}
	}

	@Trace(name = "update_ui", type = TraceType.end)
	public void notifyOppositeStatusChanged(final List<UIMessage> msgList) {
		try {
			// The trace node records the message list before posting, so the later trace end marks
			// the hand-off and not the refresh itself.
			Tracing.traceNode(TraceType.end, "update_ui", null, new Object[]{msgList});
			ThreadPoolScheduler.getInstance().runOnUIThread(Tracing.getTraceRunnable(new Runnable() {
				@Override
				public void run() {
					// The runnable runs later, so the host is checked again at that moment.
					if (UIOppositeControllerBase.this.getHost() == null) {
						return;
					}
					UIOppositeControllerBase.this.getHost().onRefreshRequest(
							new ListViewWidgetPanel.RefreshHostRequest<UIMessage>(1).setDataList(msgList));
				}
			}));
			Tracing.traceEnd(null);
		} catch (Throwable e) {
			// The throwable is traced and then rethrown, so callers still receive it.
			Tracing.traceThrowable(e);
			throw e;
		}
	}

	/**
	 * Connection callbacks are no-ops here; subclasses override the ones they need.
	 */
	@Override
	public void onStatusChanged(ConnectStatus connectStatus) {

	}

	@Override
	public void onAuthError(int i) {

	}

	@Override
	public void onLogoff(boolean b) {

	}

	@Override
	public void onKickedOut(long l, int i) {

	}

	@Override
	public void onConnected(long uid, String s1, String account, String s2) {

	}
}
