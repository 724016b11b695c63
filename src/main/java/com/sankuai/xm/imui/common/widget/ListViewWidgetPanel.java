/*
 * Binds list widgets to a host that owns the data list and the ListView. Events flow down: the
 * host side builds a ListViewHostEvent with a type code and an optional data list, and
 * dispatchEvent hands it to each installed ListViewWidget. Requests flow up: widgets call the
 * host's pullData, or hand it a RefreshHostRequest through onRefreshRequest. A RefreshHostRequest
 * carries a request type, a data list, and a string-keyed parameter map.
 */
package com.sankuai.xm.imui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.sankuai.xm.imui.session.widget.SessionWidgetHost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListViewWidgetPanel<D> extends WidgetPanel<ListViewWidgetPanel.IListViewHost<D>> {

    public ListViewWidgetPanel(Context context) {
        this(context, null);
    }

    public ListViewWidgetPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListViewWidgetPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 数据刷新宿主
     * @param <D> 数据项类型
     */
    public interface IListViewHost<D> extends SessionWidgetHost {
        /**
         * 请求刷新UI
         * @param request 请求
         */
        void onRefreshRequest(RefreshHostRequest<D> request);

        /**
         * 拉取更多数据
         * @param size 数据数目
         */
        void pullData(int size);

        List<D> getDataList();

        ListView getHostView();
    }

    /**
     * 向已安装的ListViewWidget分发事件
     */
    public void dispatchEvent(ListViewHostEvent<D> event) {
        // Installed widgets that are not ListViewWidgets are skipped. The cast is unchecked, so
        // each widget's data type is assumed to match D.
        for (Widget widget : getInstalledWidgets()) {
            if (widget instanceof ListViewWidget) {
                ((ListViewWidget<D>)widget).onEvent(event);
            }
        }
    }

    /**
     * The EVENT_ constants are the type codes passed to the HostEvent constructor.
     */
    public static class ListViewHostEvent<D> extends HostEvent {
        public static final int EVENT_SCROLL = 1;
        public static final int EVENT_ADD_DATA = 2;
        public static final int EVENT_DELETE_DATA = 3;
        public static final int EVENT_QUERY_DATA = 4;
        public static final int EVENT_ON_RESUME = 5;

        public ListViewHostEvent(int type) {
            super(type);
        }

        /**
         * This stays null unless setData is called, so handlers must allow a missing payload.
         */
        public List<D> mData;

        public List<D> getData() {
            return mData;
        }

        public ListViewHostEvent<D> setData(List<D> data) {
            mData = data;
            return this;
        }

    }

    /**
     * 请求刷新宿主参数
     */
    public static class RefreshHostRequest<D> {
        /**
         * 请求类型
         */
        public int mRequestType;

        /**
         * 数据项
         */
        public List<D> mDataList;

        /**
         * addParam keeps null keys out of this map, but null values are stored.
         */
        public Map<String, Object> mParams = new HashMap<String, Object>();

        public RefreshHostRequest(int type) {
            mRequestType = type;
        }

        /**
         * A null key clears every parameter rather than removing a single entry.
         */
        public void removeParam(String key) {
            if (key == null) {
                mParams.clear();
            } else {
                mParams.remove(key);
            }
        }

        /**
         * A null key is ignored, and the call does nothing.
         */
        public void addParam(String key, Object value) {
            if (key != null) {
                mParams.put(key, value);
            }
        }

        public List<D> getDataList() {
            return mDataList;
        }

        /**
         * A missing key returns null. The cast is unchecked, so a wrong T fails with a
         * ClassCastException where the caller uses the value.
         */
        public <T> T getParam(String key) {
            return (T)mParams.get(key);
        }

        public int getRequestType() {
            return mRequestType;
        }

        public RefreshHostRequest<D> setDataList(List<D> list) {
            mDataList = list;
            return this;
        }

        public void setRequestType(int type) {
            mRequestType = type;
        }
    }

}
