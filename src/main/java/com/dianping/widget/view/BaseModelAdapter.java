/*
 * Provides the same paged list for any model type: rows of MODEL followed by a loading, error or
 * empty row. The caller passes the paging values to appendList directly instead of having them
 * read from a response object. getView hands data rows to getItemView and asks loadNextData for
 * more when the loading row is bound.
 */
package com.dianping.widget.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.widget.LoadingErrorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseModelAdapter<MODEL> extends BasicAdapter {

	public boolean isEnd;
	public boolean isPullToRefresh;
	public int startIndex;
	public int nextStartIndex;
	public String errorMsg;
	public String emptyMsg;
	public ArrayList<MODEL> dpList;
	/**
	 * When true, appendList forces isEnd to true whatever the caller passes.
	 */
	public boolean isSinglePage;


	public BaseModelAdapter() {
		this(false);
	}

	public BaseModelAdapter(boolean isSinglePage) {
		isPullToRefresh = false;
		this.isSinglePage = isSinglePage;
		dpList = new ArrayList<MODEL>();
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	public void appendList(List<MODEL> list, String errorMsg, boolean isEnd, int startIndex, int nextStartIndex,
						   String emptyMsg) {
		if (list != null) {
			// Old rows are dropped on refresh only when a non-null list arrives. A null list still
			// updates the paging fields and the error.
			if (isPullToRefresh) {
				isPullToRefresh = false;
				dpList.clear();
			}
			dpList.addAll(list);
		}

		this.isEnd = isEnd;
		this.startIndex = startIndex;
		this.nextStartIndex = nextStartIndex;
		this.emptyMsg = emptyMsg;

		this.errorMsg = errorMsg;
		if (isSinglePage) {
			this.isEnd = true;
		}
		notifyDataSetChanged();
	}

	public void clearData() {
		if (dpList != null) {
			dpList.clear();
			notifyDataSetChanged();
		}
	}

	public void reset() {
		dpList.clear();
		reset(true);
	}

	public void reset(boolean pullToRefresh) {
		this.isPullToRefresh = pullToRefresh;
		isEnd = false;
		errorMsg = null;
		nextStartIndex = 0;
		startIndex = 0;
		emptyMsg = null;

		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		if (isEnd && TextUtils.isEmpty(errorMsg)) {
			// Counts the same way as the DPObject adapter. An ended list with no error has no
			// trailing row, except a single empty row when it holds nothing.
			return dpList.size() == 0 ? 1 : dpList.size();
		}
		return dpList.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);
		if (item == ERROR) {

			return 0;
		} else if (item == LOADING) {
			return 1;
		} else if (item == EMPTY) {
			return 2;
		} else {
			return 3;
		}
	}

	@Override
	public Object getItem(int position) {
		if (position < dpList.size()) {
			return dpList.get(position);
		}

		if (isEnd && dpList.size() == 0 && TextUtils.isEmpty(errorMsg)) {
			return EMPTY;
		}

		if (!TextUtils.isEmpty(errorMsg)) {
			return ERROR;
		}

		return LOADING;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		if (item == ERROR) {
			return getFailedView(errorMsg, new LoadingErrorView.LoadRetry() {
				@Override
				public void loadRetry(View view) {
					errorMsg = null;
					notifyDataSetChanged();
				}
			}, parent, convertView);
		} else if (item == LOADING) {
			loadNextData(nextStartIndex);
			return getLoadingView(parent, convertView);
		} else if (item == EMPTY) {
			return getEmptyView(emptyMessage(), "暂无相关数据", parent, convertView);
		} else if (item != null){
			return getItemView(position, convertView, parent);
		}
		return null;

	}

	public String emptyMessage() {
		return emptyMsg;
	}

	/**
	 * 用于加载下一页数据
	 */
	public abstract void loadNextData(int start);

	/**
	 * 只对非 null 且不是 ERROR、LOADING、EMPTY 的条目调用
	 */
	public abstract View getItemView(int position, View convertView, ViewGroup parent) ;

	public void appendList(List<MODEL> list, String errorMsg) {
		// Treats the list as one complete page: isEnd is true, both indexes are 0 and there is no
		// empty message.
		appendList(list, errorMsg, true, 0, 0, null);
	}

	public void appendArray(MODEL[] list, String errorMsg) {
		// A null array returns without recording the error or notifying, unlike appendList, which
		// still stores errorMsg.
		if (list == null) {
			return;
		}
		ArrayList<MODEL> arr = new ArrayList<MODEL>();
		arr.addAll(Arrays.asList(list));
		appendList(arr, errorMsg, true, 0, 0, null);
	}
}
