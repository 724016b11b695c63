/*
 * Shows a demo screen of the app's shared widgets: two dialog styles, success and failure toasts,
 * a search dialog, a date picker dialog, single-select tabs, and dropdowns filled with fixed
 * sample data. It also prints the device's display metrics. The public methods take a View, the
 * signature a layout's onClick attribute needs. Apart from the selected tab, they keep no state
 * between calls.
 */
package com.sankuai.meituan.merchant.more;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.City;
import com.sankuai.meituan.merchant.model.DealPoi;
import com.sankuai.meituan.merchant.model.Poi;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.MTDatePicker;
import com.sankuai.meituan.merchant.mylib.MTDropdownView;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.meituan.merchant.mylib.SearchDialogFragment;
import com.sankuai.meituan.merchant.mylib.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.UiUtil;

public class UIGuideActivity extends BaseActivity {
	
	/**
	 * The one selected tab; null until switchTab first runs.
	 */
	View currentTab;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uiguide);
		
		initDropdowns();
		showSystemInfo();
	}
	
	/**
	 * The search result callback is empty, so any query string the user enters is discarded.
	 */
	public void showSearch(View v) {
		final SearchDialogFragment f = new SearchDialogFragment(this);
		f.setListener(new StringCallback(){

			@Override
			public void onResult(String queryString) {
			}
			
		});
		f.showSearch();
	}
	
	/**
	 * The triggering view stays selected while the picker dialog is open and is cleared in the
	 * dismiss listener.
	 */
	public void showDatePicker(final View v) {
		v.setSelected(true);
    	final Calendar current = Calendar.getInstance();
    	MTDatePicker mtDatePicker = new MTDatePicker(this);
		final Calendar selected = Calendar.getInstance();
		selected.setTimeInMillis(current.getTimeInMillis());
		// The picker opens on today's date. Calendar.MONTH is zero-based and is passed unchanged,
		// matching what onDateChanged receives. Each change is copied into selected.
		mtDatePicker.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DATE), new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				selected.set(year, monthOfYear, dayOfMonth);
			}
		});
		
		DialogBuilder builder = new DialogBuilder(this);
		builder.setView(mtDatePicker);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setNegativeButton("取消", null);
		// This runs on dismissal, so the trigger view is deselected whether the user pressed OK or
		// Cancel.
		builder.setOnDismissListener(new DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				v.setSelected(false);
			}
			
		});
		builder.show();
	}
	
	public void showAlertDialog1(View v) {
	    DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage("加拉霍奈国家公园位于西班牙加那利群岛戈梅拉岛中北部，于1981年成为国家公园，于1986年列入联合国教科文组织世界遗产。");
		builder.setTitle("加拉霍奈国家公园");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", null);
		builder.show();
	}
	
	/**
	 * Same dialog as showAlertDialog1 with a large success icon added.
	 */
	public void showAlertDialog2(View v) {
	    DialogBuilder builder = new DialogBuilder(this);
		builder.setIcon(R.drawable.ic_success_large);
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
	 * Deselects the previous tab before selecting v, so at most one tab is selected. Tapping the
	 * current tab again leaves it selected.
	 */
	public void switchTab(View v) {
		if (currentTab != null) {
			currentTab.setSelected(false);
		}
		currentTab = v;
		currentTab.setSelected(true);
	}
	
	/**
	 * The deal dropdown gets three titled DealPoi items as a flat list. The store dropdown gets
	 * two cities for a cascade. Both cities share the same poiList instance, so each lists the
	 * same two stores.
	 */
	private void initDropdowns() {
		MTDropdownView dealSelect = (MTDropdownView)findViewById(R.id.deal_select);
		MTDropdownView poiSelect = (MTDropdownView)findViewById(R.id.poi_select);
		
		// 测试数据
		List deals = new ArrayList();
		DealPoi dealPoi1 = new DealPoi();
		dealPoi1.setTitle("测试项目1");
		DealPoi dealPoi2 = new DealPoi();
		dealPoi2.setTitle("测试项目2");
		DealPoi dealPoi3 = new DealPoi();
		dealPoi3.setTitle("测试项目3");
		deals.add(dealPoi1);
		deals.add(dealPoi2);
		deals.add(dealPoi3);
		dealSelect.setSimpleDropdown(deals);
		
		List poiCities = new ArrayList();
		List<Poi> poiList = new ArrayList<Poi>();
		Poi poi1 = new Poi();
		poi1.setName("测试门店1");
		Poi poi2 = new Poi();
		poi2.setName("测试门店2");
		poiList.add(poi1);
		poiList.add(poi2);
		City poiCity1 = new City();
		poiCity1.setName("北京");
		poiCity1.setList(poiList);
		City poiCity2 = new City();
		poiCity2.setName("上海");
		poiCity2.setList(poiList);
		poiCities.add(poiCity1);
		poiCities.add(poiCity2);
		poiSelect.setCascadeDropdown(poiCities);
	}
	
	/**
	 * Each value goes on its own line after a leading blank line. "whoami" shows the pixel size
	 * that R.dimen.whoami resolves to on this device.
	 */
	private void showSystemInfo() {
		TextView info = (TextView)findViewById(R.id.sysinfo);
		StringBuilder sb = new StringBuilder("\n");
		DisplayMetrics dm = UiUtil.getDisplayMetrics2(this);
		sb.append("width: ").append(dm.widthPixels).append("\n");
		sb.append("height: ").append(dm.heightPixels).append("\n");
		sb.append("density: ").append(dm.density).append("\n");
		sb.append("densityDpi: ").append(dm.densityDpi).append("\n");
		sb.append("whoami: ").append(getResources().getDimensionPixelSize(R.dimen.whoami)).append("\n");
		info.setText(sb);
	}
}
