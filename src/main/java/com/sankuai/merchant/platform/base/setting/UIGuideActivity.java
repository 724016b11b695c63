/*
 * Shows a gallery of the app's shared UI widgets filled with sample content. onCreate fills two
 * dropdowns with fixed deals, cities and stores, prints display metrics into a text view, and
 * builds sample label lists. Public methods taking a View serve as click handlers. They open a
 * search view, a date picker dialog, alert dialogs with and without an icon, success and failure
 * toasts, and a tab selector that keeps at most one tab selected through the selectedTab field.
 */
package com.sankuai.merchant.platform.base.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.ui.widget.MTDatePicker;
import com.sankuai.merchant.platform.base.component.ui.widget.MTDropdownView;
import com.sankuai.merchant.platform.base.component.ui.widget.MTSearchView;
import com.sankuai.merchant.platform.base.component.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.meituan.merchant.model.City;
import com.sankuai.meituan.merchant.model.DealPoi;
import com.sankuai.meituan.merchant.model.Poi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UIGuideActivity extends BaseActivity {

    /**
     * The tab view last chosen by switchTab; it is null until the first tap.
     */
    View selectedTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_uiguide);

        initDropdownViews();

        showSystemInfo();

        initTestData();
    }

    /**
     * Builds a four-item filter list and twenty labels named 标签0 through 标签19. Both lists are
     * local variables, so nothing outside this method receives them.
     */
    private void initTestData() {
        List<String> mLevelTypeArray;
        mLevelTypeArray = new ArrayList<>();
        mLevelTypeArray.add("全部");
        mLevelTypeArray.add("未回复");
        mLevelTypeArray.add("未读");
        mLevelTypeArray.add("低分");
        List<String> mOtherLevelTypeArray;
        mOtherLevelTypeArray = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            mOtherLevelTypeArray.add("标签" + i);
        }
    }

    public void showSearch(View v) {
        MTSearchView searchView = new MTSearchView(this);
        searchView.setSearchListener(new MTSearchView.SearchListener() {
            @Override
            public void onSearch(String key) {
            }
        });
        searchView.show();
    }

    /**
     * The tapped view stays selected while the dialog is open. The dismiss listener deselects it,
     * whichever button or gesture closes the dialog.
     */
    public void showDatePicker(final View v) {
        v.setSelected(true);
        Calendar bookTime = Calendar.getInstance();
        MTDatePicker datePicker = new MTDatePicker(this);
        // calendar starts as a copy of the current time, and each picker change then sets its
        // year, month and day.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(bookTime.getTimeInMillis());
        // Calendar.MONTH is zero-based, matching the monthOfYear the picker reports back, so
        // values pass between them without adjustment.
        datePicker.init(bookTime.get(Calendar.YEAR), bookTime.get(Calendar.MONTH), bookTime.get(
                Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                    int dayOfMonth) {
                calendar.set(year, monthOfYear, dayOfMonth);
            }
        });
        AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
        builder.setView(datePicker);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // A null listener means Cancel just closes the dialog, which still triggers the dismiss
        // listener below.
        builder.setNegativeButton("取消", null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                v.setSelected(false);
            }
        });
        builder.show();
    }

    public void showAlertDialog1(View view) {
        AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
        builder.setMessage("加拉霍奈国家公园位于西班牙加那利群岛戈梅拉岛中北部，于1981年成为国家公园，于1986年列入联合国教科文组织世界遗产。");
        builder.setTitle("加拉霍奈国家公园");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    public void showAlertDialog2(View view) {
        AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
        builder.setIcon(R.drawable.biz_ic_success_large);
        builder.setMessage("加拉霍奈国家公园位于西班牙加那利群岛戈梅拉岛中北部，于1981年成为国家公园，于1986年列入联合国教科文组织世界遗产。");
        builder.setTitle("加拉霍奈国家公园");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    public void showToast1(View v) {
        MTToast.makeSuccess(this, "请求成功").show();
    }

    public void showToast2(View v) {
        MTToast.makeFailure(this, "请求失败").show();
    }

    /**
     * The previous tab is deselected before the new one is marked. Tapping the same tab twice
     * leaves it selected.
     */
    public void switchTab(View v) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        selectedTab = v;
        selectedTab.setSelected(true);
    }

    private void initDropdownViews() {
        MTDropdownView poiSelect = (MTDropdownView) findViewById(R.id.deal_select);
        MTDropdownView cityPoiSelect = (MTDropdownView) findViewById(R.id.poi_select);

        List<DealPoi> deals = new ArrayList<>();
        DealPoi deal = new DealPoi();
        deal.setTitle("测试项目1");
        DealPoi deal2 = new DealPoi();
        deal2.setTitle("测试项目2");
        DealPoi deal3 = new DealPoi();
        deal3.setTitle("测试项目3");
        deals.add(deal);
        deals.add(deal2);
        deals.add(deal3);
        // Three deals with only their titles set fill a single-level dropdown.
        poiSelect.setSimpleDropdown(deals);

        List<City> cities = new ArrayList<>();
        List<Poi> poiList = new ArrayList<>();
        Poi poi1 = new Poi();
        poi1.setName("测试门店1");
        Poi poi2 = new Poi();
        poi2.setName("测试门店2");
        poiList.add(poi1);
        poiList.add(poi2);

        City city = new City();
        city.setName("北京");
        // Both cities share the same two-store list object, so either city's second level shows
        // 测试门店1 and 测试门店2.
        city.setList(poiList);
        City city2 = new City();
        city2.setName("上海");
        city2.setList(poiList);
        cities.add(city);
        cities.add(city2);
        cityPoiSelect.setCascadeDropdown(cities);
    }

    private void showSystemInfo() {
        TextView info = (TextView) findViewById(R.id.sysinfo);
        // The text starts with a newline, followed by one line each for pixel width, pixel height,
        // density and densityDpi.
        StringBuilder builder = new StringBuilder("\n");
        DisplayMetrics metrics = ActivityUtils.getDisplayMetrics((Context) this);
        builder.append("width: ").append(metrics.widthPixels).append("\n");
        builder.append("height: ").append(metrics.heightPixels).append("\n");
        builder.append("density: ").append(metrics.density).append("\n");
        builder.append("densityDpi: ").append(metrics.densityDpi).append("\n");
        info.setText(builder);
    }
}
