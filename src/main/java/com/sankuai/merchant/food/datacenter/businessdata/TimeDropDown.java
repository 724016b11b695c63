/*
 * A single-list dropdown on MTDropDown whose adapter is handed in from outside through
 * setTimeAdapter. The selected time string is only stored here for callers, and the list view
 * exists once getDropDownContent has inflated the content.
 */
package com.sankuai.merchant.food.datacenter.businessdata;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.datacenter.MTDropDown;

public class TimeDropDown extends MTDropDown {

    public interface OnTimeClickListener {
        public boolean onTimeClick(String time);
    }

    private TimeDropDownAdapter timeAdapter;
    private ListView listView;
    private String selectTime;

    public TimeDropDown(Context context) {
        super(context);
    }

    public TimeDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener only reaches the adapter if setTimeAdapter ran first; before that, the call has
     * no effect.
     */
    public void setOnItemClickListener(OnTimeClickListener listener) {
        if (timeAdapter != null) {
            timeAdapter.setOnTimeClickListener(listener);
        }
    }

    @Override
    protected View getDropDownContent() {
        View content = LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.biz_mt_dropdown_simple_food, null);
        listView = (ListView) content.findViewById(ResIds.IdRes.list);
        return content;
    }

    /**
     * The first adapter is kept and later ones are ignored, but the list is rebound each time;
     * listView must already exist.
     */
    public void setTimeAdapter(TimeDropDownAdapter adapter) {
        if (timeAdapter == null) {
            timeAdapter = adapter;
        }
        listView.setAdapter(timeAdapter);

    }

    public String getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(String selectTime) {
        this.selectTime = selectTime;
    }

    /**
     * Same guards as PoiDropDown.show, but the popup sits 2 pixels below the anchor.
     */
    @Override
    public void show() {

        if (this.context instanceof FragmentActivity) {
            setSelected(true);

            if (popupWindow != null
                    && !popupWindow.isShowing()
                    && !((FragmentActivity) context).isFinishing()) {
                popupWindow.showAsDropDown(TimeDropDown.this, 0, 2);
            }
        }
    }
}
