/*
 * Backs a paged list view with DPObject rows followed by at most one status row, which is a
 * loading, error or empty row. Responses come in through appendList, which adds the rows and
 * copies paging fields such as isEnd and nextStartIndex. getCount and getItem then decide whether
 * a trailing row exists and which kind it is. Binding the loading row in getView asks the subclass
 * for the next page, so pages load as the user reaches the bottom. reset prepares a refresh, and
 * the save and restore methods round-trip the paging state through a Bundle.
 */
package com.dianping.widget.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.archive.DPObject;
import com.dianping.widget.LoadingErrorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DPObjectUtils;

public abstract class BaseDPAdapter extends BasicAdapter {

    public boolean isEnd;
    public boolean isPullToRefresh;
    public int startIndex;
    public int nextStartIndex;
    public String queryId;
    public int recordCount;
    public String emptyMsg;
    public ArrayList<DPObject> dpList;
    /**
     * When true, every appendList forces isEnd to true, so no loading row follows the first
     * response.
     */
    public boolean isSinglePage;

    public String errorMsg;

    public BaseDPAdapter() {
        this(false);
    }

    public BaseDPAdapter(boolean isSinglePage) {
        isPullToRefresh = false;
        this.isSinglePage = isSinglePage;
        dpList = new ArrayList<DPObject>();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the four values 0 to 3 that getItemViewType returns.
        return 4;
    }

    public void appendList(DPObject obj, String errorMsg) {
        appendList(obj, null, errorMsg);
    }

    public void appendList(DPObject obj, String listName, String errorMsg) {
        // A null or empty listName falls back to the "List" key.
        if (TextUtils.isEmpty(listName)) {
            listName = "List";
        }

        if (DPObjectUtils.isDPObject(obj)) {
            DPObject[] objArr = obj.q(listName);
            if (objArr != null) {
                // A pending refresh drops the old rows only once a new array has arrived, so they
                // stay visible while the refresh loads. A response without an array keeps them.
                if (isPullToRefresh) {
                    isPullToRefresh = false;
                    dpList.clear();
                }
                dpList.addAll(Arrays.asList(objArr));
            }

            // Paging fields are copied even when no array arrived.
            isEnd = obj.s("IsEnd");
            recordCount = obj.v("RecordCount");
            startIndex = obj.v("StartIndex");
            nextStartIndex = obj.v("NextStartIndex");
            emptyMsg = obj.B("EmptyMsg");
            queryId = obj.B("QueryID");

            // When this check on the IsEnd key is false, the adapter becomes single-page for good,
            // so every later append also ends the list.
            if (!obj.j("IsEnd")) {
                isSinglePage = true;
            }

        }
        // Overwritten on every call, so passing null clears an earlier error. A non-empty value
        // makes the trailing row an error row even when isEnd is true.
        this.errorMsg = errorMsg;
        if (isSinglePage) {
            isEnd = true;
        }
        notifyDataSetChanged();
    }

    public void appendDPObject(DPObject obj) {
        if (DPObjectUtils.isDPObject(obj)) {
            dpList.add(obj);
            notifyDataSetChanged();
        }
    }

    public void appendDPObject(DPObject[] objs) {
        if (objs != null) {
            dpList.addAll(Arrays.asList(objs));
            notifyDataSetChanged();
        }
    }

    public void appendDPObject(List<DPObject> objs) {
        if (objs != null) {
            dpList.addAll(objs);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike the other overloads, this one also sets isEnd, but only when objs is non-null.
     */
    public void appendDPObject(List<DPObject> objs, boolean isEnd) {
        if (objs != null) {
            this.isEnd = isEnd;
            dpList.addAll(objs);
            notifyDataSetChanged();
        }
    }
    public int getDPCount() {
        return this.dpList.size();
    }

    public void clearData() {
        if (dpList != null) {
            dpList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list at once and then marks a pull-to-refresh. reset(boolean) on its own keeps
     * the rows until the next appendList replaces them.
     */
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
        queryId = null;
        recordCount = 0;
        emptyMsg = null;

        notifyDataSetChanged();
    }

    public int getRecordCount() {
        return recordCount;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only data rows are clickable. The loading, error and empty rows are not, which is why
        // areAllItemsEnabled returns false.
        return DPObjectUtils.isDPObject(getItem(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        // Examples: an ended list with 0 rows and no error gives 1, the empty row. An ended list
        // with 5 rows gives 5. A list that is not ended, or has an error, gives 6 for 5 rows, the
        // last being the loading or error row.
        if (isEnd && TextUtils.isEmpty(errorMsg)) {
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

        // An ended, empty list shows the empty view only when there is no error to show.
        if (isEnd && dpList.size() == 0 && TextUtils.isEmpty(errorMsg)) {
            return EMPTY;
        }

        // An error outranks loading, so a failed page shows the error row instead of fetching
        // again.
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
        if (DPObjectUtils.isDPObject(item)) {
            return getDPItemView(position, convertView, parent);
        } else if (item == ERROR) {
            return getFailedView(errorMsg, new LoadingErrorView.LoadRetry() {
                @Override
                public void loadRetry(View view) {
                    // Clearing the error turns the trailing row back into a loading row, so the
                    // redraw calls loadNextData again.
                    errorMsg = null;
                    notifyDataSetChanged();
                }
            }, parent, convertView);
        } else if (item == LOADING) {
            // Binding the loading row is what starts the next page load, from nextStartIndex.
            loadNextData(nextStartIndex);
            return getLoadingView(parent, convertView);
        } else if (item == EMPTY) {
            return getEmptyView(emptyMessage(), "暂无相关数据", parent, convertView);
        } else {
            return null;
        }
    }

    public String emptyMessage() {
        return emptyMsg;
    }

    /**
     * 加载从 start 开始的下一页数据
     */
    public abstract void loadNextData(int start);

    public abstract View getDPItemView(int position, View convertView, ViewGroup parent);

    public void remove(Object object) {
        if (dpList.remove(object)) {
            notifyDataSetChanged();
        }
    }

    public int getPosition(DPObject dpObj) {
        if (dpObj == null) {
            return -1;
        }
        int i = 0;
        for (DPObject dp : dpList) {
            // Matches by the values v gives for "ID" and returns the first matching index, or -1.
            // A null argument also gives -1.
            if (dp.v("ID") == dpObj.v("ID")) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public int getNextStartIndex() {
        return nextStartIndex;
    }

    /**
     * Reads the same keys that onSaveInstanceState writes. isSinglePage is not part of the saved
     * state.
     */
    public void onRestoreInstanceState(Bundle state) {
        emptyMsg = state.getString("BaseDPAdapter_emptymsg");
        startIndex = state.getInt("BaseDPAdapter_startindex");
        nextStartIndex = state.getInt("BaseDPAdapter_nextstartindex");
        recordCount = state.getInt("BaseDPAdapter_recordcount");
        queryId = state.getString("BaseDPAdapter_queryid");
        errorMsg = state.getString("BaseDPAdapter_errormsg");
        isEnd = state.getBoolean("BaseDPAdapter_isend");
        dpList = state.getParcelableArrayList("BaseDPAdapter_dplist");
        isPullToRefresh = state.getBoolean("BaseDPAdapter_ispulltorefresh");
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString("BaseDPAdapter_emptymsg", emptyMsg);
        outState.putInt("BaseDPAdapter_startindex", startIndex);
        outState.putInt("BaseDPAdapter_nextstartindex", nextStartIndex);
        outState.putInt("BaseDPAdapter_recordcount", recordCount);
        outState.putString("BaseDPAdapter_queryid", queryId);
        outState.putString("BaseDPAdapter_errormsg", errorMsg);
        outState.putBoolean("BaseDPAdapter_isend", isEnd);
        outState.putParcelableArrayList("BaseDPAdapter_dplist", dpList);
        outState.putBoolean("BaseDPAdapter_ispulltorefresh", isPullToRefresh);
    }
}
